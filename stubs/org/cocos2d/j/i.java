// Stand-in for the unavailable 2D engine: an RGB colour; a is white, g is black.
package org.cocos2d.j;

public class i {
	public static final i a = new i(255, 255, 255);
	public static final i g = new i(0, 0, 0);
	public final int r, gr, bl;

	private i(int r, int g, int b) {
		this.r = r;
		this.gr = g;
		this.bl = b;
	}

	public static i a(int r, int g, int b) {
		return new i(r, g, b);
	}
}
