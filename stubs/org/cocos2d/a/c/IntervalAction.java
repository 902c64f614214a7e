// Stand-in for the unavailable 2D engine: an action that runs for a fixed time (0 for instant
// ones) and maps its elapsed fraction onto update(t), t in 0..1.
package org.cocos2d.a.c;

import org.cocos2d.a.Action;
import org.cocos2d.f.h;

public abstract class IntervalAction extends Action {
	protected final float duration;
	private float elapsed;

	protected IntervalAction(float duration) {
		this.duration = duration;
	}

	public float getDuration() {
		return duration;
	}

	@Override
	public void start(h node) {
		super.start(node);
		elapsed = 0;
	}

	@Override
	public void step(float dt) {
		elapsed += dt;
		update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
	}

	@Override
	public boolean isDone() {
		return elapsed >= duration;
	}

	public abstract void update(float t);
}
