// Stand-in for the unavailable 2D engine: a rectangle (a = origin, b = size), edges included.
package org.cocos2d.j;

public class e {
	public final d a;
	public final f b;

	private e(float x, float y, float w, float h) {
		a = d.c(x, y);
		b = f.a(w, h);
	}

	public static e a(float x, float y, float w, float h) {
		return new e(x, y, w, h);
	}

	public static boolean a(e r, d p) {
		return r.a(p.a, p.b);
	}

	public boolean a(float x, float y) {
		return x >= a.a && x <= a.a + b.a && y >= a.b && y <= a.b + b.b;
	}

	@Override
	public String toString() {
		return "[" + a + " " + b.a + "x" + b.b + "]";
	}
}
