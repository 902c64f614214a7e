// Stand-in for the unavailable 2D engine: a point (a = x, b = y).
package org.cocos2d.j;

public class d {
	public final float a, b;

	private d(float x, float y) {
		a = x;
		b = y;
	}

	public static d c(float x, float y) {
		return new d(x, y);
	}

	public static d a(float x, float y) {
		return new d(x, y);
	}

	public static d b() {
		return new d(0, 0);
	}

	public static d b(d p, d q) {
		return new d(p.a + q.a, p.b + q.b);
	}

	public static d c(d p, d q) {
		return new d(p.a - q.a, p.b - q.b);
	}

	@Override
	public String toString() {
		return "(" + a + "," + b + ")";
	}
}
