/*
 * Shows a full-screen background with one close button that calls AdController.show(4) when
 * pressed.
 */
package com.alralio.talking.dragon.board;

import org.cocos2d.d.b;
import org.cocos2d.e.a_2;
import org.cocos2d.f.j;

import com.alralio.talking.dragon.manager.AdController;
import com.alralio.talking.dragon.util.GameConfig;
import com.alralio.talking.dragon.util.ScaleButton;

public class ExitScene extends b {
	public ExitScene() {
		this.buildLayout();
	}

	private void buildLayout() {
        j bg = j.a("default_background.jpg");
        bg.setPosition(360, 640);
        addChild(bg);

        ScaleButton closeButton = ScaleButton.create(j.a("close_1.png", true), this, "ccsClose");
        // The button's height is 102.4 plus 50 times uiScaleY, so it moves up with the vertical UI
        // scale.
        closeButton.setPosition(360, 102.399994f + 50*GameConfig.uiScaleY);
        a_2 closeMenu = a_2.a(closeButton);
        closeMenu.setAnchorPoint(0, 0);
        closeMenu.setPosition(0, 0);
        addChild(closeMenu);
	}

    public void ccsClose(Object sender) {
        // PreviewLayer's close button and post-win touch pass the same value 4.
        AdController.getInstance().show(4);
    }
}
