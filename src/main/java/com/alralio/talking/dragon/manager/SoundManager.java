/*
 * Plays and stops sound clips through org.cocos2d.h.a_2.a(), addressing each clip by a small game
 * index that soundIds maps to a raw resource id. preload sets both values passed to that object to
 * 1.0, then hands it every mapped resource id with the Context.
 */
package com.alralio.talking.dragon.manager;

import android.content.Context;
import android.util.Log;
import android.util.SparseIntArray;

import com.alralio.talking.dragon.R;

public class SoundManager {

	/**
	 * Maps game index to raw resource id; only 0, 5, 10, 13 and 15 are mapped. It is static but
	 * filled only by the constructor, so it stays null until getInstance first runs.
	 */
	public static SparseIntArray soundIds;
	private static SoundManager instance;

	private SoundManager() {
		soundIds = new SparseIntArray();
		soundIds.put(0, R.raw.action1);
		soundIds.put(5, R.raw.action2);
		soundIds.put(10, R.raw.belly);
		soundIds.put(13, R.raw.touchhead);
		soundIds.put(15, R.raw.turnright);
	}

	public static SoundManager getInstance() {
		if (instance == null)
			instance = new SoundManager();
		return instance;
	}

	private void resetVolume() {
		org.cocos2d.h.a_2 soundEngine = org.cocos2d.h.a_2.a();
		soundEngine.b(1.0f);
		soundEngine.a(1.0f);
	}

	public void play(int index) { 
		try{ 
			// SparseIntArray.get returns 0 for an unmapped index, so this test skips indexes that
			// have no clip, such as 3.
			if (soundIds.get(index) > 0) {
				Log.e("开始播放","**********"+index);
				int soundId = soundIds.get(index);
				org.cocos2d.h.a_2.a().b(org.cocos2d.f.c.e().b(), soundId);
			} else
				Log.e("playgame", "sound source null");
		}
		catch(Exception e){
			Log.e("game", e.toString());
		}
	}

	/**
	 * Unlike play and stop, this method catches no exceptions.
	 */
	public void playLoop(int index, boolean loop) {
		if (soundIds.get(index) > 0) {
			org.cocos2d.h.a_2.a().a(
					org.cocos2d.f.c.e().b(), soundIds.get(index),
					loop);
		}
	}

	public void preload(Context context) {
		resetVolume();

		// valueAt walks the resource ids, not the game indexes.
		for (int i = 0; i < soundIds.size(); i++) {
			org.cocos2d.h.a_2.a().a(context, soundIds.valueAt(i)); 
		}
	}

	public void stopAll() {
		org.cocos2d.h.a_2.a().b();
		org.cocos2d.h.a_2.a().d();
	}

	public void stop(int index) {
		try
		{
			if (soundIds.get(index) > 0) {
				Log.e("停止播放","**********"+index);
				int soundId = soundIds.get(index);
				org.cocos2d.h.a_2.a().c(org.cocos2d.f.c.e().b(), soundId);
			}
		}
		catch(Exception e){
			Log.e("game", e.toString());
		}
	}

	public void release() {
		org.cocos2d.h.a_2.a().c();
	}
}
