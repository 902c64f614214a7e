// Stand-in for the unavailable 2D engine: fades the target out, from 255 to 0 whatever its
// opacity was.
package org.cocos2d.a.c;

public class g extends IntervalAction {
	private g(float duration) {
		super(duration);
	}

	public static g d(float duration) {
		return new g(duration);
	}

	@Override
	public void update(float t) {
		target.setOpacity((int) (255 * (1 - t)));
	}
}
