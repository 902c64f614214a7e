/*
 * Sets up prefs, sound and the UI scale, then shows GameLayer in a GL view with an ad banner laid
 * over its bottom edge, hidden at first. Ad requests arrive as broadcasts on two actions: one
 * toggles the banner and the other shows an interstitial. Pause and resume are forwarded to
 * org.cocos2d.f.c.e(). The remaining public methods are called from game code for the saving
 * dialog and toast, coin labels and leaderboard submits.
 */
package com.alralio.talking.dragon.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alralio.talking.dragon.manager.PrefsManager;
import com.alralio.talking.dragon.manager.SoundManager;
import com.alralio.talking.dragon.scene.CoinExchangeLayer;
import com.alralio.talking.dragon.scene.MenuScene;
import com.alralio.talking.dragon.scene.ShopLayer;
import com.alralio.talking.dragon.screen.GameLayer;
import com.alralio.talking.dragon.util.GameConfig;

import org.cocos2d.opengl.CCGLSurfaceView;

import services.AdBanner;
import services.Interstitial;
import services.Leaderboard;

/**
 * Hosts the engine's view, starts on GameLayer, and answers the ads broadcasts.
 */
public class MainActivity extends Activity {
	private static final String ADS = "com.alralio.talking.dragon.ads";
	private static final String INTERSTITIAL = "com.alralio.talking.dragon.interstitial";
	private AdBanner banner;
	private ProgressDialog progressDialog;

	private final BroadcastReceiver adReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter admits only ADS and INTERSTITIAL, so the else branch handles
			// INTERSTITIAL. Only the exact extra "1" shows the banner; any other value, or no
			// extra, hides it with GONE.
			if (ADS.equals(intent.getAction()))
				banner.setVisibility("1".equals(intent.getStringExtra("isShow")) ? View.VISIBLE : View.GONE);
			else
				Interstitial.show(MainActivity.this);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PrefsManager.getInstance().init(this);
		SoundManager.getInstance().preload(this);
		// The layouts are authored for 480x800 and shown on the 720x1280 design size.
		GameConfig.uiScaleX = 720 / 480f;
		// That gives 1.5 across and 1.6 down, so (100, 100) in a 480x800 layout lands at (150,
		// 160).
		GameConfig.uiScaleY = 1280 / 800f;

		CCGLSurfaceView view = new CCGLSurfaceView(this);
		banner = new AdBanner(this);
		banner.setVisibility(View.GONE);
		FrameLayout root = new FrameLayout(this);
		root.addView(view);
		// The banner is added after the GL view, so the FrameLayout draws it on top of the view's
		// bottom edge and the view keeps its full size.
		root.addView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(root);

		IntentFilter filter = new IntentFilter(ADS);
		filter.addAction(INTERSTITIAL);
		// The overload taking a flag exists from API 33; RECEIVER_NOT_EXPORTED keeps broadcasts
		// from other apps out.
		if (Build.VERSION.SDK_INT >= 33)
			registerReceiver(adReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(adReceiver, filter);

		org.cocos2d.f.c.e().attachInView(this, view);
		org.cocos2d.f.c.e().b(GameLayer.create());
	}

	@Override
	protected void onPause() {
		super.onPause();
		org.cocos2d.f.c.e().pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		org.cocos2d.f.c.e().resume();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(adReceiver);
		SoundManager.getInstance().release();
		org.cocos2d.f.c.e().end();
		super.onDestroy();
	}

	public void showProgressDialog() {
		progressDialog = ProgressDialog.show(this, null, "Saving video...");
	}

	public void hideProgressDialog() {
		// The null check makes a hide without a show, or a second hide, do nothing.
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}

	public void showVideoSavedToast() {
		Toast.makeText(this, "video saved:" + GameConfig.storagePath, Toast.LENGTH_LONG).show();
	}

	/**
	 * Refreshes the coin labels of the running scene after the balance changed.
	 */
	public void resetGameScenes() {
		org.cocos2d.f.h scene = org.cocos2d.f.c.e().d();
		org.cocos2d.f.h layer = scene.getChildByTag(99);
		// If tag 99 is a MenuScene, layer keeps it; otherwise layer becomes the tag-100 child,
		// even when that is not a ShopLayer. The tag-50 check below looks inside whichever node
		// layer holds, so a ShopLayer holding a CoinExchangeLayer at tag 50 gets both labels
		// refreshed.
		if (layer instanceof MenuScene)
			((MenuScene) layer).refreshCoinLabel();
		else if ((layer = scene.getChildByTag(100)) instanceof ShopLayer)
			((ShopLayer) layer).updateCoinLabel();
		if (layer != null && layer.getChildByTag(50) instanceof CoinExchangeLayer)
			((CoinExchangeLayer) layer.getChildByTag(50)).refreshCoinLabel();
	}

	public void showRunningHighScore(int score) {
		Leaderboard.submit(this, "Race", score);
	}

	public void showLinkHighScore(int score) {
		Leaderboard.submit(this, "Link", score);
	}
}
