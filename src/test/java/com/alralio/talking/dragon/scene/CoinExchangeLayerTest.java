/*
 * Covers the coin exchange layer that the shop adds under tag 50 when an item costs more than the
 * coins held, and the one opened from the games menu's coin button. The exchange's first row
 * grants coins once and then stays disabled. The grant updates the exchange's label, the opener's
 * label, GameConfig.totalScore and the stored counter.
 */
package com.alralio.talking.dragon.scene;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.alralio.talking.dragon.Player;
import com.alralio.talking.dragon.board.XorCounter;
import com.alralio.talking.dragon.util.GameConfig;
import com.alralio.talking.dragon.util.ScaleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoinExchangeLayerTest {

	@Test
	public void tooFewCoinsOpensTheExchangeWhoseFirstRowPaysOnce() {
		// notOwned is called directly because this class has no @Before of its own; it resets the
		// shared ownership arrays to -1.
		new ShopLayerTest().notOwned();
		ShopLayer s = ShopLayerTest.open(400);
		Player.tap(ShopLayerTest.row(s, 3));
		// With 400 coins the first page's item cannot be paid, so it stays unowned (-1) and the
		// exchange layer appears.
		Player.tap(ShopLayerTest.pay(s, 0));
		CoinExchangeLayer x = (CoinExchangeLayer) s.getChildByTag(50);
		assertEquals(-1, GameConfig.propStates[0]);
		Player.tap(648, 62);
		assertEquals("1/6", s.pageLabel.getString());
		ScaleButton first = Player.find(x.coinList.getChildren().get(0), ScaleButton.class);
		// The second tap on the same row adds nothing: 400 plus a single grant of 600 gives 1000.
		Player.tap(first);
		Player.tap(first);
		assertEquals(1000, GameConfig.totalScore.getValue());
		assertEquals("1000", x.coinLabel.getString());
		assertEquals("1000", s.coinLabel.getString());
		assertEquals(1000, XorCounter.decodeValue(ShopLayerTest.prefs().getString("qsedx", "")));
		// The first row also opens this app's market page.
		assertEquals("market://details?id=com.alralio.talking.dragon",
				shadowOf(Player.activity).getNextStartedActivity().getDataString());
		Player.tap(648, 1217);
		assertNull(s.getChildByTag(50));
		// After the exchange closes, the first item costs 999 and leaves 1 coin. The second page's
		// item then reopens the exchange, whose first row is now disabled.
		Player.tap(ShopLayerTest.pay(s, 0));
		assertEquals("1", s.coinLabel.getString());
		Player.tap(648, 62);
		Player.tap(ShopLayerTest.pay(s, 1));
		x = (CoinExchangeLayer) s.getChildByTag(50);
		assertFalse(Player.find(x.coinList.getChildren().get(0), ScaleButton.class).isEnabled());
	}

	@Test
	public void gamesMenuExchangeShowsTheFreeCoinsInTheMenu() {
		// pubMode is true only during start and is reset in finally, so later tests start with it
		// false.
		GameConfig.pubMode = true;
		try {
			Player.start();
			MenuSceneTest.menu();
		} finally {
			GameConfig.pubMode = false;
		}
		MenuScene m = (MenuScene) Player.scene().getChildByTag(99);
		Player.tap(MenuSceneTest.button(m, "coin_logo.png"));
		CoinExchangeLayer x = (CoinExchangeLayer) m.getChildByTag(50);
		Player.tap(Player.find(x.coinList.getChildren().get(0), ScaleButton.class));
		assertEquals("700", m.coinLabel.getString());
		assertEquals("700", x.coinLabel.getString());
	}
}
