package com.alralio.talking.dragon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alralio.talking.dragon.main.MainActivity;

import java.time.Duration;

import org.cocos2d.f.h;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.robolectric.Robolectric;

/**
 * Plays the app as a player does: starts MainActivity, touches the engine's view at points of the
 * 720x1280 design space (y up) and lets app time pass on the main looper.
 */
public class Player {
	public static MainActivity activity;

	public static MainActivity start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle(0.1f);
		return activity;
	}

	public static void idle(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	public static org.cocos2d.d.c scene() {
		return org.cocos2d.f.c.e().d();
	}

	private static View view() {
		View root = activity.findViewById(android.R.id.content);
		return find(root);
	}

	private static View find(View view) {
		if (view instanceof CCGLSurfaceView)
			return view;
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				View found = find(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	public static void touch(int action, float x, float y) {
		View view = view();
		float w = view.getWidth() > 0 ? view.getWidth() : 720, h = view.getHeight() > 0 ? view.getHeight() : 1280;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * w / 720, (1280 - y) * h / 1280, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Taps a design-space point and lets the delayed button activation and scene change run. */
	public static void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(0.3f);
	}

	/** Taps the centre of a node, wherever its parents put it. */
	public static void tap(h node) {
		org.cocos2d.j.e box = node.getBoundingBox();
		h parent = node.getParent();
		org.cocos2d.j.d p = parent.convertToWorldSpace(box.a.a + box.b.a / 2, box.a.b + box.b.b / 2);
		tap(p.a, p.b);
	}

	public static void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 4; i++)
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
		touch(MotionEvent.ACTION_UP, x2, y2);
		idle(0.3f);
	}

	/** The first node of the type in the running scene, depth first. */
	public static <T> T find(Class<T> type) {
		return find(scene(), type);
	}

	public static <T> T find(h node, Class<T> type) {
		if (type.isInstance(node))
			return type.cast(node);
		for (h child : node.getChildren()) {
			T found = find(child, type);
			if (found != null)
				return found;
		}
		return null;
	}
}
