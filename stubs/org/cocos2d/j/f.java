// Stand-in for the unavailable 2D engine: a size (a = width, b = height).
package org.cocos2d.j;

public class f {
	public final float a, b;

	private f(float w, float h) {
		a = w;
		b = h;
	}

	public static f a(float w, float h) {
		return new f(w, h);
	}
}
