/*
 * Wraps a PreviewLayer built from the given Bitmap in a scene; the private constructor leaves
 * create() as the only way to build one.
 */
package com.alralio.talking.dragon.scene;

import android.graphics.Bitmap;

import com.alralio.talking.dragon.view.board.PreviewLayer;

public class PreviewScene extends org.cocos2d.d.c {

    private PreviewScene(Bitmap bmp) {
        PreviewLayer preview = new PreviewLayer(bmp);
        
        addChild(preview);
        
    }

    public static PreviewScene create(Bitmap bmp) {
        return new PreviewScene(bmp);
    }
}
