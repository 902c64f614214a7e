/*
 * Drives the game through Player from start-up into a 3 by 3 puzzle preview and checks how its
 * tiles are dragged, swapped and solved. open() reads the layer's children to find the whole
 * picture and map each tile to the part of the picture it shows. slot() turns a tile's position
 * back into a grid slot and move() drags between slot centres, so the tests judge the board by
 * comparing tile index with slot. open() caches the layer, tile size and tiles, so it must run
 * again whenever the layer is rebuilt.
 */
package com.alralio.talking.dragon.view.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.alralio.talking.dragon.Player;
import com.alralio.talking.dragon.board.ActionPickerLayer;
import com.alralio.talking.dragon.board.XorCounter;
import com.alralio.talking.dragon.layer.PhotoLayer;
import com.alralio.talking.dragon.manager.AdController;
import com.alralio.talking.dragon.manager.PrefsManager;
import com.alralio.talking.dragon.scene.MenuScene;
import com.alralio.talking.dragon.scene.PreviewScene;
import com.alralio.talking.dragon.scene.PuzzleScene;
import com.alralio.talking.dragon.util.GameConfig;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.f.h;
import org.cocos2d.f.j;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreviewLayerTest {
	PreviewLayer layer;
	j[] tiles = new j[9];
	j pic;
	float w, h;

	/** Finds the puzzle's picture and its tiles, indexed by the part of the picture they show. */
	void open() {
		layer = Player.find(PreviewLayer.class);
		for (h c : layer.getChildren())
			if (c instanceof j && ((j) c).i().bitmap != null) {
				j t = (j) c;
				if (t.getContentSize().a == t.i().width) {
					pic = t;
					continue;
				}
				w = t.getContentSize().a;
				h = t.getContentSize().b;
				// The column is round(x / w) and the row is 2 minus round(y / h) of the texture
				// rect origin, so with w 120 an origin at (240, 0) gives 2 + 3 * 2 = 8.
				tiles[Math.round(t.getTextureRect().a.a / w) + 3 * (2 - Math.round(t.getTextureRect().a.b / h))] = t;
			}
	}

	int slot(int tile) {
		// Truncating the position by the tile size gives the cell, so with w 120 an x of 180 lands
		// in column 1; the slot is column + 3 * row.
		return (int) (tiles[tile].getPosition().a / w) + 3 * (int) (tiles[tile].getPosition().b / h);
	}

	/** Drags the tile in slot from onto slot to, with frames in between; slot 9 is above the grid. */
	void move(int from, int to) {
		// Each touch lands on the centre of its slot's cell, and the idles let frames pass so the
		// game handles each touch before the next.
		Player.touch(MotionEvent.ACTION_DOWN, from % 3 * w + w / 2, from / 3 * h + h / 2);
		Player.idle(0.1f);
		Player.touch(MotionEvent.ACTION_MOVE, to % 3 * w + w / 2, to / 3 * h + h / 2);
		Player.idle(0.1f);
		Player.touch(MotionEvent.ACTION_UP, to % 3 * w + w / 2, to / 3 * h + h / 2);
		Player.idle(0.1f);
	}

	String labels() {
		List<String> s = new ArrayList<>();
		for (h c : layer.getChildren())
			if (c instanceof org.cocos2d.f.d && c.getVisible())
				s.add(((org.cocos2d.f.d) c).getString());
		return s.toString();
	}

	@Test
	public void jigsawIsPlayedAndWon() {
		Player.start();
		AdController.getInstance().show(4);
		Player.idle(0.1f);
		Player.tap(360, 422.4f);
		assertTrue(Player.scene() instanceof PuzzleScene);
		Player.drag(600, 640, 100, 640);
		Player.idle(1);
		assertEquals(-554.4f, Player.find(ActionPickerLayer.class).getPosition().a, 0.1f);
		Player.tap(360, 640);
		Player.idle(1.5f);
		assertTrue(Player.scene() instanceof PuzzleScene);
		Player.idle(0.5f);
		assertTrue(Player.scene() instanceof PreviewScene);
		open();
		assertEquals(120, w, 0.01f);
		// The target is the next slot, with 8 wrapping to 0, and other is the tile now in it, so
		// the move should swap the two tiles.
		int from = slot(0), to = (from + 1) % 9, other = 1;
		while (slot(other) != to)
			other++;
		move(from, to);
		assertEquals(to, slot(0));
		assertEquals(from, slot(other));
		// Three idle seconds should show one step and a timer of three seconds.
		Player.idle(3);
		assertEquals("[step:, 1, time:, 00:03]", labels());
		Player.tap(67.5f, 1203.2f);
		assertTrue(pic.getVisible());
		Player.tap(600, 600);
		assertFalse(pic.getVisible());
		// This tap should put a menu scene under tag 99 on the running scene.
		Player.tap(660, 1203.2f);
		assertTrue(Player.scene().getChildByTag(99) instanceof MenuScene);
		Player.tap(360, 422.4f);
		Player.tap(360, 640);
		Player.idle(2);
		PreviewLayer old = Player.find(PreviewLayer.class);
		// This tap should build a fresh preview layer whose step and time start again at zero.
		Player.tap(180, 1203.2f);
		open();
		assertNotSame(old, layer);
		assertEquals("[step:, 0, time:, 00:00]", labels());
		int coins = GameConfig.totalScore.getValue();
		// Moving the tile at slot(s) onto slot s swaps it with the tile there. That tile cannot
		// sit in a slot below s, because those slots already hold their own tiles, so each pass
		// settles one slot for good.
		for (int s = 0; s < 9; s++)
			if (slot(s) != s) {
				assertFalse(pic.getVisible());
				move(slot(s), s);
			}
		Player.idle(3);
		assertTrue(pic.getVisible());
		assertTrue(labels().contains("You have Win!"));
		// Winning adds 9 coins, both to the total and to the value stored in the preferences.
		assertEquals(coins + 9, GameConfig.totalScore.getValue());
		assertEquals(coins + 9, XorCounter.decodeValue((String) PrefsManager.getInstance().get("qsedx", "")));
	}

	@Test
	public void tileNotDroppedOnAnotherSnapsBack() {
		Player.start();
		AdController.getInstance().showPuzzle(PhotoLayer.loadBitmap("head/head_00009.jpg"));
		Player.idle(0.1f);
		open();
		int at = slot(0);
		// None of these drops lands on another tile: one goes above the grid, one back onto the
		// tile's own slot, and one from empty space above the grid. So no swap or step may happen,
		// and the tile must snap back to its cell centre.
		move(at, 9);
		move(at, at);
		move(9, at);
		assertEquals(at, slot(0));
		assertEquals(at % 3 * w + w / 2, tiles[0].getPosition().a, 0.01f);
		assertTrue(labels().startsWith("[step:, 0,"));
	}
}
