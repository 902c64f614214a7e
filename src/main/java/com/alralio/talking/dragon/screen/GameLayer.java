/*
 * Builds the main game screen from five stacked child layers and switches which of them are
 * visible and take touches. Each construction runs loadPlists and GameConfig.load again, so saved
 * settings are reread every time this screen is created. Main mode enables the background and idle
 * dragon and hides the video-share layer, and edit mode does the reverse. onEnter always starts
 * with the video-share layer hidden and inert.
 */
package com.alralio.talking.dragon.screen;

import com.alralio.talking.dragon.action.ActionFactory;
import com.alralio.talking.dragon.action.ActionManager;
import com.alralio.talking.dragon.util.GameConfig;
import com.alralio.talking.dragon.layer.BackgroundLayer;
import com.alralio.talking.dragon.layer.DragonStageLayer;
import com.alralio.talking.dragon.layer.IdleDragonLayer;
import com.alralio.talking.dragon.layer.MenuLayer;
import com.alralio.talking.dragon.layer.VideoShareLayer;

public class GameLayer extends org.cocos2d.d.c {

	private BackgroundLayer backgroundLayer;
	private IdleDragonLayer idleDragonLayer;
	private DragonStageLayer stageLayer;
	private MenuLayer menuLayer;
	private VideoShareLayer videoShareLayer;

	private GameLayer() { 
		// loadPlists and GameConfig.load both run before any child layer is constructed.
		loadPlists();
		
		GameConfig.load();

		backgroundLayer = new BackgroundLayer();
		idleDragonLayer = new IdleDragonLayer();
		stageLayer = new DragonStageLayer();
		menuLayer = new MenuLayer();
		videoShareLayer = new VideoShareLayer();

		// Children are added in this order, background first and videoShareLayer last.
		addChild(backgroundLayer);
		addChild(idleDragonLayer);
		addChild(stageLayer);
		addChild(menuLayer);
		addChild(videoShareLayer);
	}

	public static org.cocos2d.d.c create() { 
		return new GameLayer();
	}

	private void loadPlists() {
		org.cocos2d.f.l.a().a("btns.plist");
		org.cocos2d.f.l.a().a("game.plist");
		org.cocos2d.f.l.a().a("baozha.plist");
		org.cocos2d.f.l.a().a("family.plist");
		org.cocos2d.f.l.a().a("hero.plist");
	}

	/**
	 * play only calls hideMenu and stop only calls showMenu.
	 */
	public void play() {
		menuLayer.hideMenu();
	}

	public void stop() {
		menuLayer.showMenu();
	}

	/**
	 * Main and edit modes mirror each other. Each makes one of backgroundLayer or videoShareLayer
	 * (with its buttonMenu) interactive, and shows or hides idleDragonLayer.
	 */
	public void showMainMode() {
		backgroundLayer.setInteractive(true);

		videoShareLayer.setInteractive(false);
		videoShareLayer.setVisible(false);

		videoShareLayer.buttonMenu.setInteractive(false);

		idleDragonLayer.setVisible(true);
		idleDragonLayer.setInteractive(true);
	}

	public void showEditMode() {
		backgroundLayer.setInteractive(false);

		videoShareLayer.setInteractive(true);
		videoShareLayer.setVisible(true);

		videoShareLayer.buttonMenu.setInteractive(true);

		idleDragonLayer.setVisible(false);
		idleDragonLayer.setInteractive(false);
	}

	/**
	 * After recording stops: the share layer shows and the menu hides.
	 */
	public void resetState() {
		showEditMode();
		play();
	}

	public void startIdleAction() {
		// Sets the action built from GameConfig.idleActionId, which is 6 unless changed.
		ActionManager.getInstance().setAction(ActionFactory.create(GameConfig.idleActionId));
	}

	/**
	 * pause just forwards to menuLayer.videoTapped.
	 */
	public void pause() {
		menuLayer.videoTapped();
	}

	@Override 
	public void onEnter() { 
		super.onEnter(); 

		// Repeats the video-share half of showMainMode and leaves backgroundLayer and
		// idleDragonLayer unchanged.
		videoShareLayer.setInteractive(false);  
		videoShareLayer.setVisible(false); 

		videoShareLayer.buttonMenu.setInteractive(false);
	}

	@Override
	public void onExit() {
		super.onExit();
	}
}
