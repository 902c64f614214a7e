// Stand-in for the unavailable 2D engine: a label in a bitmap font (.fnt text format in the
// assets), sized from the font's advances and line height.
package org.cocos2d.opengl;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2d.f.h;

public class CCBitmapFontAtlas extends h {
	private static final Pattern CHAR = Pattern.compile("char id=(\\d+).*?xadvance=(-?\\d+)");
	private static final Pattern LINE = Pattern.compile("lineHeight=(\\d+)");
	private static final Pattern PAGE = Pattern.compile("file=\"([^\"]+)\"");
	private static final Map<String, Map<Integer, Integer>> fonts = new HashMap<>();
	private final Map<Integer, Integer> advances;
	private String text;

	private CCBitmapFontAtlas(Map<Integer, Integer> advances) {
		this.advances = advances;
		setAnchorPoint(0.5f, 0.5f);
	}

	public static CCBitmapFontAtlas bitmapFontAtlas(String text, String fntFile) {
		Map<Integer, Integer> advances = fonts.get(fntFile);
		if (advances == null) {
			String fnt = CCTexture2D.readAsset(fntFile);
			advances = new HashMap<>();
			Matcher m = CHAR.matcher(fnt);
			while (m.find())
				advances.put(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
			Matcher line = LINE.matcher(fnt), page = PAGE.matcher(fnt);
			if (!line.find() || !page.find())
				throw new IllegalArgumentException(fntFile + " has no line height or page");
			advances.put(-1, Integer.parseInt(line.group(1)));
			CCTexture2D.load(page.group(1));
			fonts.put(fntFile, advances);
		}
		CCBitmapFontAtlas label = new CCBitmapFontAtlas(advances);
		label.setString(text);
		return label;
	}

	public void setString(String text) {
		this.text = text;
		// Width sums each character's xadvance (0 if the font lacks it) and height is one line;
		// cocos2d also applies kerning and breaks lines at newlines.
		int width = 0;
		for (int i = 0; i < text.length(); i++)
			width += advances.getOrDefault((int) text.charAt(i), 0);
		setContentSize(width, advances.get(-1));
	}

	public String getString() {
		return text;
	}
}
