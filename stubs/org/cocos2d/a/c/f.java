// Stand-in for the unavailable 2D engine: fades the target in, from 0 to 255.
package org.cocos2d.a.c;

public class f extends IntervalAction {
	private f(float duration) {
		super(duration);
	}

	public static f d(float duration) {
		return new f(duration);
	}

	@Override
	public void update(float t) {
		target.setOpacity((int) (255 * t));
	}
}
