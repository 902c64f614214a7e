// Stand-in for the unavailable 2D engine: scales the target to a value.
package org.cocos2d.a.c;

import org.cocos2d.f.h;

public class m extends IntervalAction {
	private final float scale;
	private float fromX, fromY;

	private m(float duration, float scale) {
		super(duration);
		this.scale = scale;
	}

	public static m a(float duration, float scale) {
		return new m(duration, scale);
	}

	@Override
	public void start(h node) {
		super.start(node);
		fromX = node.getScaleX();
		fromY = node.getScaleY();
	}

	@Override
	public void update(float t) {
		target.setScaleX(fromX + (scale - fromX) * t);
		target.setScaleY(fromY + (scale - fromY) * t);
	}
}
