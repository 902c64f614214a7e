/*
 * Builds a screen whose only child is a MoreGamesLayer; setup is empty and onExit only calls
 * super.
 */
package com.alralio.talking.dragon.screen;

import com.alralio.talking.dragon.layer.MoreGamesLayer;

public class IntroLayer extends org.cocos2d.d.c {
	private IntroLayer() { 
		setup();
		
		addChild( new MoreGamesLayer() );
	}

	public static IntroLayer create() {
		return new IntroLayer();
	}
	
	private void setup() {
	}

	@Override
	public void onExit() {
		super.onExit(); 
	}
}
