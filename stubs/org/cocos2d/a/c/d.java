// Stand-in for the unavailable 2D engine: blinks the target a number of times.
package org.cocos2d.a.c;

public class d extends IntervalAction {
	private final int times;

	private d(float duration, int times) {
		super(duration);
		this.times = times;
	}

	public static d a(float duration, int times) {
		return new d(duration, times);
	}

	@Override
	public void update(float t) {
		float slice = 1.0f / times;
		target.setVisible(t >= 1 || t % slice > slice / 2);
	}
}
