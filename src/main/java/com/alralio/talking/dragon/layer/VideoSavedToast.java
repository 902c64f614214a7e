/*
 * Runnable that shows a long toast with GameConfig.storagePath on the given MainActivity.
 * VideoShareLayer posts it when save is pressed again after a save.
 */
package com.alralio.talking.dragon.layer;

import android.widget.Toast;

import com.alralio.talking.dragon.util.GameConfig;
import com.alralio.talking.dragon.main.MainActivity;

class VideoSavedToast implements Runnable {

	private final MainActivity activity;


	VideoSavedToast(VideoShareLayer videoLayer,MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		Toast.makeText(activity, "video saved:"+
	GameConfig.storagePath,Toast.LENGTH_LONG).show();
		
	}

}
