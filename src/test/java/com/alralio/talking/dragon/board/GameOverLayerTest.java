/*
 * Checks that the game-over screen keeps the link and race best scores apart and shows the kept
 * best rather than the latest score. It also checks that each game adds to the coin total stored
 * in preferences.
 */
package com.alralio.talking.dragon.board;

import static org.junit.Assert.*;

import com.alralio.talking.dragon.Player;
import com.alralio.talking.dragon.manager.PrefsManager;
import com.alralio.talking.dragon.util.GameConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameOverLayerTest {
	/**
	 * Reads a stored counter back through XorCounter.decodeValue, passing an empty string as the
	 * default when the key is missing.
	 */
	static int stored(String key) {
		return XorCounter.decodeValue((String) PrefsManager.getInstance().get(key, ""));
	}

	@Test
	public void bestScoresAreKeptAndCoinsAdded() {
		Player.start();
		GameOverLayer.create().showLinkResult(9);
		GameOverLayer o = GameOverLayer.create();
		o.showLinkResult(5);
		assertEquals("High Score 9", o.highScoreLabel.getString());
		assertEquals(9, stored("vdsgs"));
		assertEquals(106, stored("qsedx"));
		o = GameOverLayer.create();
		o.showRaceResult(3);
		assertEquals(3, stored("dfgfd"));
		assertEquals(9, stored("vdsgs"));
		// GameConfig.totalScore reads 107 after the race score of 3, one above the 106 stored
		// after the two link games.
		assertEquals(107, GameConfig.totalScore.getValue());
		o = GameOverLayer.create();
		o.showRaceResult(1);
		assertEquals("High Score 3", o.highScoreLabel.getString());
		assertEquals(3, stored("dfgfd"));
	}
}
