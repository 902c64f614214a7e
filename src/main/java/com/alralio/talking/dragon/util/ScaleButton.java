package com.alralio.talking.dragon.util;

import org.cocos2d.a.c.n;
import org.cocos2d.f.h;

public class ScaleButton extends org.cocos2d.e.d {

	float originalScaleX;
	float originalScaleY;

	protected ScaleButton(h normalSprite, h selectedSprite,
			h disabledSprite, h label, String selector) {
		super(normalSprite, selectedSprite, disabledSprite, label, selector);
	}

	public static ScaleButton create(h button, h label,
			String selector) {

		// The same sprite serves as both normal and selected image, with no disabled image.
		return new ScaleButton(button, button, null, label, selector);
	}

	/**
	 * Saves the current scale before enlarging it by 1.2, so that b() can restore it.
	 */
	@Override
	public void a() {
		super.a();

		if (e_2) {
			originalScaleX = getScaleX();
			originalScaleY = getScaleY();

			setScaleX(originalScaleX * 1.2f);
			setScaleY(originalScaleY * 1.2f);
		}
	}

	/**
	 * Relies on a() having saved the scale, since both fields start at 0.
	 */
	@Override
	public void b() {
		if (e_2) {
			setScaleX(originalScaleX);
			setScaleY(originalScaleY);
		}

		super.b();
	}

	/**
	 * Runs super.c() only through the delayed ccsActivate, so a press released off the button
	 * activates nothing. The string must keep matching ccsActivate's name.
	 */
	@Override
	public void c() {
		if (e_2) {
			// activate after a short delay instead of immediately
			runAction(n.a(org.cocos2d.a.c.e.d(0.1f),
					org.cocos2d.a.b.a_2.a(this, "ccsActivate")));
		}
	}

	public void ccsActivate() {
		super.c();
	}
}
