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

	private BackgroundLayer topBar;
	private IdleDragonLayer bottomBar;
	private DragonStageLayer menuPanel;
	private MenuLayer playPanel;
	private VideoShareLayer sidePanel;

	/**
	 * Plists and GameConfig.load both run before any child layer constructor does.
	 */
	private GameLayer() { 
		loadPlists();
		
		GameConfig.load();

		topBar = new BackgroundLayer();
		bottomBar = new IdleDragonLayer();
		menuPanel = new DragonStageLayer();
		playPanel = new MenuLayer();
		sidePanel = new VideoShareLayer();

		addChild(topBar);
		addChild(bottomBar);
		addChild(menuPanel);
		addChild(playPanel);
		addChild(sidePanel);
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

	public void play() {
		playPanel.hideMenu();
	}

	public void stop() {
		playPanel.showMenu();
	}

	/**
	 * Main and edit modes mirror each other. Each makes one of topBar or sidePanel (with its
	 * buttonMenu) interactive, and shows or hides bottomBar.
	 */
	public void showMainMode() {
		topBar.setInteractive(true);

		sidePanel.setInteractive(false);
		sidePanel.setVisible(false);

		sidePanel.buttonMenu.setInteractive(false);

		bottomBar.setVisible(true);
		bottomBar.setInteractive(true);
	}

	public void showEditMode() {
		topBar.setInteractive(false);

		sidePanel.setInteractive(true);
		sidePanel.setVisible(true);

		sidePanel.buttonMenu.setInteractive(true);

		bottomBar.setVisible(false);
		bottomBar.setInteractive(false);
	}

	/**
	 * After recording stops: the share layer shows and the menu hides.
	 */
	public void resetState() {
		showEditMode();
		play();
	}

	public void startIdleAction() {
		ActionManager.getInstance().setAction(ActionFactory.create(GameConfig.idleActionId));
	}

	public void pause() {
		playPanel.videoTapped();
	}

	/**
	 * Every entry resets the side panel to its main-mode state: hidden and not interactive.
	 */
	@Override 
	public void onEnter() { 
		super.onEnter(); 

		sidePanel.setInteractive(false);  
		sidePanel.setVisible(false); 

		sidePanel.buttonMenu.setInteractive(false);
	}

	@Override
	public void onExit() {
		super.onExit();
	}
}
