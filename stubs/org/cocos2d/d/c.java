// Stand-in for the unavailable 2D engine: a scene, the root of what the director runs.
package org.cocos2d.d;

import org.cocos2d.f.h;

public class c extends h {
	protected c() {
		anchorMovesNode = false;
		setAnchorPoint(0.5f, 0.5f);
		setContentSize(org.cocos2d.f.c.WIDTH, org.cocos2d.f.c.HEIGHT);
	}

	public static c g() {
		return new c();
	}
}
