package com.alralio.talking.dragon.node;

/**
 * A colour layer holding one menu.
 */
public class ColorMenuLayer extends org.cocos2d.d.a_2 {
	protected org.cocos2d.e.a_2 menu;

	public ColorMenuLayer(org.cocos2d.j.j color) {
		super(color);
	}
}
