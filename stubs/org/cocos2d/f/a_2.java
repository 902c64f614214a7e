// Stand-in for the unavailable 2D engine: an animation, a list of sprite frames.
package org.cocos2d.f;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
	private final List<CCSpriteFrame> frames = new ArrayList<>();

	public static a_2 a(String name) {
		return new a_2();
	}

	public void a(CCSpriteFrame frame) {
		frames.add(frame);
	}

	public List<CCSpriteFrame> frames() {
		return frames;
	}

	/** Seconds per frame when an animate action is given no duration. */
	public float delay() {
		return 0.1f;
	}
}
