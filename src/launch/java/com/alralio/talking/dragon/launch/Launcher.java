package com.alralio.talking.dragon.launch;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alralio.talking.dragon.main.MainActivity;

import java.time.Duration;

import org.cocos2d.f.h;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host here, Robolectric: creates and resumes MainActivity, lets the main
 * looper run some seconds of app time (-Dseconds=N, 5 by default) and prints the running scene.
 * Run with: mvn -q -Plaunch test
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void launch() {
		Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("seconds", 5)));
		print(org.cocos2d.f.c.e().d(), "");
	}

	private static void print(h node, String indent) {
		System.out.println(indent + node.getClass().getSimpleName() + (node.getVisible() ? "" : " (hidden)"));
		if (indent.length() < 2)
			for (h child : node.getChildren())
				print(child, indent + "  ");
	}
}
