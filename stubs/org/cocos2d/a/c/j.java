// Stand-in for the unavailable 2D engine: moves the target by an offset; f() is the reverse.
package org.cocos2d.a.c;

import org.cocos2d.j.d;

public class j extends MoveAction {
	private final d delta;

	private j(float duration, d delta) {
		super(duration);
		this.delta = delta;
	}

	public static j a(float duration, d delta) {
		return new j(duration, delta);
	}

	public j f() {
		return new j(duration, d.c(-delta.a, -delta.b));
	}

	@Override
	public void update(float t) {
		target.setPosition(from.a + delta.a * t, from.b + delta.b * t);
	}
}
