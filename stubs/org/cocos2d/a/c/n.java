// Stand-in for the unavailable 2D engine: a sequence, each action starting when the one before
// it ends.
package org.cocos2d.a.c;

import org.cocos2d.f.h;

public class n extends IntervalAction {
	private final IntervalAction[] actions;
	private int current;
	private float offset;
	private boolean started;

	private n(IntervalAction[] actions) {
		super(total(actions));
		this.actions = actions;
	}

	private static float total(IntervalAction[] actions) {
		float sum = 0;
		for (IntervalAction action : actions)
			sum += action.getDuration();
		return sum;
	}

	public static n a(IntervalAction... actions) {
		return new n(actions);
	}

	@Override
	public void start(h node) {
		super.start(node);
		current = 0;
		offset = 0;
		started = false;
	}

	@Override
	public void update(float t) {
		float now = t * duration;
		while (current < actions.length) {
			IntervalAction action = actions[current];
			if (!started) {
				action.start(target);
				started = true;
			}
			float local = now - offset;
			if (t < 1 && local < action.getDuration()) {
				action.update(local / action.getDuration());
				return;
			}
			// Finished actions get update(1) but never stop(), which cocos2d's sequence calls
			// before starting the next.
			action.update(1);
			offset += action.getDuration();
			current++;
			started = false;
		}
	}
}
