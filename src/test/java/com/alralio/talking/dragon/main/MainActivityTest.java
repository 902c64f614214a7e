/*
 * After start-up and one second of idle time, checks that the scene is a GameLayer with exactly
 * five child layers in this order: background, idle dragon, dragon stage, menu and video share. It
 * also checks that the video share layer starts hidden.
 */
package com.alralio.talking.dragon.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alralio.talking.dragon.Player;
import com.alralio.talking.dragon.layer.BackgroundLayer;
import com.alralio.talking.dragon.layer.DragonStageLayer;
import com.alralio.talking.dragon.layer.IdleDragonLayer;
import com.alralio.talking.dragon.layer.MenuLayer;
import com.alralio.talking.dragon.layer.VideoShareLayer;
import com.alralio.talking.dragon.screen.GameLayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2d.f.h;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsOnTheMainScreen() {
		Player.start();
		Player.idle(1);
		assertTrue(Player.scene() instanceof GameLayer);
		List<Class<?>> layers = new ArrayList<>();
		for (h child : Player.scene().getChildren())
			layers.add(child.getClass());
		// Comparing the lists fails on any added, missing or reordered layer.
		assertEquals(Arrays.asList(BackgroundLayer.class, IdleDragonLayer.class, DragonStageLayer.class,
				MenuLayer.class, VideoShareLayer.class), layers);
		assertFalse(Player.find(VideoShareLayer.class).getVisible());
	}
}
