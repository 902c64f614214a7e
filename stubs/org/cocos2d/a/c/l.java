// Stand-in for the unavailable 2D engine: rotates the target to an angle (degrees, clockwise)
// the short way round.
package org.cocos2d.a.c;

import org.cocos2d.f.h;

public class l extends IntervalAction {
	private final float angle;
	private float from, diff;

	private l(float duration, float angle) {
		super(duration);
		this.angle = angle;
	}

	public static l a(float duration, float angle) {
		return new l(duration, angle);
	}

	@Override
	public void start(h node) {
		super.start(node);
		from = node.getRotation() % 360;
		diff = angle % 360 - from;
		if (diff > 180)
			diff -= 360;
		else if (diff < -180)
			diff += 360;
	}

	@Override
	public void update(float t) {
		target.setRotation(from + diff * t);
	}
}
