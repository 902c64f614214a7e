// Stand-in for the unavailable 2D engine: waits.
package org.cocos2d.a.c;

public class e extends IntervalAction {
	private e(float duration) {
		super(duration);
	}

	public static e d(float duration) {
		return new e(duration);
	}

	@Override
	public void update(float t) {
	}
}
