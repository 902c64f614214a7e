// Stand-in for the unavailable 2D engine: shows an animation's frames on a sprite over the
// action's whole duration; f() plays them backwards.
package org.cocos2d.a.c;

import java.util.List;

import org.cocos2d.f.CCSpriteFrame;
import org.cocos2d.f.j;

public class a_2 extends IntervalAction {
	private final List<CCSpriteFrame> frames;

	private a_2(float duration, List<CCSpriteFrame> frames) {
		super(duration);
		this.frames = frames;
	}

	public static a_2 a(float duration, org.cocos2d.f.a_2 animation, boolean restore) {
		return new a_2(duration, animation.frames());
	}

	public static a_2 a(org.cocos2d.f.a_2 animation) {
		return new a_2(animation.frames().size() * animation.delay(), animation.frames());
	}

	public a_2 f() {
		List<CCSpriteFrame> reversed = new java.util.ArrayList<>(frames);
		java.util.Collections.reverse(reversed);
		return new a_2(duration, reversed);
	}

	@Override
	public void update(float t) {
		if (!frames.isEmpty())
			((j) target).b(frames.get(Math.min(frames.size() - 1, (int) (t * frames.size()))));
	}
}
