// Stand-in for the unavailable 2D engine: a layer. It covers the 720x1280 screen from (0,0),
// scales about the screen centre, and once touch is enabled (b(true) or setInteractive(true))
// receives every touch through ccTouches* while it is on the running scene.
package org.cocos2d.d;

import android.view.MotionEvent;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.f.c;
import org.cocos2d.f.h;

public class b extends h {
	private boolean touchEnabled;

	public b() {
		anchorMovesNode = false;
		setAnchorPoint(0.5f, 0.5f);
		setContentSize(c.WIDTH, c.HEIGHT);
	}

	public void b(boolean enabled) {
		if (touchEnabled == enabled)
			return;
		touchEnabled = enabled;
		if (isRunning()) {
			if (enabled)
				registerWithTouchDispatcher();
			else
				CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
		}
	}

	public void setInteractive(boolean enabled) {
		b(enabled);
	}

	protected void registerWithTouchDispatcher() {
		CCTouchDispatcher.sharedDispatcher().addStandardDelegate(this, 0);
	}

	@Override
	public void onEnter() {
		if (touchEnabled)
			registerWithTouchDispatcher();
		super.onEnter();
	}

	@Override
	public void onExit() {
		CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
		super.onExit();
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}

	/** Targeted delivery: claims the touch when it returns true. */
	public boolean ccTouchBegan(MotionEvent event) {
		return false;
	}

	public void ccTouchMoved(MotionEvent event) {
	}

	public void ccTouchEnded(MotionEvent event) {
	}

	public org.cocos2d.j.d convertTouchToNodeSpace(MotionEvent event) {
		org.cocos2d.j.d p = c.e().a(org.cocos2d.j.d.c(event.getX(), event.getY()));
		return convertToNodeSpace(p.a, p.b);
	}
}
