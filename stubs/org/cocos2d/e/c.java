// Stand-in for the unavailable 2D engine: a menu item. a() selects, b() unselects, c() activates
// it, calling target.sel(this) while it is enabled.
package org.cocos2d.e;

import org.cocos2d.f.h;

public class c extends h {
	protected boolean e_2 = true;
	private final Object target;
	private final String selector;

	protected c(Object target, String selector) {
		this.target = target;
		this.selector = selector;
		setAnchorPoint(0.5f, 0.5f);
	}

	public void a(boolean enabled) {
		e_2 = enabled;
	}

	public void setEnabled(boolean enabled) {
		a(enabled);
	}

	public boolean isEnabled() {
		return e_2;
	}

	public void a() {
	}

	public void b() {
	}

	public void c() {
		if (e_2 && target != null)
			org.cocos2d.f.c.perform(target, selector, Object.class, this);
	}
}
