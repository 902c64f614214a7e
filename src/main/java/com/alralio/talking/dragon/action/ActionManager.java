package com.alralio.talking.dragon.action;

import com.alralio.talking.dragon.manager.PrefsManager;
import com.alralio.talking.dragon.manager.SoundManager;
import com.alralio.talking.dragon.util.GameConfig;

/**
 * Plays the dragon: the looping idle action, or one action at a time over it. Each update shows
 * the next frame; when an action ends, the loop resumes.
 */
public class ActionManager {
	private static ActionManager instance;
	private GameAction loopAction;
	private GameAction currentAction;
	private int index;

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
		index++;
		if (index >= shownAction().getFrameCount()) {
			index = 0;
			currentAction = null;
		}
	}

	public String getFrameName() {
		return getBgFilePath() + String.format("%05d.jpg", getIndex());
	}

	public String getBgFilePath() {
		return shownAction().getPrefix();
	}

	public int getIndex() {
		return index;
	}

	public int getIsBusy() {
		return currentAction != null ? 1 : 0;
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
	}

	public void stopVideo() {
	}

	public void playVideo() {
	}

	public void saveVideo() {
	}

	public void closeVideo() {
	}

	/**
	 * Stores the shop state as strings, as GameConfig.load reads it back.
	 */
	public void save() {
		PrefsManager prefs = PrefsManager.getInstance();
		prefs.put("itemCounts", GameConfig.join(GameConfig.itemCounts));
		prefs.put("weatherIds", GameConfig.join(GameConfig.weatherIds));
		prefs.put("themeIds", GameConfig.join(GameConfig.themeIds));
		prefs.put("selectedItem", String.valueOf(GameConfig.selectedItem));
		prefs.put("selectedTheme", String.valueOf(GameConfig.selectedTheme));
	}
}
