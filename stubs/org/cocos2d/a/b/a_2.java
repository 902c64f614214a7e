// Stand-in for the unavailable 2D engine: an instant action calling the public no-argument
// method sel() on its target.
package org.cocos2d.a.b;

import org.cocos2d.a.c.IntervalAction;
import org.cocos2d.f.c;
import org.cocos2d.f.h;

public class a_2 extends IntervalAction {
	protected final Object owner;
	protected final String selector;
	private boolean called;

	protected a_2(Object owner, String selector) {
		super(0);
		this.owner = owner;
		this.selector = selector;
	}

	public static a_2 a(Object owner, String selector) {
		return new a_2(owner, selector);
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
			call();
		}
	}

	protected void call() {
		c.perform(owner, selector, null, null);
	}
}
