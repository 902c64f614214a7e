/*
 * Checks the ad broadcasts. AdController.show(4) makes the AdBanner in the activity's root view
 * visible, show(6) hides it, and an interstitial broadcast opens a dialog. When the fesa
 * preference is set to "pub", neither the banner nor the dialog appears.
 */
package com.alralio.talking.dragon.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.alralio.talking.dragon.Player;
import com.alralio.talking.dragon.manager.AdController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import services.AdBanner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	private static View banner() {
		// The banner is looked up among the direct children of the first view under
		// android.R.id.content; null means no AdBanner is there.
		ViewGroup root = (ViewGroup) ((ViewGroup) Player.activity.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < root.getChildCount(); i++)
			if (root.getChildAt(i) instanceof AdBanner)
				return root.getChildAt(i);
		return null;
	}

	@Test
	public void broadcastsShowAndHideTheBannerAndShowAnInterstitial() {
		Player.start();
		AdController.getInstance().show(4);
		Player.idle(0.1f);
		assertEquals(View.VISIBLE, banner().getVisibility());
		AdController.getInstance().show(6);
		Player.idle(0.1f);
		assertEquals(View.GONE, banner().getVisibility());
		AdController.getInstance().sendInterstitialBroadcast();
		Player.idle(0.1f);
		Dialog interstitial = ShadowDialog.getLatestDialog();
		assertTrue(interstitial.isShowing());
	}

	@Test
	public void thePubChannelNeverShowsAds() {
		// commit writes synchronously, so the value is stored before Player.start runs.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("fesa", "pub").commit();
		Player.start();
		AdController.getInstance().show(4);
		AdController.getInstance().sendInterstitialBroadcast();
		Player.idle(0.1f);
		assertEquals(View.GONE, banner().getVisibility());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
