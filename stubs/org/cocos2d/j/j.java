// Stand-in for the unavailable 2D engine: an RGBA colour.
package org.cocos2d.j;

public class j {
	public final int r, g, b, a;

	private j(int r, int g, int b, int a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	public static j a(int r, int g, int b, int a) {
		return new j(r, g, b, a);
	}
}
