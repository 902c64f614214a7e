// Stand-in for the unavailable 2D engine: a named rectangle of a sprite sheet.
package org.cocos2d.f;

import org.cocos2d.opengl.CCTexture2D;

public class CCSpriteFrame {
	public final String name;
	public final CCTexture2D texture;
	public final org.cocos2d.j.e rect;

	CCSpriteFrame(String name, CCTexture2D texture, org.cocos2d.j.e rect) {
		this.name = name;
		this.texture = texture;
		this.rect = rect;
	}
}
