/*
 * Shows an idle animation by swapping the image of a single IdleSprite, scaled by 2, every 0.08
 * seconds. The constructor gives the shared ActionManager the action for GameConfig.idleActionId.
 * onEnter schedules ccsUpdate, and onExit unschedules it and stops the manager. Each tick first
 * shows the manager's current frame name and only then advances the manager by dt, so the image
 * shows the state from before that tick's update.
 */
package com.alralio.talking.dragon.layer;

import com.alralio.talking.dragon.action.ActionFactory;
import com.alralio.talking.dragon.action.ActionManager;
import com.alralio.talking.dragon.action.GameAction;
import com.alralio.talking.dragon.action.IdleSprite;
import com.alralio.talking.dragon.util.GameConfig;

public class IdleDragonLayer extends org.cocos2d.d.b {
	public IdleDragonLayer() {
		initStage();
		initIdleSprite();
	}

	private void initStage() {
		stageController = ActionManager.getInstance();
		GameAction repeatAction = ActionFactory.create(GameConfig.idleActionId);
		stageController.setAction(repeatAction);
	}

	private void initIdleSprite() {

		idleSprite = IdleSprite.create("idle/idle_"
				+ String.format("%05d.jpg", 0));
		// Added at z -1 so that it sits below children added at the default order.
		this.addChild(idleSprite, -1);
		idleSprite.setScale(2.0f);
	}

	private void updateIdleFrame() {
		String fileName = stageController.getFrameName();
		idleSprite.setImage(fileName);
	}

	public void ccsUpdate(float dt) {
		lastUpdateMillis = System.currentTimeMillis();
		updateIdleFrame();
		stageController.update(dt);
	}

	@Override
	public void onEnter() {
		super.onEnter();
		this.schedule("ccsUpdate", 0.08f);
		lastUpdateMillis = System.currentTimeMillis();
	}

	@Override
	public void onExit() {
		super.onExit();
		this.unschedule("ccsUpdate");
		stageController.stop();
	}

	private ActionManager stageController;
	private IdleSprite idleSprite;
	long lastUpdateMillis;
}
