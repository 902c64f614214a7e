/*
 * Shows the end-of-game panel over a board or race layer. It records a new best score, credits
 * half the score to the running total, and offers retry (or next), home and rank buttons.
 * showLinkResult and showRaceResult differ in which best score they use and in the mode they set;
 * both save updated values through PrefsManager as XorCounter.encode strings. ccsmenucallback
 * dispatches on the pressed button's tag, and mode decides which leaderboard the rank button
 * opens. One of the show methods must run after construction, since only they set mode, add the
 * labels and, for races, retag retry.
 */
package com.alralio.talking.dragon.board;

import com.alralio.talking.dragon.util.GameConfig;
import com.alralio.talking.dragon.util.ScaleButton;
import com.alralio.talking.dragon.main.MainActivity;
import com.alralio.talking.dragon.node.ColorMenuLayer;
import com.alralio.talking.dragon.manager.AdController;
import com.alralio.talking.dragon.manager.PrefsManager;

import java.util.Random;

import org.cocos2d.j.j;

public class GameOverLayer extends ColorMenuLayer {
	
	org.cocos2d.j.f screenSize;
	
	ScaleButton homeButton, retryButton, rankButton;

	org.cocos2d.f.d scoreLabel;
	org.cocos2d.f.d highScoreLabel;
	
	Random random;
	/**
	 * The tags route ccsmenucallback. showRaceBackdrop turns retry into next. No button here
	 * carries tagMenu.
	 */
	private final int tagRetry = 1;
	private final int tagNext = 2;
	private final int tagHome = 3;
	private final int tagMenu = 4;
	private final int tagRank = 5;
	
	int mode = 0;  // 0: link board, 1: race
	
	public GameOverLayer(j color) {
		super(color);
		initLayout();
	}
	
	/**
	 * Builds the layer. The caller adds it as a child of the layer that ended, and ccsmenucallback
	 * later casts getParent back to that type.
	 */
	public static GameOverLayer create(){
		j color = j.a(0, 0, 0, 0);
        return new GameOverLayer(color);
	}
	
	private void initLayout() {
		screenSize = org.cocos2d.j.f.a(720,1280);
		random = new Random();
		
		org.cocos2d.d.a_2 background = org.cocos2d.d.a_2.a(j.a(0, 13, 40, 153));
		background.setPosition(org.cocos2d.j.d.b());
		this.addChild(background);
		
        // The three buttons share one callback and differ only by tag. They sit in a row at 40%
        // height: home on the left, retry in the centre and rank on the right.
        retryButton = ScaleButton.create(org.cocos2d.f.j.a("btn_retry.png", true), this, "ccsmenucallback");
        retryButton.setTag(tagRetry);
        retryButton.setPosition(screenSize.a * 0.5f, screenSize.b * 0.4f);
        
        rankButton = ScaleButton.create(org.cocos2d.f.j.a("btn_rank2.png", true), this, "ccsmenucallback");
        rankButton.setTag(tagRank);
        rankButton.setPosition(screenSize.a * 0.7f, screenSize.b * 0.4f);
        
        homeButton = ScaleButton.create(org.cocos2d.f.j.a("btn_home.png", true), this, "ccsmenucallback");
        homeButton.setTag(tagHome);
        homeButton.setPosition(screenSize.a * 0.3f, screenSize.b * 0.4f);
        
        org.cocos2d.e.a_2 menu = org.cocos2d.e.a_2.a(new org.cocos2d.e.c[]{retryButton, rankButton, homeButton});
        this.menu = menu;
        this.addChild(menu, 2);
        menu.setPosition(org.cocos2d.j.d.b());
	}
	
	/**
	 * Adds the pause_bg image centred on screen; both show methods call this first.
	 */
	private void addDimBackground() {
        org.cocos2d.f.j dim = org.cocos2d.f.j.a("pause_bg.png", true);
        dim.setPosition(screenSize.a / 2, screenSize.b / 2);
        this.addChild(dim);
	}
	
	private void showRaceBackdrop() {
		this.addDimBackground();
		
        retryButton.setTag(tagNext);
	}

	public void showLinkResult(int score){
		mode = 0;
		
		this.addDimBackground();
		// The best score changes only on a strictly higher score; a tie keeps the stored value and
		// skips the write.
		if(GameConfig.linkBestScore.getValue() < score) {
			GameConfig.linkBestScore.setValue(score);
			// The value is stored as masked,key text, so XorCounter.decodeValue can restore it.
			PrefsManager.getInstance().put("vdsgs", XorCounter.encode(GameConfig.linkBestScore.getValue()));
		}
		
		org.cocos2d.f.j coinIcon = org.cocos2d.f.j.a("jb.png", true);
		coinIcon.setPosition(screenSize.a * 0.4f, screenSize.b * 0.57f);
        this.addChild(coinIcon);

        // The number beside the coin icon is half the score, rounded down: a score of 9 shows 4.
        XorCounter reward = new XorCounter(score / 2);
		
        org.cocos2d.f.d rewardLabel = org.cocos2d.f.d.a("" + reward.getValue(), GameConfig.defaultFontFile, 40f);
        rewardLabel.setPosition(screenSize.a * 0.5f, coinIcon.getPosition().b);
        this.addChild(rewardLabel);
        rewardLabel.setAnchorPoint(0f, 0.5f);
        
        // Score sits at 64% height and high score at 50%, with the reward row at 57% between them.
        scoreLabel = org.cocos2d.f.d.a(String.format("Score %d", score), GameConfig.defaultFontFile, 40f);
        scoreLabel.setPosition(screenSize.a / 2, screenSize.b * 0.64f);
        this.addChild(scoreLabel);
		
        highScoreLabel = org.cocos2d.f.d.a(String.format("High Score %d", GameConfig.linkBestScore.getValue()), GameConfig.defaultFontFile, 40f);
        highScoreLabel.setPosition(screenSize.a / 2, screenSize.b * 0.5f);
        this.addChild(highScoreLabel);
        
        // The reward is added to the shared total and saved every time, whether or not the best
        // score changed.
        GameConfig.totalScore.setValue(GameConfig.totalScore.getValue() + reward.getValue());
		PrefsManager.getInstance().put("qsedx", XorCounter.encode(GameConfig.totalScore.getValue()));
	}
	
	/**
	 * Race result. It mirrors showLinkResult but uses raceBestScore and the next tag.
	 */
	public void showRaceResult(int score){
		mode = 1;
		
		// Retags retry as next, so the centre button starts a new race instead of a new board.
		this.showRaceBackdrop();
		
		if(GameConfig.raceBestScore.getValue() < score) {
			GameConfig.raceBestScore.setValue(score);
			PrefsManager.getInstance().put("dfgfd", XorCounter.encode(GameConfig.raceBestScore.getValue()));
		}
		
		org.cocos2d.f.j coinIcon = org.cocos2d.f.j.a("jb.png", true);
		coinIcon.setPosition(screenSize.a * 0.4f, screenSize.b * 0.57f);
        this.addChild(coinIcon);

        XorCounter reward = new XorCounter(score / 2);
		
        org.cocos2d.f.d rewardLabel = org.cocos2d.f.d.a("" + reward.getValue(), GameConfig.defaultFontFile, 40f);
        rewardLabel.setPosition(screenSize.a * 0.5f, coinIcon.getPosition().b);
        this.addChild(rewardLabel);
        rewardLabel.setAnchorPoint(0f, 0.5f);
     
        scoreLabel = org.cocos2d.f.d.a(String.format("Score %d", score), GameConfig.defaultFontFile, 40f);
        scoreLabel.setPosition(screenSize.a / 2, screenSize.b * 0.64f);
        this.addChild(scoreLabel);
		
        highScoreLabel = org.cocos2d.f.d.a(String.format("High Score %d", GameConfig.raceBestScore.getValue()), GameConfig.defaultFontFile, 40f);
        highScoreLabel.setPosition(screenSize.a / 2, screenSize.b * 0.5f);
        this.addChild(highScoreLabel);
        
        GameConfig.totalScore.setValue(GameConfig.totalScore.getValue() + reward.getValue());
		PrefsManager.getInstance().put("qsedx", XorCounter.encode(GameConfig.totalScore.getValue()));
	}
	
	public void ccsmenucallback(Object sender) {
		// Every sender must be a ScaleButton, since its tag is read through that cast. The
		// activity is used only by the rank case.
		int tag = ((ScaleButton)sender).getTag();
		MainActivity activity = (MainActivity)org.cocos2d.f.c.e().b();
		
        switch (tag) {
            // Next exists only after a race result, so the parent is a RaceLayer. It and its
            // children are removed before a fresh RaceLayer is added under
            // org.cocos2d.f.c.e().d().
            case tagNext: {
                RaceLayer parent = (RaceLayer)this.getParent();
                parent.removeAllChildren(true);
                parent.removeFromParentAndCleanup(true);
                
            	org.cocos2d.f.c.e().d().addChild(new RaceLayer());
            	break;
            }
            case tagRetry:
            {
                // Retry keeps its tag only after showLinkResult, whose shown caller
                // BoardLayer.gameOver made a BoardLayer the parent, so this cast holds. A new
                // board then replaces the old one.
                BoardLayer parent = (BoardLayer)this.getParent();
                parent.removeAllChildren(true);
                parent.removeFromParentAndCleanup(true);
                
            	org.cocos2d.f.c.e().d().addChild(new BoardLayer());
            	break;
            }
            // Menu and home both only call AdController.show with 4.
            case tagMenu:
            {
            	AdController.getInstance().show(4);
            	
            	break;
            }
            case tagHome:
            {
            	AdController.getInstance().show(4);
            	break;
            }
            case tagRank: {
            	 // mode picks the leaderboard: 1 sends the race best and 0 sends the link best.
            	 if(mode == 1){
            		 activity.showRunningHighScore(GameConfig.raceBestScore.getValue());
            	} else if(mode == 0) {
            		 activity.showLinkHighScore(GameConfig.linkBestScore.getValue());
            	}
            	break;
            }
            default:
            {
            	break;
            }
            
        }
	}
	
}
