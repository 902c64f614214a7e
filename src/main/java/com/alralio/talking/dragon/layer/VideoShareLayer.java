/*
 * Shows a panel of play, share, save and close buttons for a recorded video in front of a scaled
 * black image, and passes the button presses to ActionManager and MainActivity. The saved flag
 * links the handlers: the first save or share calls saveVideo and sets the flag, a later save only
 * posts a toast, and close clears the flag and restores the save button. savedSprite sits at the
 * same spot as saveButton and is shown in its place after a save. Share sends the file named from
 * the stored vediocount.
 */
package com.alralio.talking.dragon.layer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alralio.talking.dragon.action.ActionManager;
import com.alralio.talking.dragon.manager.PrefsManager;
import com.alralio.talking.dragon.screen.GameLayer;
import com.alralio.talking.dragon.util.GameConfig;
import com.alralio.talking.dragon.util.ScaleButton;
import com.alralio.talking.dragon.main.MainActivity;

import java.io.File;

import org.cocos2d.a.c.n;

public class VideoShareLayer extends BaseLayer {
	public org.cocos2d.e.a_2 buttonMenu;

	public VideoShareLayer() {
		addBackground();
		addButtons();
		this.setScale(0.2f);
		org.cocos2d.a.c.m scaleTo = org.cocos2d.a.c.m.a(0.1f, 1.1f);
		org.cocos2d.a.c.m scaleTo2 = org.cocos2d.a.c.m.a(0.08f, 0.9f);
		this.runAction(n.a(scaleTo, scaleTo2, org.cocos2d.a.c.m.a(0.1f, 1.0f)));
	}

	private void addButtons() {
		float posY = 0;
		ScaleButton playVideo = ScaleButton.create(
				org.cocos2d.f.j.a("play_01.png", true), this, "ccsPlayVideo");
		// All buttons share x = 240*uiScaleX. With uiScaleY = 1, play sits at y 540, share at 440,
		// save and savedSprite at 340, and close at 240.
		posY = 600 * GameConfig.uiScaleY;
		posY -= 60 * GameConfig.uiScaleY;
		playVideo.setPosition(240 * GameConfig.uiScaleX, posY);
		playVideo.setScale(0.8f);
		ScaleButton shareVideo = ScaleButton.create(org.cocos2d.f.j.a("share2_01.png",
				true), this, "ccsShareVideo");
		posY = 480 * GameConfig.uiScaleY;
		posY -= 40 * GameConfig.uiScaleY;
		shareVideo.setPosition(240 * GameConfig.uiScaleX, posY);
		shareVideo.setScale(0.8f);
		org.cocos2d.f.j saveImage = org.cocos2d.f.j.a("save2_01.png", true);
		savedSprite = org.cocos2d.f.j.a("save2_02.png", true);

		// Placed on the same spot as saveButton at z 5 and hidden, so showing it later replaces
		// the hidden save button in view.
		savedSprite.setAnchorPoint(0.5f, 0.5f);

		posY = 360 * GameConfig.uiScaleY;
		posY -= 20 * GameConfig.uiScaleY;
		savedSprite.setPosition(240 * GameConfig.uiScaleX, posY);
		savedSprite.setScale(0.8f);
		savedSprite.setVisible(false);
		this.addChild(savedSprite, 5);

		saveButton = ScaleButton.create(saveImage, this, "ccsSaveVideo");
		posY = 360 * GameConfig.uiScaleY;
		posY -= 20 * GameConfig.uiScaleY;
		saveButton.setPosition(240 * GameConfig.uiScaleX, posY);
		saveButton.setScale(0.8f);
		ScaleButton backToMainMenu = ScaleButton.create(org.cocos2d.f.j.a(
				"close2_01.png", true), this, "ccsCloseVideo");
		backToMainMenu.setPosition(240 * GameConfig.uiScaleX, 240
				* GameConfig.uiScaleY);
		backToMainMenu.setScale(0.8f);
		buttonMenu = org.cocos2d.e.a_2.a(
				playVideo,
				shareVideo,
				saveButton,
				backToMainMenu);

		buttonMenu.setAnchorPoint(0, 0);
		buttonMenu.setPosition(0, 0);
		this.addChild(buttonMenu);

	}

	private void addBackground() {

		org.cocos2d.f.j blackScreen = org.cocos2d.f.j.a("blk.png");
		blackScreen.setScale(100);
		blackScreen.setPosition(360.0f, 640.0f);
		this.addChild(blackScreen);

	}

	private void shareVideo() {
		// Reads the counter with default 0 and adds one. For example, a stored value of 2 gives
		// storagePath + TalkingPrimitiveVedio3.mp4.
		int videoCount = (Integer) PrefsManager.getInstance().get("vediocount",
				0);
		videoCount++;
		String fileName = GameConfig.storagePath + "TalkingPrimitiveVedio"
				+ String.format("%d.mp4", videoCount);
		File file = new File(fileName);
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.putExtra("subject", file.getName());
		emailIntent.putExtra("body", GameConfig.marketUrl);
		Uri uri = Uri.fromFile(file);
		emailIntent.putExtra(Intent.EXTRA_STREAM, uri);

		// The name built above ends in .mp4, so this chain sets application/octet-stream.
		if (file.getName().endsWith(".gz")) {
			emailIntent.setType("application/x-gzip");
		} else if (file.getName().endsWith(".txt")) {
			emailIntent.setType("text/plain");
		} else {
			emailIntent.setType("application/octet-stream");
		}

		Activity act = org.cocos2d.f.c.e().b();
		act.startActivity(emailIntent);
	}

	/**
	 * Restores the save state for the next video: shows saveButton again, hides savedSprite and
	 * clears saved, so the next save or share calls saveVideo again.
	 */
	public void ccsCloseVideo(Object sender) {
		ActionManager.getInstance().closeVideo();
		saveButton.a(true);
		saveButton.setVisible(true);
		savedSprite.setVisible(false);
		saved = false;
	}

	public void ccsPlayVideo(Object sender) {
		// Casts the object from org.cocos2d.f.c.e().d() to GameLayer, so this handler throws
		// ClassCastException unless that object is a GameLayer.
		GameLayer layer = (GameLayer) org.cocos2d.f.c.e().d();
		layer.showMainMode();
		ActionManager.getInstance().playVideo();
	}

	public void ccsSaveVideo(Object sender) {

		MainActivity activity = (MainActivity) org.cocos2d.f.c.e().b();

		// sender is cast to org.cocos2d.e.c and hidden, so this handler expects the menu item that
		// fired it.
		org.cocos2d.e.c menuitem = (org.cocos2d.e.c) sender;
		menuitem.a(false);
		menuitem.setVisible(false);
		this.savedSprite.setVisible(true);
		// The first press sets saved and calls saveVideo between showing and hiding the progress
		// dialog. A press after that, before any close, only posts VideoSavedToast.
		if (saved) {
			activity.runOnUiThread(new VideoSavedToast(this, activity));
		} else {
			saved = true;
			activity.showProgressDialog();
			ActionManager.getInstance().saveVideo();
			activity.hideProgressDialog();
			activity.showVideoSavedToast();
		}
	}

	public void ccsShareVideo(Object sender) {
		MainActivity activity = (MainActivity) org.cocos2d.f.c.e().b();
		activity.showProgressDialog();
		// Shares the saved flag with ccsSaveVideo, so a share after a save, or a second share,
		// does not call saveVideo again.
		if (!saved) {
			saved = true;
			ActionManager.getInstance().saveVideo();
		}
		activity.hideProgressDialog();
		shareVideo();
	}

	private org.cocos2d.f.j savedSprite;
	private boolean saved = false;
	private ScaleButton saveButton;
}
