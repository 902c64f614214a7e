// Stand-in for the unavailable 2D engine: a menu item showing images; its size is the normal
// image's, and a disabled image, when set, shows while the item is disabled.
package org.cocos2d.e;

import org.cocos2d.f.h;

public class d extends c {
	private h normal, selected, disabled;

	protected d(h normal, h selected, h disabled, h target, String selector) {
		super(target, selector);
		a(normal);
		b(selected);
		if (disabled != null)
			c(disabled);
	}

	public static d a(h normal, h selected, h target, String selector) {
		return new d(normal, selected, null, target, selector);
	}

	public void a(h image) {
		if (normal != null && normal.getParent() == this)
			removeChild(normal, true);
		normal = image;
		show(image);
	}

	public void b(h image) {
		selected = image;
	}

	public void c(h image) {
		if (disabled != null && disabled.getParent() == this)
			removeChild(disabled, true);
		disabled = image;
		show(image);
	}

	private void show(h image) {
		image.setAnchorPoint(0, 0);
		image.setPosition(0, 0);
		addChild(image);
		setContentSize(normal.getContentSize().a, normal.getContentSize().b);
		a(e_2);
	}

	@Override
	public void a(boolean enabled) {
		super.a(enabled);
		normal.setVisible(enabled || disabled == null);
		if (disabled != null)
			disabled.setVisible(!enabled);
	}

	public h getNormalImage() {
		return normal;
	}
}
