package com.alralio.talking.dragon.action;

import org.cocos2d.opengl.CCTexture2D;

/**
 * The dragon's picture: a sprite anchored at its lower-left corner whose image file is swapped.
 */
public class IdleSprite extends org.cocos2d.f.j {

	public static IdleSprite create(String file) {
		IdleSprite sprite = new IdleSprite();
		sprite.setAnchorPoint(0, 0);
		sprite.setImage(file);
		return sprite;
	}

	public void setImage(String file) {
		setTexture(CCTexture2D.load(file));
	}
}
