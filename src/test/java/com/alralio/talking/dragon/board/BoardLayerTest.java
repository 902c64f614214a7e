/*
 * Plays the link board through the real scene flow and checks its rules directly: matching,
 * scoring, the time bar, game over and cell lookup. Each board is emptied first so a test places
 * only the gems it needs, by cell number.
 */
package com.alralio.talking.dragon.board;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import com.alralio.talking.dragon.Player;
import com.alralio.talking.dragon.manager.AdController;
import com.alralio.talking.dragon.node.Gem;
import com.alralio.talking.dragon.scene.MenuScene;
import com.alralio.talking.dragon.util.GameConfig;

import org.cocos2d.f.h;
import org.cocos2d.j.d;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BoardLayerTest {
	/** The 10x12 board's gems by cell, all emptied. */
	static Gem[] empty(BoardLayer b) {
		// The board has 10 columns and 12 rows, so 120 cells, and each gem's tag is its cell
		// number.
		Gem[] g = new Gem[120];
		for (h c : b.getChildren())
			if (c instanceof Gem) {
				g[c.getTag()] = (Gem) c;
				g[c.getTag()].setType(-1);
			}
		return g;
	}

	static String score(BoardLayer b) {
		return Player.find(b, CCBitmapFontAtlas.class).getString();
	}

	static float bar(BoardLayer b) {
		return Player.find(b, org.cocos2d.a.d.class).getPercentage();
	}

	@Test
	public void linkBoardPlaysToTheOverlay() {
		Player.start();
		AdController.getInstance().show(4);
		Player.idle(0.1f);
		Player.tap(360, 947.2f);
		BoardLayer b = Player.find(BoardLayer.class);
		Gem[] g = empty(b);
		g[0].setType(3);
		g[2].setType(3);
		g[50].setType(1);
		g[52].setType(1);
		d p = g[1].getPosition();
		float time = bar(b);
		// Touching empty cell 1 links the type-3 gems at cells 0 and 2: the score becomes 2, cell
		// 2 is emptied and the bar keeps its value.
		Player.touch(MotionEvent.ACTION_DOWN, p.a, p.b);
		assertEquals("2", score(b));
		assertEquals(-1, g[2].getType());
		assertEquals(time, bar(b), 0);
		p = g[5].getPosition();
		// Cell 5 has no matching pair around it, and the test expects this touch to cost 7.5 of
		// the bar.
		Player.touch(MotionEvent.ACTION_DOWN, p.a, p.b);
		assertEquals(time - 7.5f, bar(b), 0.01f);
		Player.tap(648, 1216);
		Player.idle(3);
		assertEquals(time - 7.5f, bar(b), 0.01f);
		Player.tap(360, 100);
		assertTrue(b.isScheduled("ccsUpdateTime"));
		// After 38 seconds the test expects the game-over overlay, showing the score of 2.
		Player.idle(38);
		GameOverLayer o = Player.find(GameOverLayer.class);
		assertNotNull(o);
		assertEquals("Score 2", o.scoreLabel.getString());
		assertEquals(101, GameConfig.totalScore.getValue());
		Player.tap(504, 512);
		assertEquals("Best: 2", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		Player.tap(360, 512);
		BoardLayer retry = Player.find(BoardLayer.class);
		assertNotSame(b, retry);
		assertEquals("0", score(retry));
		retry.gameOver();
		Player.tap(216, 512);
		assertTrue(Player.scene().getChildByTag(99) instanceof MenuScene);
	}

	@Test
	public void matchesScoringAndCells() {
		Player.start();
		BoardLayer b = new BoardLayer();
		Gem[] g = empty(b);
		// A,B,A,B around cell 55 (left, right, down, up): two pairs, 4 gems score double.
		g[53].setType(0);
		g[57].setType(1);
		g[25].setType(0);
		g[95].setType(1);
		assertFalse(b.selectGroup(3, 5));
		assertTrue(b.selectGroup(5, 5));
		assertTrue(b.clearMatched());
		assertEquals("8", score(b));
		// Three of a kind and an odd one: 3 points.
		g[53].setType(2);
		g[57].setType(2);
		g[25].setType(2);
		g[95].setType(4);
		assertFalse(b.noMovesLeft());
		b.selectGroup(5, 5);
		b.clearMatched();
		assertEquals("11", score(b));
		// The last clear leaves only the type-4 gem next to cell 55, so no pair is left and the
		// next clear fails without scoring.
		assertTrue(b.noMovesLeft());
		b.selectGroup(5, 5);
		assertFalse(b.clearMatched());
		assertEquals("11", score(b));
		// Cells are 72 wide from x 0 and y 190.
		assertEquals(0, b.positionToCell(d.c(0, 190)).a, 0);
		// Rows run up from y 190, 72 units each: 190 + 12 * 72 = 1054, so y 1053 is row 11 and y
		// 1054 is off the board, as is x -0.5.
		assertEquals(11, b.positionToCell(d.c(719, 1053)).b, 0);
		assertEquals(-1, b.positionToCell(d.c(-0.5f, 500)).a, 0);
		assertEquals(-1, b.positionToCell(d.c(360, 1054)).a, 0);
	}
}
