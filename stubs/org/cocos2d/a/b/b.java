// Stand-in for the unavailable 2D engine: an instant action calling sel(Object sender) on its
// target, the sender being the node that runs the action.
package org.cocos2d.a.b;

import org.cocos2d.a.c.IntervalAction;
import org.cocos2d.f.c;
import org.cocos2d.f.h;

public class b extends IntervalAction {
	private final Object owner;
	private final String selector;
	private boolean called;

	private b(Object owner, String selector) {
		super(0);
		this.owner = owner;
		this.selector = selector;
	}

	public static b b(Object owner, String selector) {
		return new b(owner, selector);
	}

	@Override
	public void start(h node) {
		super.start(node);
		called = false;
	}

	@Override
	public void update(float t) {
		if (!called) {
			called = true;
			c.perform(owner, selector, Object.class, target);
		}
	}
}
