/*
 * Shows a captured photo for review: the image in fileName is drawn over the one in bgName and
 * covered by a frame, with close, save, game and share buttons below. Alongside these sprites it
 * builds one composite Bitmap from the same two asset files. ccsSave writes that bitmap as a PNG
 * and notifies the media scanner, ccsShare inserts it into the media store and opens a chooser,
 * and ccsGame hands it to AdController. The layer starts at scale 0.2 and recycles composite in
 * onExit, so its handlers must not run after exit.
 */
package com.alralio.talking.dragon.layer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;

import com.alralio.talking.dragon.R;
import com.alralio.talking.dragon.manager.AdController;
import com.alralio.talking.dragon.util.GameConfig;
import com.alralio.talking.dragon.util.ScaleButton;
import com.alralio.talking.dragon.main.MainActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.a.c.n;

public class PhotoLayer extends org.cocos2d.d.b {
	private Bitmap composite;
	/**
	 * Field initializers run in order before the constructor body, so activity is set before
	 * appName reads its resources; the cast assumes org.cocos2d.f.c.e().b() is a MainActivity.
	 */
	MainActivity activity = (MainActivity) org.cocos2d.f.c.e()
			.b();
	private String appName =activity.getResources().getString(R.string.app_name);

	public PhotoLayer(String fileName,String bgName) {
		// addPhotos runs first because it also builds composite, which the save, share and game
		// handlers rely on.
		addPhotos(fileName,bgName);
		addFrame();
		addButtons();
		this.setScale(0.2f);
		
		this.runAction(n.a(org.cocos2d.a.c.m
				.a(0.1f, 1.1f), org.cocos2d.a.c.m.a(
				0.08f, 0.9f), org.cocos2d.a.c.m.a(0.1f,
				1.0f)));
	}
	// Draws bmp2 over a copy of bmp1
	public static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
		Bitmap result = null;
		// A null bmp1 gives a null result; otherwise the result has bmp1's size and bmp2 is drawn
		// from the top-left corner, so any part of bmp2 beyond that size is cut off.
		if(bmp1!=null){
		result = Bitmap.createBitmap( 
				bmp1.getWidth(), bmp1.getHeight(),
				Bitmap.Config.ARGB_8888);
		
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(bmp1, 0, 0, null);
		canvas.drawBitmap(bmp2, 0, 0, null);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		}
		return result;
	}
	public static Bitmap loadBitmap(String filename){
		Bitmap bmp = null;
		try {
			// Reads from the app's assets through the activity; a missing or unreadable file is
			// logged and yields null, and a null background makes overlay return a null composite.
			InputStream is = org.cocos2d.f.c.e()
					.b().getAssets().open(filename);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			bmp = BitmapFactory.decodeStream(is, null, opts);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			bmp = null;
		}
		return bmp;
	}
	private void addButtons() {

		// The four buttons share one row at y = 45 * uiScaleY, spaced 120 units apart from x = 420
		// down to 60: close, save, game, share.
		ScaleButton closeItem = ScaleButton.create(
				org.cocos2d.f.j.a("close_temp.png"), this, "ccsClose");
		closeItem.setPosition(420 * GameConfig.uiScaleX, GameConfig.uiScaleY * 45);
		closeItem.setScale(0.8f);

		ScaleButton saveItem = ScaleButton.create(
				org.cocos2d.f.j.a("save_01.png", true), this, "ccsSave");
		saveItem.setPosition(300 * GameConfig.uiScaleX, GameConfig.uiScaleY * 45);
		saveItem.setScale(0.8f);

		ScaleButton gameItem = ScaleButton.create(
				org.cocos2d.f.j.a("game_01_temp.png"), this, "ccsGame");
		gameItem.setPosition(180 * GameConfig.uiScaleX, GameConfig.uiScaleY * 45);
		gameItem.setScale(0.8f);

		ScaleButton shareItem = ScaleButton.create(
				org.cocos2d.f.j.a("rate_01_temp.png"), this, "ccsShare");
		shareItem.setPosition(60 * GameConfig.uiScaleX, GameConfig.uiScaleY * 45);
		shareItem.setScale(0.8f);

		org.cocos2d.e.a_2 menu = org.cocos2d.e.a_2.a(closeItem, saveItem, gameItem, shareItem);
		menu.setAnchorPoint(0, 0);
		menu.setPosition(0, 0);
		this.addChild(menu);
	
	}

	private void addPhotos(String fileName,String bgName) {

		// composite comes from the unscaled asset bitmaps with bgName underneath; the sprites
		// below only display the same files and do not change what is saved or shared.
		composite = overlay(loadBitmap(bgName), loadBitmap(fileName));

		org.cocos2d.f.j bg = org.cocos2d.f.j.a(bgName);
		// Background and photo use the same scale and position so they line up on screen.
		bg.setScaleX(0.91f);
		bg.setScaleY(0.85f);
		bg.setPosition(360, 658);
		addChild(bg);
		
		org.cocos2d.f.j sprite = org.cocos2d.f.j.a(fileName);
		sprite.setScaleX(0.91f);
		sprite.setScaleY(0.85f);
		sprite.setPosition(360, 658);
		addChild(sprite);

	}

	private void addFrame() {
		// Added after the photos, so at the same z order it is drawn over them.
		org.cocos2d.f.j frame = org.cocos2d.f.j.a("photograph_frame.png");
		frame.setPosition(360, 640);

		addChild(frame);

	}
		public void ccsClose(Object sender) {
		AdController.getInstance().show(1);

	}

	public void ccsGame(Object sender) {
		AdController.getInstance().showPuzzle(composite);
	}

	public void ccsSave(Object sender) {

		// The save time in milliseconds names the file, e.g. mnt/sdcard/<appName>1700000000000.png,
		// so a later save does not overwrite an earlier one.
		File mediaFile = new File("mnt/sdcard/"
				+ appName
				+ System.currentTimeMillis() + ".png");
	
			try {
				// A createNewFile failure is ignored; the FileOutputStream below then either
				// creates the file itself or fails and ends the save without a toast.
				mediaFile.createNewFile();
			} catch (IOException e) {
			}
		
		FileOutputStream fo = null;
		try {
			fo = new FileOutputStream(mediaFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}

		// PNG is lossless, so the quality argument 100 does not change the output.
		composite.compress(Bitmap.CompressFormat.PNG, 100, fo);
		try {
			fo.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fo.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Let the media scanner pick up the saved picture
		Uri uri = Uri.parse("file:///" + mediaFile.toString());
		activity.sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

		  // The confirmation toast is posted to the UI thread through SaveNotifier.
		  activity.runOnUiThread(new SaveNotifier(this));
		
	}

	public void ccsShare(Object sender) {

		final String shareText = appName+"-"+ "More Talking App for android.";	
		// Each share inserts a new copy of composite into the media store; its content URI is what
		// gets attached. When the insert fails, nothing is shared.
		String inserted = MediaStore.Images.Media.insertImage(activity.getContentResolver(), composite, null, null);
		if (inserted == null)
			return;
		Uri uri = Uri.parse(inserted);
        Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, appName+"  Picture");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
        intent.setType("image/*");
        intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
       // The chooser is titled with appName; the attached image is the media-store copy, not a
       // file written by ccsSave.
       activity.startActivity(Intent.createChooser(intent, appName));
	}

	@Override
	public void onExit() {
	
		super.onExit();
		// After this runs, composite is null, so ccsSave, ccsShare and ccsGame must not be reached
		// once the layer has exited.
		if(!composite.isRecycled()){
			composite.recycle();
			composite=null;
		}
		
	}
	
}
