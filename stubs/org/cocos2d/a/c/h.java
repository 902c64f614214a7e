// Stand-in for the unavailable 2D engine: fades the target's opacity to a value.
package org.cocos2d.a.c;

public class h extends IntervalAction {
	private final int to;
	private int from;

	private h(float duration, int to) {
		super(duration);
		this.to = to;
	}

	public static h a(float duration, int opacity) {
		return new h(duration, opacity);
	}

	@Override
	public void start(org.cocos2d.f.h node) {
		super.start(node);
		from = node.getOpacity();
	}

	@Override
	public void update(float t) {
		target.setOpacity((int) (from + (to - from) * t));
	}
}
