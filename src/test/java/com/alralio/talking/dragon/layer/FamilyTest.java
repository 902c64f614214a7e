/*
 * Opens the family pop-up from the menu and checks that it broadcasts the interstitial action and
 * shows 21 icons. Each icon opens its market listing, and a toast appears when no activity can
 * take the listing. The close button returns to the game screen.
 */
package com.alralio.talking.dragon.layer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alralio.talking.dragon.Player;
import com.alralio.talking.dragon.screen.GameLayer;
import com.alralio.talking.dragon.screen.IntroLayer;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.f.h;
import org.cocos2d.f.j;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

	@Test
	public void familyShowsTheIconsOpensTheirListingsAndCloses() {
		Player.start();
		PhotoTest.popup(4);
		assertTrue(Player.scene() instanceof IntroLayer);
		List<Intent> sent = shadowOf(Player.activity.getApplication()).getBroadcastIntents();
		assertEquals("com.alralio.talking.dragon.interstitial", sent.get(sent.size() - 1).getAction());
		List<h> icons = new ArrayList<>();
		// Icons are told apart from other sprites by image names made of a, two digits and .png.
		for (h n : Player.find(MoreGamesLayer.class).getChildren())
			if (n instanceof j && ((j) n).getImageName().matches("a\\d\\d\\.png"))
				icons.add(n);
		assertEquals(21, icons.size());

		Player.tap(icons.get(6));
		Intent market = shadowOf(Player.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.examplegames.marine", market.getDataString());

		// With checkActivities(true), Robolectric throws ActivityNotFoundException for intents no
		// activity resolves, so the next tap takes the path that shows the no-market toast.
		shadowOf(Player.activity.getApplication()).checkActivities(true);
		Player.tap(icons.get(0));
		assertEquals("You do not have install the app market", ShadowToast.getTextOfLatestToast());

		Player.tap(360, 192);
		assertTrue(Player.scene() instanceof GameLayer);
	}
}
