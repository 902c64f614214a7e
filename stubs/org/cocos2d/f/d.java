// Stand-in for the unavailable 2D engine: a text label in a TTF font from the assets, sized by
// measuring its text.
package org.cocos2d.f;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class d extends h {
	private static final Map<String, Typeface> fonts = new HashMap<>();
	private final Paint paint = new Paint();
	private String text;

	private d(String fontFile, float size) {
		setAnchorPoint(0.5f, 0.5f);
		Typeface font = fonts.get(fontFile);
		if (font == null) {
			font = Typeface.createFromAsset(c.e().b().getAssets(), fontFile);
			fonts.put(fontFile, font);
		}
		paint.setTypeface(font);
		paint.setTextSize(size);
	}

	public static d a(String text, String fontFile, float size) {
		d label = new d(fontFile, size);
		label.a((CharSequence) text);
		return label;
	}

	public void a(CharSequence text) {
		this.text = text.toString();
		setContentSize(paint.measureText(this.text), paint.getFontSpacing());
	}

	public String getString() {
		return text;
	}
}
