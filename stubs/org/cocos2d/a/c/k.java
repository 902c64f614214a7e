// Stand-in for the unavailable 2D engine: moves the target to an absolute position.
package org.cocos2d.a.c;

import org.cocos2d.j.d;

public class k extends MoveAction {
	private final d to;

	private k(float duration, d to) {
		super(duration);
		this.to = to;
	}

	public static k b(float duration, d to) {
		return new k(duration, to);
	}

	@Override
	public void update(float t) {
		target.setPosition(from.a + (to.a - from.a) * t, from.b + (to.b - from.b) * t);
	}
}
