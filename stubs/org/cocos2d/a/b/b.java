// Stand-in for the unavailable 2D engine: an instant action calling sel(Object sender) on its
// target, the sender being the node that runs the action.
package org.cocos2d.a.b;

import org.cocos2d.f.c;

public class b extends a_2 {
	private b(Object owner, String selector) {
		super(owner, selector);
	}

	public static b b(Object owner, String selector) {
		return new b(owner, selector);
	}

	@Override
	protected void call() {
		c.perform(owner, selector, Object.class, target);
	}
}
