// Stand-in for the unavailable 2D engine: moves the target along a cubic bezier whose control
// and end points are absolute.
package org.cocos2d.a.c;

import org.cocos2d.j.a_2;

public class c extends MoveAction {
	private final a_2 config;

	private c(float duration, a_2 config) {
		super(duration);
		this.config = config;
	}

	public static c a(float duration, a_2 config) {
		return new c(duration, config);
	}

	@Override
	public void update(float t) {
		target.setPosition(at(from.a, config.b.a, config.c.a, config.a.a, t),
				at(from.b, config.b.b, config.c.b, config.a.b, t));
	}

	private static float at(float p0, float p1, float p2, float p3, float t) {
		float u = 1 - t;
		return u * u * u * p0 + 3 * t * u * u * p1 + 3 * t * t * u * p2 + t * t * t * p3;
	}
}
