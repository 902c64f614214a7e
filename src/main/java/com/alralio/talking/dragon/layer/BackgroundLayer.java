/*
 * Layer that adds one child built from BG.jpg in its constructor, with anchor (0, 0), so the
 * child's bottom-left corner sits at the layer's origin.
 */
package com.alralio.talking.dragon.layer;

public class BackgroundLayer extends org.cocos2d.d.b {

	public BackgroundLayer() {
		addBackground();

	}

	private void addBackground() {
		org.cocos2d.f.j sprite = org.cocos2d.f.j.a("BG.jpg");
		sprite.setAnchorPoint(0, 0);
		sprite.setPosition(0,0);
		addChild(sprite);
	}

}
