/*
 * Builds a scene whose BoardLayer is added with z-order 2 and whose fkbj.jpg image sits at (360,
 * 640), the centre of the 720x1280 layout; only create() constructs it.
 */
package com.alralio.talking.dragon.scene;

import com.alralio.talking.dragon.board.BoardLayer;

public class BackgroundScene extends org.cocos2d.d.c {

    private BackgroundScene() {
        BoardLayer bl = new BoardLayer();
        addChild(bl,2);
        
        org.cocos2d.f.j backgroundsprite = org.cocos2d.f.j.a("fkbj.jpg");
        backgroundsprite.setPosition(360,640);
        addChild(backgroundsprite);
    }

    public static BackgroundScene create() {
        return new BackgroundScene();
    }  
}
