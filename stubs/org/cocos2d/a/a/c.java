// Stand-in for the unavailable 2D engine: repeats an interval action forever.
package org.cocos2d.a.a;

import org.cocos2d.a.Action;
import org.cocos2d.a.c.IntervalAction;
import org.cocos2d.f.h;

public class c extends Action {
	private final IntervalAction inner;
	private int tag;

	private c(IntervalAction inner) {
		this.inner = inner;
	}

	public static c a(IntervalAction inner) {
		return new c(inner);
	}

	public void a(int tag) {
		this.tag = tag;
	}

	@Override
	public void start(h node) {
		super.start(node);
		inner.start(node);
	}

	@Override
	public void step(float dt) {
		inner.step(dt);
		// Restarts without the leftover time, which cocos2d steps into the new run.
		if (inner.isDone())
			inner.start(target);
	}

	@Override
	public boolean isDone() {
		return false;
	}
}
