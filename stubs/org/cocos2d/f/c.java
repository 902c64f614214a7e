// Stand-in for the unavailable 2D engine: the director. It runs a frame loop on the main looper
// (about 60 frames a second of the looper's clock), switches scenes, maps view pixels to the
// 720x1280 design space with y up, and calls selectors by name.
package org.cocos2d.f;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.events.CCTouchDispatcher;

public class c {
	public static final float WIDTH = 720, HEIGHT = 1280;
	private static final long FRAME_MILLIS = 16;
	private static c shared;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Activity activity;
	private View view;
	private org.cocos2d.d.c running, next;
	private boolean looping;
	private long lastFrame;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (!looping)
				return;
			handler.postDelayed(this, FRAME_MILLIS);
			long now = SystemClock.uptimeMillis();
			float dt = (now - lastFrame) / 1000f;
			lastFrame = now;
			tick(dt);
		}
	};

	public static c e() {
		if (shared == null)
			shared = new c();
		return shared;
	}

	/** Binds the director to the activity and its view, dropping any earlier scene. */
	public void attachInView(Activity activity, View view) {
		end();
		this.activity = activity;
		this.view = view;
		resume();
	}

	public void pause() {
		looping = false;
		handler.removeCallbacks(frame);
	}

	public void resume() {
		if (looping)
			return;
		looping = true;
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(frame, FRAME_MILLIS);
	}

	public void end() {
		pause();
		if (running != null) {
			running.onExit();
			running.cleanup();
		}
		running = next = null;
		CCTouchDispatcher.sharedDispatcher().removeAllDelegates();
	}

	/** Runs the scene now if none runs, else replaces the running one at the next frame. */
	public void b(org.cocos2d.d.c scene) {
		if (running == null) {
			running = scene;
			scene.onEnter();
		} else
			next = scene;
	}

	public Activity b() {
		return activity;
	}

	public org.cocos2d.d.c d() {
		return running;
	}

	public org.cocos2d.j.d a(org.cocos2d.j.d viewPoint) {
		float w = view != null && view.getWidth() > 0 ? view.getWidth() : WIDTH;
		float h = view != null && view.getHeight() > 0 ? view.getHeight() : HEIGHT;
		return org.cocos2d.j.d.c(viewPoint.a * WIDTH / w, HEIGHT - viewPoint.b * HEIGHT / h);
	}

	void tick(float dt) {
		if (next != null) {
			org.cocos2d.d.c old = running;
			running = next;
			next = null;
			old.onExit();
			old.cleanup();
			running.onEnter();
		}
		if (running == null)
			return;
		List<h> nodes = new ArrayList<>();
		((h) running).collect(nodes);
		for (h node : nodes)
			node.tick(dt);
	}

	/** Calls the public method sel on target, with no argument when type is null. */
	public static void perform(Object target, String sel, Class<?> type, Object arg) {
		try {
			if (type == null)
				invoke(target, target.getClass().getMethod(sel));
			else
				invoke(target, target.getClass().getMethod(sel, type), arg);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("no public " + sel + " on " + target.getClass().getName(), e);
		}
	}

	static void invoke(Object target, Method method, Object... args) {
		try {
			method.invoke(target, args);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException) e.getCause();
			if (e.getCause() instanceof Error)
				throw (Error) e.getCause();
			throw new IllegalStateException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
