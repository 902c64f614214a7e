/*
 * Drives the shop opened by AdController.show(6). Each list row opens paged items, and each page's
 * pay button buys its item with coins or, once owned, toggles or selects it. Ownership lives in
 * GameConfig's static state arrays, with -1 meaning not owned. Purchases are stored, so a fresh
 * start restores coins, owned items and selections. CoinExchangeLayerTest reuses the helpers for
 * the same setup.
 */
package com.alralio.talking.dragon.scene;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alralio.talking.dragon.Player;
import com.alralio.talking.dragon.board.XorCounter;
import com.alralio.talking.dragon.manager.AdController;
import com.alralio.talking.dragon.util.GameConfig;
import com.alralio.talking.dragon.util.ScaleButton;

import java.util.Arrays;

import org.cocos2d.e.d;
import org.cocos2d.f.h;
import org.cocos2d.f.j;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopLayerTest {

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Starts the game with the coins stored as the game stores them, and opens the shop. */
	static ShopLayer open(int coins) {
		// Zero skips the write, so open(0) keeps whatever an earlier purchase stored.
		if (coins > 0)
			prefs().edit().putString("qsedx", XorCounter.encode(coins)).commit();
		Player.start();
		AdController.getInstance().show(6);
		Player.idle(0.1f);
		// The shop is the scene's child under tag 100.
		return (ShopLayer) Player.scene().getChildByTag(100);
	}

	static ScaleButton row(ShopLayer s, int i) {
		return Player.find(s.listNode.getChildren().get(i), ScaleButton.class);
	}

	static d pay(ShopLayer s, int page) {
		return Player.find(s.scrollNode.getChildren().get(page), d.class);
	}

	static String shown(h node) {
		return ((j) node).getImageName();
	}

	@Before
	public void notOwned() {
		// The state arrays are static and so carry over between tests; they are reset to -1 before
		// each one.
		Arrays.fill(GameConfig.propStates, -1);
		Arrays.fill(GameConfig.backgroundStates, -1);
		Arrays.fill(GameConfig.themeStates, -1);
	}

	@Test
	public void pagesBuysTogglesAndKeepsItems() {
		ShopLayer s = open(40000);
		assertEquals("40000", s.coinLabel.getString());
		// Row 4 stays disabled until something is owned; after the first purchase it is enabled
		// and lists the owned items.
		assertFalse(row(s, 4).isEnabled());
		Player.tap(row(s, 3));
		assertEquals("1/6", s.pageLabel.getString());
		Player.tap(648, 62);
		assertEquals("2/6", s.pageLabel.getString());
		Player.drag(600, 640, 100, 640);
		assertEquals("3/6", s.pageLabel.getString());
		Player.tap(72, 62);
		assertEquals("2/6", s.pageLabel.getString());
		// The item on page 2 costs 999: 40000 becomes 39001, both on screen and in the stored
		// counter.
		Player.tap(pay(s, 1));
		assertEquals("39001", s.coinLabel.getString());
		assertEquals(39001, XorCounter.decodeValue(prefs().getString("qsedx", "")));
		assertEquals("toggle_on.png", shown(pay(s, 1).getNormalImage()));
		assertTrue(row(s, 4).isEnabled());
		// Tapping an owned item's pay button toggles its image off and on again, leaving
		// propStates[1] at 1.
		Player.tap(pay(s, 1));
		assertEquals("toggle_off.png", shown(pay(s, 1).getNormalImage()));
		Player.tap(pay(s, 1));
		assertEquals(1, GameConfig.propStates[1]);
		Player.tap(648, 1217);
		Player.tap(row(s, 2));
		Player.tap(pay(s, 0));
		// Buying from row 2 stores "0" under selectedItem.
		assertEquals("0", prefs().getString("selectedItem", ""));
		Player.tap(648, 1217);
		Player.tap(row(s, 1));
		Player.tap(pay(s, 0));
		Player.tap(648, 62);
		Player.tap(pay(s, 1));
		// After the row 2 and row 1 purchases the coins fall from 39001 to 14004, and themeStates
		// ends as {0, 1}.
		assertEquals("14004", s.coinLabel.getString());
		assertArrayEquals(new int[] { 0, 1 }, GameConfig.themeStates);
		Player.tap(648, 1217);
		Player.tap(row(s, 4));
		assertEquals("1/4", s.pageLabel.getString());
		// Row 4 shows one page per owned item; the last two pages both show soundlogo.png.
		String[] owned = { "props_1.png", "BG2.jpg", "soundlogo.png", "soundlogo.png" };
		for (int i = 0; i < 4; i++)
			assertEquals(owned[i], shown(s.scrollNode.getChildren().get(i).getChildren().get(0)));
		// Resetting the arrays and reopening without writing coins checks that the coins,
		// ownership and the chosen background and theme come back from storage.
		notOwned();
		s = open(0);
		assertEquals("14004", s.coinLabel.getString());
		assertEquals(1, GameConfig.propStates[1]);
		assertEquals(1, GameConfig.backgroundStates[0]);
		assertEquals(0, GameConfig.selectedBackground);
		assertArrayEquals(new int[] { 0, 1 }, GameConfig.themeStates);
		assertEquals(1, GameConfig.selectedTheme);
		assertTrue(row(s, 4).isEnabled());
	}

	@Test
	public void ownedPagesTagsAndPriceCheck() {
		// States are set directly: 0 is owned but off and 1 is on, as the toggle images below
		// show.
		GameConfig.propStates[1] = 0;
		GameConfig.backgroundStates[0] = 1;
		GameConfig.themeStates[0] = 1;
		GameConfig.themeStates[1] = 0;
		ShopLayer s = open(999);
		// buildPages builds the pages for a row directly, without tapping the row.
		s.buildPages(4);
		int[] tags = { 431, 420, 410, 411 };
		for (int i = 0; i < 4; i++)
			assertEquals(tags[i], pay(s, i).getTag());
		// Paying theme 1 switches it on and theme 0 off, so {1, 0} becomes {0, 1} and page 2's
		// toggle shows off.
		s.ccsPay(pay(s, 3));
		assertArrayEquals(new int[] { 0, 1 }, GameConfig.themeStates);
		assertEquals("toggle_off.png", shown(pay(s, 2).getNormalImage()));
		s.ccsClose(null);
		s.buildPages(3);
		// With 999 coins the first prop is bought and the total drops to 0, so the prop on page 2
		// cannot be paid and the exchange layer is added under tag 50.
		s.ccsPay(pay(s, 0));
		assertEquals(0, GameConfig.totalScore.getValue());
		assertEquals(1, GameConfig.propStates[0]);
		s.ccsPay(pay(s, 2));
		assertEquals(-1, GameConfig.propStates[2]);
		assertTrue(s.getChildByTag(50) instanceof CoinExchangeLayer);
	}
}
