/*
 * Switches the game between screens and tells the host app by broadcast intents whether to show
 * the banner ad and when to show an interstitial. Each screen method passes a newly built layer or
 * scene to org.cocos2d.f.c.e().b and sends the banner broadcast. It then moves the current mode
 * into lastMode and stores the new screen number. On the "pub" channel from GameConfig every
 * banner broadcast becomes a hide and no interstitial is sent.
 */
package com.alralio.talking.dragon.manager;

import android.content.Intent;
import android.graphics.Bitmap;

import com.alralio.talking.dragon.screen.GameLayer;
import com.alralio.talking.dragon.screen.IntroLayer;
import com.alralio.talking.dragon.screen.LabelLayer;
import com.alralio.talking.dragon.util.GameConfig;
import com.alralio.talking.dragon.scene.MenuScene;
import com.alralio.talking.dragon.scene.PreviewScene;
import com.alralio.talking.dragon.scene.ShopLayer;

import java.util.Random;

public class AdController {
	/**
	 * Screen number last shown: 1 GameLayer, 2 IntroLayer, 3 LabelLayer, 4 MenuScene, 5
	 * PreviewScene, 6 ShopLayer.
	 */
	public int mode = 1;
	public int lastMode = 1;
	private static AdController instance;

	private AdController() {
	}

	public static AdController getInstance() {
		if (instance == null)
			instance = new AdController();
		return instance;
	}

	/**
	 * Sounds are stopped before any switch. A mode other than 1, 2, 4 or 6 builds nothing and
	 * sends no broadcast.
	 */
	public void show(int mode) {
		SoundManager.getInstance().stopAll();

		Random random = new Random();

		switch (mode) {
		case 1:
			org.cocos2d.f.c.e().b(GameLayer.create());
			sendAdBroadcast(true, "1"); 
			break;
		case 2:
			org.cocos2d.f.c.e().b(IntroLayer.create());
			sendAdBroadcast(true, "1"); 
			sendInterstitialBroadcast();
			break;
		case 4:
			org.cocos2d.f.c.e().b(MenuScene.create());
			sendAdBroadcast(true, "1");
			// nextInt(2) gives 0 or 1, so the menu sends an interstitial on about half its visits.
			if(random.nextInt(2) == 1)
				sendInterstitialBroadcast();
			break;
		case 6:
			org.cocos2d.f.c.e().b(ShopLayer.createScene());
			// The shop hides the banner, while screens 1, 2 and 4 ask to show it.
			sendAdBroadcast(false, "1"); 
			break;
		}  

		// The parameter shadows the field, so this.mode is required here, and lastMode must be
		// copied before mode is overwritten.
		lastMode = this.mode;
		this.mode = mode;
	}
	
	/**
	 * Unlike show, showPuzzle and showPhoto leave sounds playing.
	 */
	public void showPuzzle(Bitmap bitmap) { 
		org.cocos2d.f.c.e().b(PreviewScene.create(bitmap));

		sendAdBroadcast(false, "1"); 

		// showPuzzle records mode 5 and showPhoto records mode 3. show records whatever mode it is
		// given.
		lastMode = mode;
		mode = 5;
	}

	public void showPhoto(String photoFile, String backgroundFile) {
		org.cocos2d.f.c.e().b(LabelLayer.create(photoFile, backgroundFile));

		sendAdBroadcast(false, "1"); 
		lastMode = mode;
		mode = 3;
		sendInterstitialBroadcast();
	}

	public void sendAdBroadcast(boolean show, String gravity) {
		// ads are never shown on the "pub" channel
		if (GameConfig.channel.equals("pub"))
			show = false;

		// isShow carries "1" or "0" and gravity is passed through unchanged; every call shown
		// passes "1".
		Intent ad = new Intent("com.alralio.talking.dragon.ads");
		if (show)
			ad.putExtra("isShow", "1");
		else
			ad.putExtra("isShow", "0");

		ad.putExtra("gravity", gravity);
		org.cocos2d.f.c.e().b().sendBroadcast(ad);
	}

	public void sendInterstitialBroadcast() {
		if (GameConfig.channel.equals("pub"))
			return;
		Intent ad = new Intent("com.alralio.talking.dragon.interstitial");
		org.cocos2d.f.c.e().b().sendBroadcast(ad);
	}
}
