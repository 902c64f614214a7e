// Stand-in for the unavailable 2D engine: a spawn, both actions running at once.
package org.cocos2d.a.c;

import org.cocos2d.f.h;

/**
 * Not overriding stop() leaves both actions unstopped, unlike cocos2d's spawn, which stops them.
 */
public class o extends IntervalAction {
	private final IntervalAction first, second;

	private o(IntervalAction first, IntervalAction second) {
		super(Math.max(first.getDuration(), second.getDuration()));
		this.first = first;
		this.second = second;
	}

	public static o a(IntervalAction first, IntervalAction second) {
		return new o(first, second);
	}

	@Override
	public void start(h node) {
		super.start(node);
		first.start(node);
		second.start(node);
	}

	@Override
	public void update(float t) {
		part(first, t);
		part(second, t);
	}

	private void part(IntervalAction action, float t) {
		float d = action.getDuration();
		action.update(d <= 0 ? 1 : Math.min(1, t * duration / d));
	}
}
