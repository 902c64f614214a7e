/*
 * Builds the main menu on a fixed 720x1280 layout: four option images, plus a coin header holding
 * the balance, a close button and a purchase button. Each accepted touch-down goes to handleTouch,
 * which hit-tests the option images in order, hands the matching new scene to
 * org.cocos2d.f.c.e().b, and then records the ad mode. The purchase button is hidden unless
 * GameConfig.pubMode is set; it opens a CoinExchangeLayer in mode 2 and sets exchangeOpen. The
 * close button asks AdController to show(1). create() wraps the layer in a new scene with tag 99.
 */
package com.alralio.talking.dragon.scene;

import android.view.MotionEvent;

import com.alralio.talking.dragon.util.GameConfig;
import com.alralio.talking.dragon.util.ScaleButton;
import com.alralio.talking.dragon.manager.AdController;
import com.alralio.talking.dragon.board.RaceLayer;

/**
 * Main menu. While exchangeOpen is true, taps and buttons are ignored; CoinExchangeLayer in mode 2
 * clears it on close.
 */
public class MenuScene extends org.cocos2d.d.a_2 {
    org.cocos2d.j.f screenSize;
    /**
     * The option images are kept as fields because handleTouch tests the touch point against their
     * bounding boxes.
     */
    org.cocos2d.f.j linkSprite;
    org.cocos2d.f.j raceSprite;
    org.cocos2d.f.j jigsawSprite;
    org.cocos2d.f.j comingSoonSprite;
    
    org.cocos2d.f.d coinLabel;
    
    boolean exchangeOpen = false;
    
    public MenuScene(org.cocos2d.j.j color) {
        super(color);
        org.cocos2d.f.j backgroundsprite = org.cocos2d.f.j.a("default_background.jpg");
        backgroundsprite.setPosition(360,640);
        addChild(backgroundsprite);
        
        
        screenSize = org.cocos2d.j.f.a(720f, 1280f);
        
        org.cocos2d.f.j left = org.cocos2d.f.j.a("sprite_lianzi.png",true);
        left.setPosition(screenSize.a * 0.1f, screenSize.b/2);
        this.addChild(left);
        
        org.cocos2d.f.j right = org.cocos2d.f.j.a("sprite_lianzi.png",true);
        right.setPosition(screenSize.a * 0.9f, screenSize.b/2);
        this.addChild(right);
        
        org.cocos2d.f.j coinlogo = org.cocos2d.f.j.a("sprite_coin.png",true);
        coinlogo.setPosition(screenSize.a / 2,screenSize.b - coinlogo.getContentSize().b / 2);
        this.addChild(coinlogo);
        
        coinLabel = org.cocos2d.f.d.a(String.valueOf(GameConfig.totalScore.getValue()), GameConfig.defaultFontFile, 40f);
        coinLabel.setPosition(coinlogo.getBoundingBox().b.a*0.19f, coinlogo.getBoundingBox().b.b*0.5f);
        
        coinlogo.addChild(coinLabel);
        
        org.cocos2d.f.j coinIcon = org.cocos2d.f.j.a("jb.png",true);
        coinIcon.setPosition(coinlogo.getBoundingBox().b.a*0.4f,coinLabel.getPosition().b);
        coinlogo.addChild(coinIcon);
            
        ScaleButton closebtn = ScaleButton.create(org.cocos2d.f.j.a("btn_close.png",true), this,
                "ccsClose");
        closebtn.setPosition(coinlogo.getContentSize().a * 0.9f, coinlogo.getBoundingBox().b.b*0.6f);
        
        ScaleButton purchasebtn = ScaleButton.create(org.cocos2d.f.j.a("coin_logo.png",true), this,
                "ccsPurchase");
        
        if(!GameConfig.pubMode){
            purchasebtn.setVisible(false);
        }
        
        org.cocos2d.e.a_2 menu = org.cocos2d.e.a_2.a(closebtn,purchasebtn);
        menu.setAnchorPoint(0, 0);
        menu.setPosition(0, 0);
            
        coinlogo.addChild(menu);
        
        linkSprite = org.cocos2d.f.j.a("sprite_link.png",true);
        linkSprite.setPosition(screenSize.a / 2,screenSize.b * 0.74f);
        this.addChild(linkSprite);
        
        raceSprite = org.cocos2d.f.j.a("sp1.png",true);
        raceSprite.setPosition(screenSize.a / 2,screenSize.b * 0.54f);
        this.addChild(raceSprite);
        
        
        jigsawSprite = org.cocos2d.f.j.a("sprite_pintu.png",true);
        jigsawSprite.setPosition(screenSize.a / 2,screenSize.b * 0.33f);
        this.addChild(jigsawSprite);
        
        comingSoonSprite = org.cocos2d.f.j.a("sprite_comingsoon.png",true);
        comingSoonSprite.setPosition(screenSize.a / 2,screenSize.b * 0.14f);
        this.addChild(comingSoonSprite);
        
        b(true);
    }

    public static org.cocos2d.d.c create() {
        org.cocos2d.d.c scene = org.cocos2d.d.c.g();

        MenuScene menuLayer = new MenuScene(org.cocos2d.j.j.a(125, 125, 125, 255));
        // Added at z-order 0 with tag 99 inside the new scene; callers receive the scene, not the
        // layer.
        scene.addChild(menuLayer, 0, 99);
        return scene;
    }
    
    @Override
    public boolean ccTouchesBegan(final MotionEvent event) {
        org.cocos2d.j.d touchPoint = org.cocos2d.j.d.c(event.getX(), event.getY());
        // While the exchange panel is open, touches reach neither handleTouch nor super, so the
        // options under the panel can't be picked.
        if (exchangeOpen) {
            return false;
        }
        
        handleTouch(org.cocos2d.f.c.e().a(touchPoint));

        return super.ccTouchesBegan(event);
    }
    
    /**
     * Boxes are tested in order and only the first hit acts; the images sit at 0.74, 0.54, 0.33
     * and 0.14 of 1280, that is y = 947.2, 691.2, 422.4 and 179.2. A hit on the coming-soon image
     * matches but does nothing.
     */
    private void handleTouch(org.cocos2d.j.d pos) {
        if (org.cocos2d.j.e.a(this.linkSprite.getBoundingBox(), pos)) {
            org.cocos2d.f.c.e().b(BackgroundScene.create());
            
        } else if (org.cocos2d.j.e.a(this.raceSprite.getBoundingBox(), pos)) {
            org.cocos2d.f.c.e().b(RaceLayer.createScene());
        }
        else if (org.cocos2d.j.e.a(this.jigsawSprite.getBoundingBox(), pos)) {
            //jigsawgame
            org.cocos2d.f.c.e().b(PuzzleScene.create());
        }
        else if (org.cocos2d.j.e.a(this.comingSoonSprite.getBoundingBox(), pos)) {
            //nothing
            
        }
        // Runs for every tap, hit or miss: if mode was 3, lastMode becomes 3 and mode becomes 7.
        AdController.getInstance().lastMode = AdController.getInstance().mode;
        AdController.getInstance().mode = 7;
    }
    
    /**
     * Must be called after totalScore changes, since the label text is otherwise fixed at
     * construction.
     */
    public void refreshCoinLabel(){
        coinLabel.a(String.valueOf(GameConfig.totalScore.getValue()));
    }
    
    /**
     * Ignored while the exchange panel is open; otherwise asks AdController to show(1).
     */
    public void ccsClose(Object sender) {
        if(exchangeOpen){
            return;
        }
        if(!exchangeOpen){
            AdController.getInstance().show(1);
        }
    }
    
    public void ccsPurchase(Object sender) {
        // The guard keeps a second panel from being stacked on top of an open one.
        if(exchangeOpen){
            return;
        }
        
        exchangeOpen = true;
        CoinExchangeLayer exchange = CoinExchangeLayer.create(2);
        // Added at z-order 10 with tag 50, above the menu's own children, which were added without
        // a z-order.
        addChild(exchange,10,50);
        
        // Paired with sendAdBroadcast(true, "1") in CoinExchangeLayer.ccsClose for mode 2, which
        // also clears exchangeOpen.
        AdController.getInstance().sendAdBroadcast(false, "1");
    }
}
