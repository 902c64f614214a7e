package com.alralio.talking.dragon.util;

public class GeometryUtils {
	/**
	 * Creates a rect in GL coordinates from two points in screen coordinates
	 * 
	 * @param p1
	 *            upper left point
	 * @param p2
	 *            lower right point
	 */
	public static org.cocos2d.j.e rectFromPoints(org.cocos2d.j.d p1, org.cocos2d.j.d p2) {
		// Flips y against a fixed height of 1280. For example, p1 = (100, 200) and p2 = (300, 500)
		// give origin (100, 780) and size 200 x 300.
		float width = p2.a - p1.a;
		float height = p2.b - p1.b;

		return org.cocos2d.j.e.a(p1.a,
				1280.0f - p2.b, width, height);
	}
}
