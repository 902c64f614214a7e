package com.alralio.talking.dragon.screen;

import com.alralio.talking.dragon.layer.PhotoLayer;

/**
 * Holds a single PhotoLayer built from the photo and background file names passed to create.
 */
public class LabelLayer extends org.cocos2d.d.c {

	private LabelLayer(String photoFile, String backgroundFile) {
		PhotoLayer photoLayer = new PhotoLayer(photoFile, backgroundFile);
		addChild(photoLayer);
	}
	
	public static LabelLayer create(String photoFile, String backgroundFile){
		return new LabelLayer(photoFile, backgroundFile);
	}
}
