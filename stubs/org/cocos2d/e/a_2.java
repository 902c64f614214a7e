// Stand-in for the unavailable 2D engine: a menu, a layer holding menu items at their own
// coordinates. It is a targeted touch handler (priority -128) that claims and swallows a touch
// landing on a visible, enabled item of a visible menu, selects it, and on release unselects it
// and activates it if the touch is still inside.
package org.cocos2d.e;

import android.view.MotionEvent;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.f.h;

public class a_2 extends org.cocos2d.d.b {
	private c selected;

	private a_2() {
		b(true);
	}

	public static a_2 a(c... items) {
		a_2 menu = new a_2();
		for (c item : items)
			menu.addChild(item);
		return menu;
	}

	@Override
	protected void registerWithTouchDispatcher() {
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, -128, true);
	}

	private c itemAt(MotionEvent event) {
		org.cocos2d.j.d p = convertTouchToNodeSpace(event);
		for (h child : getChildren())
			if (child instanceof c && child.getVisible() && ((c) child).e_2
					&& child.getBoundingBox().a(p.a, p.b))
				return (c) child;
		return null;
	}

	@Override
	public boolean ccTouchBegan(MotionEvent event) {
		for (h node = this; node != null; node = node.getParent())
			if (!node.getVisible())
				return false;
		selected = itemAt(event);
		if (selected == null)
			return false;
		selected.a();
		return true;
	}

	@Override
	public void ccTouchEnded(MotionEvent event) {
		c item = selected;
		selected = null;
		if (item == null)
			return;
		item.b();
		if (itemAt(event) == item)
			item.c();
	}
}
