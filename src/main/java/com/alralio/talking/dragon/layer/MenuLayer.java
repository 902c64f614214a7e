/*
 * Builds the in-game control overlay: a set of action buttons in leftMenu and a pop-up group of
 * video, camera, game, rate and family buttons held inside menuBackground, which ccsmore expands
 * and collapses. Each ScaleButton is created with this layer and the name of one of its ccs
 * methods. Those methods either start numbered GameActions through ActionManager or hand off to
 * AdController. Touches are also read directly: touching one of two fixed zones plays an action,
 * and a long horizontal drag counts as a swipe. The handlers share menuOpen and videoState, and
 * stopping a video resets the GameLayer to its idle action.
 */
package com.alralio.talking.dragon.layer;

import android.view.MotionEvent;

import com.alralio.talking.dragon.action.ActionFactory;
import com.alralio.talking.dragon.action.ActionManager;
import com.alralio.talking.dragon.action.GameAction;
import com.alralio.talking.dragon.manager.AdController;
import com.alralio.talking.dragon.screen.GameLayer;
import com.alralio.talking.dragon.util.GameConfig;
import com.alralio.talking.dragon.util.GeometryUtils;
import com.alralio.talking.dragon.util.ScaleButton;

import org.cocos2d.a.c.n;
import org.cocos2d.a.c.o;
import org.cocos2d.events.CCTouchDispatcher;

public class MenuLayer extends BaseLayer {

	ScaleButton familyButton;
	private org.cocos2d.f.j videoLogo;
	private org.cocos2d.f.j videoGoal;
	/**
	 * Starts as vediostop in initButtons; only toggleVideo changes it afterwards.
	 */
	private VideoState videoState;
	ScaleButton likeButton;
	ScaleButton gameButton;
	ScaleButton cameraButton;
	ScaleButton videoButton;
	private org.cocos2d.f.j videoSprite;
	org.cocos2d.f.j menuBackground;
	private org.cocos2d.e.a_2 leftMenu;
	private org.cocos2d.e.a_2 rightMenu;
	/**
	 * True while the pop-up group is expanded; initButtons sets it false, and each ccsmore call
	 * flips it.
	 */
	private boolean menuOpen;
	/**
	 * Touch areas in scene coordinates tested by handleTouch; they are built once by
	 * initTouchZones in the constructor.
	 */
	private org.cocos2d.j.e leftZone;
	private org.cocos2d.j.e rightZone;
	/**
	 * Converted point of the current accepted touch-down, or null when no swipe is being tracked.
	 */
	private org.cocos2d.j.d touchStart;

	public MenuLayer() {
		resetTouch();
		initButtons();
		initTouchZones();
	}

	// Plays the action for the touched zone
	private void handleTouch(org.cocos2d.j.d p) {
		// leftZone is tested first, so a point inside both zones plays only action 12.
		if (org.cocos2d.j.e.a(leftZone, p)) {
			GameAction ga = ActionFactory
					.getAction(12);
			ActionManager.getInstance().doGameAction(ga);
		} else if (org.cocos2d.j.e.a(rightZone, p)) {
			GameAction ga = ActionFactory
					.getAction(9);
			ActionManager.getInstance().doGameAction(ga);
		}
	}

	private void resetTouch() {
		touchStart = null;
	}

	private void initTouchZones() {
		// Zone corners are raw scene units and are not multiplied by GameConfig.uiScaleX/uiScaleY,
		// unlike the button positions. The two rectangles meet at (320, 706).
		leftZone = GeometryUtils.rectFromPoints(
				org.cocos2d.j.d.c(139, 462), org.cocos2d.j.d.c(320, 706));
		rightZone = GeometryUtils.rectFromPoints(
				org.cocos2d.j.d.c(320, 706), org.cocos2d.j.d.c(468, 847));

	}

	private void initButtons() {
		ScaleButton moreItem = ScaleButton.create(org.cocos2d.f.j.a(
				"more_01.png", true), this, "ccsmore");
		moreItem.setPosition(430 * GameConfig.uiScaleX, 110
				* GameConfig.uiScaleY);
		moreItem.setScale(0.8f);

		ScaleButton item01 = ScaleButton.create(org.cocos2d.f.j.a(
				"action01.png", true), this, "ccsactionfirst");
		item01.setPosition(430 * GameConfig.uiScaleX, 720
				* GameConfig.uiScaleY);
		item01.setScale(0.8f);

		ScaleButton item02 = ScaleButton.create(org.cocos2d.f.j.a(
				"action02.png", true), this, "ccsactionsecond");
		item02.setPosition(50 * GameConfig.uiScaleX, 720
				* GameConfig.uiScaleY);
		item02.setScale(0.8f);

		ScaleButton item03 = ScaleButton.create(org.cocos2d.f.j.a(
				"action03.png", true), this, "ccsactionthird");
		item03.setPosition(430 * GameConfig.uiScaleX, 720
				* GameConfig.uiScaleY);
		item03.setScale(0.8f);
		item03.setVisible(false);

		ScaleButton item04 = ScaleButton.create(org.cocos2d.f.j.a(
				"action04.png", true), this, "ccsactionfour");
		item04.setPosition(50 * GameConfig.uiScaleX, 610
				* GameConfig.uiScaleY);
		item04.setScale(0.8f);
		item04.setVisible(false);

		ScaleButton actionShop = ScaleButton.create(org.cocos2d.f.j.a(
				"actionshop.png", true), this, "ccsactionshop");
		actionShop.setPosition(430 * GameConfig.uiScaleX, 500
				* GameConfig.uiScaleY);
		// The label text is the total score read once at this moment; the label is not kept in a
		// field, so nothing in this class updates it later.
		org.cocos2d.f.d label = org.cocos2d.f.d.a(
				String.valueOf(GameConfig.totalScore.getValue()),
				GameConfig.defaultFontFile, 25);
		label.setPosition(actionShop.getBoundingBox().b.a * 0.3f,
				actionShop.getBoundingBox().b.b * 0.15f);
		actionShop.addChild(label);
		actionShop.setVisible(false);

		ScaleButton item05 = ScaleButton.create(org.cocos2d.f.j.a(
				"action05.png", true), this, "ccsactionfive");
		item05.setPosition(50 * GameConfig.uiScaleX, 70 * GameConfig.uiScaleY);
		item05.setScale(0.8f);
		item05.setVisible(false);

		// Anchor (1, 0) puts the pivot at the right-bottom corner, so scaling menuBackground grows
		// and shrinks it toward the point placed next to moreItem.
		menuBackground = org.cocos2d.f.j.a("menu_bg.png", true);
		menuBackground.setAnchorPoint(1, 0);
		menuBackground.setPosition(moreItem.getPosition().a
				- (moreItem.getContentSize().a) / 7,
				moreItem.getPosition().b - 20);
		addChild(menuBackground);

		likeButton = ScaleButton.create(org.cocos2d.f.j.a("rate_01.png",
				true), this, "ccslike");
		likeButton.setPosition(40 * GameConfig.uiScaleX, 50
				* GameConfig.uiScaleY);
		likeButton.setScale(0.8f);

		cameraButton = ScaleButton.create(org.cocos2d.f.j.a("camra_01.png",
				true), this, "ccsCamera");
		cameraButton.setPosition(120 * GameConfig.uiScaleX, 130
				* GameConfig.uiScaleY);
		cameraButton.setScale(0.8f);

		gameButton = ScaleButton.create(org.cocos2d.f.j.a("game_01.png", true),
				this, "ccsgame");
		gameButton.setPosition(200 * GameConfig.uiScaleX, 130
				* GameConfig.uiScaleY);
		gameButton.setScale(0.8f);

		videoState = VideoState.vediostop;
		videoSprite = org.cocos2d.f.j.a("video_01.png", true);
		videoButton = ScaleButton.create(videoSprite, this, "ccsVideo");

		videoButton.setPosition(40 * GameConfig.uiScaleX, 130
				* GameConfig.uiScaleY);
		videoButton.setScale(0.8f);

		videoLogo = org.cocos2d.f.j.a("video_logo.png", true);
		videoLogo.setPosition(240 * GameConfig.uiScaleX, 690
				* GameConfig.uiScaleY);
		videoLogo.setVisible(false);
		addChild(videoLogo);
		videoGoal = org.cocos2d.f.j.a("video_goal.png", true);
		videoGoal.setPosition(240 * GameConfig.uiScaleX, 400
				* GameConfig.uiScaleY);
		videoGoal.setVisible(false);
		addChild(videoGoal);

		familyButton = ScaleButton.create(org.cocos2d.f.j.a("family.png", true),
				this, "ccsFamily");
		familyButton.setPosition(120 * GameConfig.uiScaleX, 50
				* GameConfig.uiScaleY);
		familyButton.setScale(0.8f);

		leftMenu = org.cocos2d.e.a_2.a(moreItem, item01, item02, item03, item04, item05,
				actionShop);
		leftMenu.setAnchorPoint(0, 0);
		leftMenu.setPosition(0, 0);
		addChild(leftMenu);

		// rightMenu is a child of menuBackground rather than of this layer, so scaling
		// menuBackground to 0 also shrinks these five buttons out of sight while leftMenu stays as
		// it is.
		rightMenu = org.cocos2d.e.a_2.a(videoButton, cameraButton, gameButton,
				likeButton, familyButton);
		rightMenu.setAnchorPoint(0, 0);
		rightMenu.setPosition(0, -25);
		menuBackground.addChild(rightMenu);
		
		menuBackground.setScale(0.8f);
		menuBackground.setPosition(menuBackground.getPosition().a + 35
				* GameConfig.uiScaleX, menuBackground.getPosition().b - 35
				* GameConfig.uiScaleY);

		// The pop-up menu starts collapsed
		menuBackground.setScale(0f);
		menuOpen = false;
	}

	private void swipeLeft() {

	}

	private void swipeRight() {
		GameAction ga = ActionFactory.getAction(16);
		ActionManager.getInstance().doGameAction(ga);
	}

	/**
	 * Flips between the two video states: the start branch marks vedioing and shows videoLogo and
	 * videoGoal; the stop branch reverses each step and then returns the GameLayer to idle.
	 */
	private void toggleVideo() {
		if (videoState == VideoState.vediostop) {
			videoState = VideoState.vedioing;
			videoSprite.b(cache.b("video_02.png"));
			// The +20/+20 offset here and the -20/-20 in the stop branch cancel out; changing one
			// without the other makes the button drift a little further with every toggle.
			videoButton.setPosition(videoButton.getPosition().a + 20,
					videoButton.getPosition().b + 20);
			videoLogo.setVisible(true);

			// Logo pulses while recording
			org.cocos2d.a.c.h out = org.cocos2d.a.c.h.a(0.3f, 120);
			// The pulse built from these two steps is attached to videoLogo only in this branch;
			// the stop branch hides the logo without touching its actions.
			org.cocos2d.a.c.h in = org.cocos2d.a.c.h.a(0.3f, 255);
			videoLogo
					.runAction(org.cocos2d.a.a.c.a(n.a(out,
							in)));
			videoGoal.setVisible(true);
			ActionManager.getInstance().continueVideo();
			
		} else {
			videoState = VideoState.vediostop;
			videoSprite.b(cache.b("video_01.png"));
			videoButton.setPosition(videoButton.getPosition().a - 20,
					videoButton.getPosition().b - 20);
			videoLogo.setVisible(false);
			videoGoal.setVisible(false);
			ActionManager.getInstance().stopVideo();
			ActionManager.getInstance().killAllAction();
			// The cast assumes the node returned by org.cocos2d.f.c.e().d() is a GameLayer; any
			// other type throws ClassCastException here, after the video has already been stopped
			// and actions killed.
			GameLayer gameLayer =(GameLayer) org.cocos2d.f.c.e()
	                .d();
			gameLayer.resetState();
			gameLayer.startIdleAction();
			
		}
	}

	/**
	 * hideMenu and showMenu mirror each other: the same b calls on this layer and on leftMenu with
	 * opposite flags, plus visibility.
	 */
	public void hideMenu() {
		b(false);
		setVisible(false);
		leftMenu.b(false);
	}

	public void showMenu() {
		b(true);
		setVisible(true);
		leftMenu.b(true);
	}

	public void videoTapped() {
		toggleVideo();
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// While ActionManager reports busy (1), the touch is declined by returning false, so no
		// zone action fires and touchStart stays as it was.
		if (ActionManager.getInstance().getIsBusy() == 1) {
			return false;
		} else {
			org.cocos2d.j.d viewPoint = org.cocos2d.j.d.c(event.getX(), event.getY());
			// touchStart holds the point after conversion by org.cocos2d.f.c.e().a, the same
			// conversion ccTouchesMoved applies before comparing x values.
			org.cocos2d.j.d touchPosition = org.cocos2d.f.c.e()
					.a(viewPoint);
			touchStart = touchPosition;
			// Zone actions fire on touch-down, not on release, and the same touch can still count
			// as a swipe afterwards.
			handleTouch(touchStart);
			return true;
		}
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {

		// Clearing touchStart stops swipe tracking until the next accepted touch-down.
		resetTouch();
		return true;

	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		org.cocos2d.j.d viewPoint = org.cocos2d.j.d.c(event.getX(), event.getY());
		org.cocos2d.j.d touchPosition = org.cocos2d.f.c.e()
				.a(viewPoint);

		if (touchStart != null) {
			// Checked on every move past 240 scene units; touchStart is cleared once a swipe fires,
			// so one long drag fires once. Rightward motion calls swipeLeft.
			float deltaX = (touchPosition.a - touchStart.a);
			// Example: touch-down at x = 400 and a move to x = 150 give deltaX = -250, below -240,
			// so swipeRight plays action 16; a move to x = 200 (-200) does nothing yet.
			if (deltaX > 240) {
				swipeLeft();
				resetTouch();
			} else if (deltaX < -240) {
				swipeRight();
				resetTouch();
			}
		}

		return true;
	}

	/**
	 * Each action-button handler plays its numbered action, then collapses the pop-up only when it
	 * is open and no video is running; ccsmore toggles, so calling it while closed would open it
	 * instead.
	 */
	public void ccsactionfirst(Object sender) {
		GameAction ga = ActionFactory
				.getAction(2);
		ActionManager.getInstance().doGameAction(ga);
		if(menuOpen && videoState==VideoState.vediostop){
			ccsmore(sender);
		}
	}

	public void ccsactionfive(Object sender) {
		GameAction ga = ActionFactory
				.getAction(17);
		ActionManager.getInstance().doGameAction(ga);
		if(menuOpen && videoState==VideoState.vediostop){
			ccsmore(sender);
		}
	}

	public void ccsactionfour(Object sender) {
		 GameAction ga = ActionFactory.getAction(5);
         ActionManager.getInstance().doGameAction(ga);
         if(menuOpen && videoState==VideoState.vediostop){
 			ccsmore(sender);
 		}

	}

	public void ccsactionsecond(Object sender) {
		GameAction ga = ActionFactory
				.getAction(3);
		ActionManager.getInstance().doGameAction(ga);
		if(menuOpen && videoState==VideoState.vediostop){
			ccsmore(sender);
		}
	}

	public void ccsactionshop(Object sender) {

	}

	public void ccsactionthird(Object sender) {
		GameAction ga = ActionFactory
				.getAction(4);
		ActionManager.getInstance().doGameAction(ga);
		if(menuOpen && videoState==VideoState.vediostop){
			ccsmore(sender);
		}
	}

	public void ccsCamera(Object sender) {
		// The photo name is the current frame prefix plus the frame index padded to five digits;
		// for example, index 42 gives prefix + "00042.jpg". It is passed to showPhoto together
		// with BG.jpg as the background.
		String framePrefix =ActionManager.getInstance().getFramePrefix();
		int i = ActionManager.getInstance().getIndex();
		String photoFile=framePrefix+String.format("%05d.jpg", i);
			AdController.getInstance()
				.showPhoto(photoFile, "BG.jpg");
	}
		
	public void ccsFamily(Object sender) {

		AdController.getInstance().show(2);
	}

	public void ccsgame(Object sender) {
		AdController.getInstance().show(4);	
	}

	public void ccslike(Object sender) {
		// When b() returns null the tap does nothing; otherwise the RateDialog is built and shown
		// on the Android UI thread through DialogRunnable, not on the thread delivering this
		// callback.
		if (org.cocos2d.f.c.e().b() != null) {
			org.cocos2d.f.c.e().b()
					.runOnUiThread(new DialogRunnable(this));
		}
	     
	}

	/**
	 * menuOpen flips after the animations start, so successive calls alternate between the two
	 * branches. Opening runs the scale sequence on menuBackground and org.cocos2d.a.c.f.d(0.1f) on
	 * each right-menu button; closing runs m.a(0.1f, 0) and org.cocos2d.a.c.g.d(0.1f). Both
	 * branches must list the same five buttons.
	 */
	public void ccsmore(Object sender) {
		if (!menuOpen) {
			org.cocos2d.a.c.m scale_up = org.cocos2d.a.c.m
					.a(0.1f, 1.1f);
			org.cocos2d.a.c.m scale_down = org.cocos2d.a.c.m
					.a(0.08f, 0.9f);
			org.cocos2d.a.c.m normal = org.cocos2d.a.c.m.a(0.1f,
					1.0f);
			menuBackground.runAction(o.a(n
					.a(scale_up, scale_down, normal),
					org.cocos2d.a.c.f.d(0.1f)));
			familyButton.runAction(org.cocos2d.a.c.f.d(0.1f));
			videoButton.runAction(org.cocos2d.a.c.f.d(0.1f));
			gameButton.runAction(org.cocos2d.a.c.f.d(0.1f));
			cameraButton.runAction(org.cocos2d.a.c.f.d(0.1f));
			likeButton.runAction(org.cocos2d.a.c.f.d(0.1f));
		} else {

			menuBackground.runAction(o.a(
					org.cocos2d.a.c.m.a(0.1f,
					  0),org.cocos2d.a.c.g.d(0.1f)));
			familyButton.runAction(org.cocos2d.a.c.g.d(0.1f));
			videoButton.runAction(org.cocos2d.a.c.g.d(0.1f));
			gameButton.runAction(org.cocos2d.a.c.g.d(0.1f));
			cameraButton.runAction(org.cocos2d.a.c.g.d(0.1f));
			likeButton.runAction(org.cocos2d.a.c.g.d(0.1f));

		}
		menuOpen = !menuOpen;
	}

	public void ccsVideo(Object sender) {
		// Same toggle as videoTapped, so the button and the public method keep one shared
		// videoState.
		toggleVideo();

	}

	@Override
	 public void onEnter() {
	  // Registers this layer for targeted touches at priority -129 with swallowing off (false), so
	  // other touch handlers still receive the same touches; this happens on every onEnter.
	  super.onEnter();
	  b(true);
	  CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, -129, false);
	 }
	
	
}
