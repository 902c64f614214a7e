// Stand-in for the unavailable 2D engine: a cubic bezier configuration in absolute points
// (b = first control point, c = second control point, a = end point).
package org.cocos2d.j;

public class a_2 {
	public d a, b, c;
}
