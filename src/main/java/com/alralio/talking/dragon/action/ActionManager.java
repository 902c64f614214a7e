package com.alralio.talking.dragon.action;

import android.util.Log;

import com.alralio.talking.dragon.layer.PhotoLayer;
import com.alralio.talking.dragon.manager.PrefsManager;
import com.alralio.talking.dragon.manager.SoundManager;
import com.alralio.talking.dragon.screen.GameLayer;
import com.alralio.talking.dragon.util.FileUtils;
import com.alralio.talking.dragon.util.GameConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jcodec.api.android.AndroidSequenceEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.Rational;

/**
 * Plays the dragon: the looping idle action, or one action at a time over it. Each update shows
 * the next frame; when an action ends, the loop resumes. While recording, each frame shown is
 * kept; a replay shows the kept frames instead, one per update.
 */
public class ActionManager {
	private static ActionManager instance;
	private GameAction loopAction;
	private GameAction currentAction;
	private int index;
	private final List<String> video = new ArrayList<>();
	private boolean recording;
	private boolean videoSaved;
	private int replay = -1;

	public static ActionManager getInstance() {
		if (instance == null)
			instance = new ActionManager();
		return instance;
	}

	public void setAction(GameAction action) {
		loopAction = action;
		if (currentAction == null)
			index = 0;
	}

	/**
	 * Ignored for null and while another action plays.
	 */
	public void doGameAction(GameAction action) {
		if (action == null || getIsBusy() == 1)
			return;
		currentAction = action;
		index = 0;
		SoundManager.getInstance().play(action.getSoundKey());
	}

	private GameAction shownAction() {
		return currentAction != null ? currentAction : loopAction;
	}

	public void update(float dt) {
		if (replay >= 0) {
			if (++replay >= video.size()) {
				replay = -1;
				((GameLayer) org.cocos2d.f.c.e().d()).resetState();
			}
			return;
		}
		if (recording)
			video.add(getFrameName());
		index++;
		if (index >= shownAction().getFrameCount()) {
			index = 0;
			if (!shownAction().isLooping())
				currentAction = null;
		}
	}

	public String getFrameName() {
		if (replay >= 0 && replay < video.size())
			return video.get(replay);
		return getFramePrefix() + String.format("%05d.jpg", getIndex());
	}

	public String getFramePrefix() {
		return shownAction().getPrefix();
	}

	public int getIndex() {
		return index;
	}

	public int getIsBusy() {
		return currentAction != null || replay >= 0 ? 1 : 0;
	}

	public void stop() {
		killAllAction();
	}

	public void killAllAction() {
		if (currentAction != null)
			SoundManager.getInstance().stop(currentAction.getSoundKey());
		currentAction = null;
		index = 0;
	}

	public void continueVideo() {
		video.clear();
		recording = true;
	}

	public void stopVideo() {
		recording = false;
	}

	public void playVideo() {
		replay = 0;
	}

	/**
	 * Encodes the recorded frames at one per 0.08 s tick into the file VideoShareLayer shares.
	 */
	public void saveVideo() {
		FileUtils.ensureDirectory(new File(GameConfig.storagePath));
		File file = new File(GameConfig.storagePath + "TalkingPrimitiveVedio"
				+ ((Integer) PrefsManager.getInstance().get("vediocount", 0) + 1) + ".mp4");
		try {
			AndroidSequenceEncoder encoder = new AndroidSequenceEncoder(
					NIOUtils.writableChannel(file), Rational.R(25, 2));
			for (String frame : video)
				encoder.encodeImage(PhotoLayer.loadBitmap(frame));
			encoder.finish();
			videoSaved = true;
		} catch (IOException e) {
			Log.e("game", e.toString());
		}
	}

	/**
	 * Drops the recording; a saved file takes its number, so the next one gets the next.
	 */
	public void closeVideo() {
		if (videoSaved)
			PrefsManager.getInstance().put("vediocount",
					(Integer) PrefsManager.getInstance().get("vediocount", 0) + 1);
		videoSaved = false;
		video.clear();
		GameLayer layer = (GameLayer) org.cocos2d.f.c.e().d();
		layer.showMainMode();
		layer.stop();
	}

	/**
	 * Stores the shop state as strings, as GameConfig.load reads it back.
	 */
	public void save() {
		PrefsManager prefs = PrefsManager.getInstance();
		prefs.put("itemCounts", GameConfig.join(GameConfig.propStates));
		prefs.put("weatherIds", GameConfig.join(GameConfig.backgroundStates));
		prefs.put("themeIds", GameConfig.join(GameConfig.themeStates));
		prefs.put("selectedItem", String.valueOf(GameConfig.selectedBackground));
		prefs.put("selectedTheme", String.valueOf(GameConfig.selectedTheme));
	}
}
