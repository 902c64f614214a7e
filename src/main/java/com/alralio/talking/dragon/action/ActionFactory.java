package com.alralio.talking.dragon.action;

import com.alralio.talking.dragon.util.GameConfig;

/**
 * Ids name the dragon's sequences; the sound keys are SoundManager's. Ids with no animation give
 * null.
 */
public class ActionFactory {

	public static GameAction create(int id) {
		if (id == GameConfig.idleActionId)
			return new GameAction("idle/idle_", 5, -1, true);
		switch (id) {
		case 2:
			return new GameAction("action_1/action_1_", 20, 0, false);
		case 3:
			return new GameAction("action_2/action_2_", 68, 5, false);
		case 9:
			return new GameAction("belly/belly_", 36, 10, false);
		case 12:
			return new GameAction("head/head_", 11, 13, false);
		case 16:
			return new GameAction("tr/tr_", 32, 15, false);
		default:
			return null;
		}
	}

	public static GameAction getAction(int id) {
		return create(id);
	}
}
