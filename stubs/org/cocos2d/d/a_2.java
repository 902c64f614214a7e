// Stand-in for the unavailable 2D engine: a layer filled with one colour.
package org.cocos2d.d;

public class a_2 extends b {
	private final org.cocos2d.j.j fill;

	public a_2(org.cocos2d.j.j fill) {
		this.fill = fill;
	}

	public static a_2 a(org.cocos2d.j.j fill) {
		return new a_2(fill);
	}
}
