/*
 * Checks the games menu reached from the pop-up's game_01.png button. The menu shows the stored
 * coin count, opens the link, race and puzzle games, and its close button returns to the main game
 * screen. The button helper searches the node tree for an org.cocos2d.e.d whose normal image has
 * the given name.
 */
package com.alralio.talking.dragon.scene;

import static org.junit.Assert.*;

import android.preference.PreferenceManager;

import com.alralio.talking.dragon.Player;
import com.alralio.talking.dragon.board.RaceLayer;
import com.alralio.talking.dragon.board.XorCounter;
import com.alralio.talking.dragon.manager.AdController;
import com.alralio.talking.dragon.screen.GameLayer;

import org.cocos2d.f.h;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuSceneTest {
	/**
	 * Depth-first search that returns the first match and checks a node before its children; on a
	 * matching child it calls itself twice, once to test and once to return.
	 */
	static h button(h n, String image) {
		if (n instanceof org.cocos2d.e.d && image.equals(((org.cocos2d.f.j) ((org.cocos2d.e.d) n).getNormalImage()).getImageName()))
			return n;
		for (h c : n.getChildren())
			if (button(c, image) != null)
				return button(c, image);
		return null;
	}

	/**
	 * Calling AdController.show(4) and idling 0.1 s brings the games menu back after each game, as
	 * the taps that follow rely on.
	 */
	static void menu() {
		AdController.getInstance().show(4);
		Player.idle(0.1f);
	}

	@Test
	public void gamesMenuShowsCoinsAndOpensEachGame() {
		// The coins are stored encoded under qsedx before start, and the menu shows them as 250.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("qsedx", XorCounter.encode(250)).commit();
		Player.start();
		Player.tap(645, 176);
		Player.idle(1);
		Player.tap(button(Player.scene(), "game_01.png"));
		MenuScene m = (MenuScene) Player.scene().getChildByTag(99);
		assertEquals("250", m.coinLabel.getString());
		Player.tap(m.linkSprite);
		assertTrue(Player.scene() instanceof BackgroundScene);
		menu();
		Player.tap(360, 691.2f);
		assertNotNull(Player.find(RaceLayer.class));
		menu();
		Player.tap(360, 422.4f);
		assertTrue(Player.scene() instanceof PuzzleScene);
		menu();
		Player.tap(button(Player.scene(), "btn_close.png"));
		assertTrue(Player.scene() instanceof GameLayer);
	}
}
