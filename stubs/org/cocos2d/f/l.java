// Stand-in for the unavailable 2D engine: the sprite-frame cache, filled from format-2 plists
// in the assets (frame rects measured from the sheet's top).
package org.cocos2d.f;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2d.opengl.CCTexture2D;

public class l {
	private static final Pattern ENTRY = Pattern.compile("<key>([^<]+)</key>\\s*<dict>((?:(?!<dict>)[\\s\\S])*?)</dict>");
	private static final Pattern FRAME = Pattern
			.compile("<key>frame</key>\\s*<string>\\{\\{(-?\\d+),(-?\\d+)\\},\\{(\\d+),(\\d+)\\}\\}</string>");
	private static final Pattern TEXTURE = Pattern.compile("<key>textureFileName</key>\\s*<string>([^<]+)</string>");
	private static l shared;
	private final Map<String, CCSpriteFrame> frames = new HashMap<>();

	public static l a() {
		if (shared == null)
			shared = new l();
		return shared;
	}

	public void a(String plist) {
		String text = CCTexture2D.readAsset(plist);
		Matcher sheet = TEXTURE.matcher(text);
		if (!sheet.find())
			throw new IllegalArgumentException(plist + " names no texture");
		CCTexture2D texture = CCTexture2D.load(sheet.group(1));
		Matcher entry = ENTRY.matcher(text);
		while (entry.find()) {
			Matcher f = FRAME.matcher(entry.group(2));
			// Only the frame rect is read; the rotated, offset and source-size entries are
			// ignored, whereas cocos2d applies them to the frame.
			if (f.find())
				frames.put(entry.group(1), new CCSpriteFrame(entry.group(1), texture, org.cocos2d.j.e.a(
						Integer.parseInt(f.group(1)), Integer.parseInt(f.group(2)),
						Integer.parseInt(f.group(3)), Integer.parseInt(f.group(4)))));
		}
	}

	public CCSpriteFrame b(String name) {
		return frames.get(name);
	}
}
