// Stand-in for the unavailable 2D engine: a sprite showing an asset image, a sheet frame, a
// bitmap or part of a texture. Its content size is that image's size.
package org.cocos2d.f;

import android.graphics.Bitmap;

import org.cocos2d.opengl.CCTexture2D;

public class j extends h {
	private CCTexture2D texture;
	private org.cocos2d.j.e rect;
	private String imageName;

	protected j() {
		setAnchorPoint(0.5f, 0.5f);
	}

	public static j a(String file) {
		CCTexture2D texture = CCTexture2D.load(file);
		return a(texture, org.cocos2d.j.e.a(0, 0, texture.width, texture.height));
	}

	public static j a(String frameName, boolean fromCache) {
		CCSpriteFrame frame = l.a().b(frameName);
		if (frame == null)
			throw new IllegalArgumentException("no sprite frame " + frameName);
		j sprite = new j();
		sprite.b(frame);
		return sprite;
	}

	public static j a(Bitmap bitmap) {
		CCTexture2D texture = new CCTexture2D(bitmap);
		return a(texture, org.cocos2d.j.e.a(0, 0, texture.width, texture.height));
	}

	public static j a(CCTexture2D texture, org.cocos2d.j.e rect) {
		j sprite = new j();
		sprite.show(texture, rect, texture.name);
		return sprite;
	}

	public CCTexture2D i() {
		return texture;
	}

	public void setTexture(CCTexture2D texture) {
		show(texture, org.cocos2d.j.e.a(0, 0, texture.width, texture.height), texture.name);
	}

	public void b(CCSpriteFrame frame) {
		show(frame.texture, frame.rect, frame.name);
	}

	private void show(CCTexture2D texture, org.cocos2d.j.e rect, String name) {
		this.texture = texture;
		this.rect = rect;
		imageName = name;
		setContentSize(rect.b.a, rect.b.b);
	}

	/** The file or frame name shown, the texture's name for bitmaps and texture parts. */
	public String getImageName() {
		return imageName;
	}

	public org.cocos2d.j.e getTextureRect() {
		return rect;
	}
}
