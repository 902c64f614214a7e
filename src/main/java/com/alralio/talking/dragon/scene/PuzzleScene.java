/*
 * Builds the puzzle scene from an ExitScene, an ActionPickerLayer and two images, added in that
 * order with no z-order given.
 */
package com.alralio.talking.dragon.scene;

import com.alralio.talking.dragon.board.ActionPickerLayer;
import com.alralio.talking.dragon.board.ExitScene;

public class PuzzleScene extends org.cocos2d.d.c {

    private PuzzleScene() {
        ExitScene bl = new ExitScene();
        addChild(bl);
        ActionPickerLayer picker = new ActionPickerLayer();
        addChild(picker);
        
        org.cocos2d.f.j desk = org.cocos2d.f.j.a("pintu_ding.png", true);
        desk.setPosition(360,1126.4f);
        addChild(desk);
        
        org.cocos2d.f.j background = org.cocos2d.f.j.a("pintu_guang.png");
        // Placed a third of its own height below the first image's centre: for a 300-high image, y
        // = 1126.4 - 100 = 1026.4.
        background.setPosition(360,desk.getPosition().b - background.getContentSize().b / 3);
        addChild(background);
    }

    public static PuzzleScene create() {
        return new PuzzleScene();
    }

}
