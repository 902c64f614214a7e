// Stand-in for the unavailable 2D engine: the touch dispatcher. Targeted handlers (menus, and
// layers that ask for it) come first by priority, the last added first among equals; one that
// claims a touch and swallows it keeps it from the standard handlers, the touch-enabled layers,
// which otherwise all receive it.
package org.cocos2d.events;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.d.b;

public class CCTouchDispatcher {
	private static CCTouchDispatcher shared;
	private final List<Handler> targeted = new ArrayList<>(), standard = new ArrayList<>();
	private final List<Handler> claimed = new ArrayList<>();
	private boolean swallowed;

	private static class Handler {
		final b layer;
		final int priority;
		final boolean swallows;

		Handler(b layer, int priority, boolean swallows) {
			this.layer = layer;
			this.priority = priority;
			this.swallows = swallows;
		}
	}

	public static CCTouchDispatcher sharedDispatcher() {
		if (shared == null)
			shared = new CCTouchDispatcher();
		return shared;
	}

	public void addTargetedDelegate(b layer, int priority, boolean swallows) {
		add(targeted, new Handler(layer, priority, swallows));
	}

	public void addStandardDelegate(b layer, int priority) {
		add(standard, new Handler(layer, priority, false));
	}

	private static void add(List<Handler> list, Handler handler) {
		list.removeIf(h -> h.layer == handler.layer);
		int at = list.size();
		while (at > 0 && list.get(at - 1).priority >= handler.priority)
			at--;
		list.add(at, handler);
	}

	public void removeDelegate(b layer) {
		targeted.removeIf(h -> h.layer == layer);
		standard.removeIf(h -> h.layer == layer);
	}

	public void removeAllDelegates() {
		targeted.clear();
		standard.clear();
		claimed.clear();
	}

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action > MotionEvent.ACTION_CANCEL)
			return true;
		if (action == MotionEvent.ACTION_DOWN) {
			claimed.clear();
			swallowed = false;
			for (Handler h : new ArrayList<>(targeted))
				if (targeted.contains(h) && h.layer.ccTouchBegan(event)) {
					claimed.add(h);
					if (h.swallows) {
						swallowed = true;
						break;
					}
				}
		}
		for (Handler h : new ArrayList<>(claimed))
			if (targeted.contains(h)) {
				// In this stub a cancel reaches claimed handlers as ccTouchEnded and standard
				// handlers as ccTouchesEnded, whereas cocos2d has separate cancelled callbacks.
				if (action == MotionEvent.ACTION_MOVE)
					h.layer.ccTouchMoved(event);
				else if (action != MotionEvent.ACTION_DOWN)
					h.layer.ccTouchEnded(event);
			}
		if (!swallowed)
			for (Handler h : new ArrayList<>(standard))
				if (standard.contains(h)) {
					if (action == MotionEvent.ACTION_DOWN)
						h.layer.ccTouchesBegan(event);
					else if (action == MotionEvent.ACTION_MOVE)
						h.layer.ccTouchesMoved(event);
					else
						h.layer.ccTouchesEnded(event);
				}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
			claimed.clear();
		return true;
	}
}
