// Stand-in for the unavailable 2D engine: a progress bar over an image (a sheet frame, else an
// asset file); type 2 fills from the left, and the image is scaled to the percentage shown.
package org.cocos2d.a;

import org.cocos2d.f.h;
import org.cocos2d.f.j;
import org.cocos2d.f.l;

public class d extends h {
	private final j bar;
	private int type;
	private float percentage;

	private d(j bar) {
		this.bar = bar;
		setAnchorPoint(0.5f, 0.5f);
		setContentSize(bar.getContentSize().a, bar.getContentSize().b);
		bar.setAnchorPoint(0, 0);
		addChild(bar);
	}

	public static d a(String image) {
		return new d(l.a().b(image) != null ? j.a(image, true) : j.a(image));
	}

	public void b(int type) {
		this.type = type;
	}

	public void a(float percent) {
		percentage = Math.max(0, Math.min(100, percent));
		bar.setScaleX(percentage / 100);
	}

	public float getPercentage() {
		return percentage;
	}
}
