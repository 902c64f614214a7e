/*
 * Opens the rate dialog from the pop-up's button at index 3 and checks both outcomes. The positive
 * button closes the dialog and opens this app's own market page, built from the package name. The
 * negative button closes it without starting any activity.
 */
package com.alralio.talking.dragon.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.alralio.talking.dragon.Player;
import com.alralio.talking.dragon.layer.PhotoTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

	@Test
	public void rateOpensTheMarketPageAndTheOtherButtonCloses() {
		Player.start();
		PhotoTest.popup(3);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog instanceof RateDialog && dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Player.idle(0.1f);
		assertFalse(dialog.isShowing());
		Intent market = shadowOf(Player.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=" + Player.activity.getPackageName(), market.getDataString());

		PhotoTest.popup(3);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Player.idle(0.1f);
		assertFalse(dialog.isShowing());
		// getNextStartedActivity removes the intent it returns, so null here means the negative
		// button started nothing after the market page was taken.
		assertNull(shadowOf(Player.activity).getNextStartedActivity());
	}
}
