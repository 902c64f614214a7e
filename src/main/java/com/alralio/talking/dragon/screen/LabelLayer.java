package com.alralio.talking.dragon.screen;

import com.alralio.talking.dragon.layer.PhotoLayer;

/**
 * Holds a single PhotoLayer built from the photo and background file names passed to create.
 */
public class LabelLayer extends org.cocos2d.d.c {

	private LabelLayer(String string, String position) {
		PhotoLayer photoLayer = new PhotoLayer(string, position);
		addChild(photoLayer);
	}
	
	public static LabelLayer create(String string, String position){
		return new LabelLayer(string, position);
	}
}
