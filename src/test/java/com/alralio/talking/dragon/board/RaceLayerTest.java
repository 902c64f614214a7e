package com.alralio.talking.dragon.board;

import static org.junit.Assert.*;

import com.alralio.talking.dragon.Player;
import com.alralio.talking.dragon.manager.AdController;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.f.h;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RaceLayerTest {
	/** The spawned items, all moved out of reach. */
	static List<h> park(RaceLayer r) {
		List<h> items = new ArrayList<>();
		for (h c : r.road.getChildren())
			if (c.getTag() >= 0) {
				items.add(c);
				c.setPosition(c.getPosition().a, 1e5f);
			}
		return items;
	}

	/** Puts an item of a type at a lane and a screen height, one road step (7.5) above. */
	static void put(RaceLayer r, h item, int type, float x, float y) {
		item.setTag(type);
		item.setPosition(x, y - r.road.getPosition().b + 7.5f);
	}

	@Test
	public void raceSteersScoresAndEnds() {
		Player.start();
		AdController.getInstance().show(4);
		Player.idle(0.1f);
		Player.tap(360, 691.2f);
		RaceLayer r = Player.find(RaceLayer.class);
		List<h> items = park(r);
		Player.tap(100, 600);
		assertEquals(270, r.leftCar.getPosition().a, 0);
		Player.tap(648, 1216);
		float y = r.road.getPosition().b;
		Player.idle(1);
		assertEquals(y, r.road.getPosition().b, 0);
		Player.tap(600, 600);
		assertEquals(630, r.rightCar.getPosition().a, 0);
		assertTrue(r.road.getPosition().b < y);
		put(r, items.get(0), 0, 270, 300);
		Player.idle(0.1f);
		assertEquals("1", r.scoreLabel.getString());
		put(r, items.get(1), 1, 630, 400);
		Player.idle(1);
		GameOverLayer o = Player.find(GameOverLayer.class);
		assertEquals("Score 1", o.scoreLabel.getString());
		Player.tap(504, 512);
		assertEquals("Race", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		Player.tap(360, 512);
		assertNotSame(r, Player.find(RaceLayer.class));
		// A full bar starts hero mode: the right car keeps its car frames under the hero.
		r = Player.find(RaceLayer.class);
		r.a(60);
		Player.idle(0.1f);
		assertTrue(r.rightCar.getImageName(), r.rightCar.getImageName().startsWith("xc_"));
	}

	@Test
	public void hitAndCollectWindows() {
		Player.start();
		RaceLayer r = new RaceLayer();
		r.a(1);
		// Spawned left and right in turn: even items are on the left.
		List<h> items = park(r);
		// Left car at (90,256), 200 high; items 100 high. Circles are taken within 256 +- 110.
		put(r, items.get(0), 0, 90, 367);
		r.a(1);
		assertEquals(0, r.score);
		put(r, items.get(0), 0, 90, 365);
		r.a(1);
		assertEquals(1, r.score);
		// A square in the other lane passes; a circle there is missed below 96.
		put(r, items.get(2), 1, 270, 256);
		put(r, items.get(4), 0, 270, 97);
		r.a(1);
		assertFalse(r.gameOver);
		put(r, items.get(4), 0, 270, 95);
		r.a(1);
		assertTrue(r.gameOver);
		// A square in the lane hits from 136 to 346.
		r.gameOver = false;
		park(r);
		put(r, items.get(6), 1, 90, 347);
		r.a(1);
		assertFalse(r.gameOver);
		put(r, items.get(6), 1, 90, 345);
		r.a(1);
		assertTrue(r.gameOver);
		// A full bar (60 s) starts hero mode, which drives through squares until it has drained.
		r.gameOver = false;
		r.a(60);
		assertNotNull(r.leftCar.getChildByTag(100));
		put(r, items.get(6), 1, 90, 256);
		r.a(1);
		assertFalse(r.gameOver);
	}
}
