/*
 * Shows a coin-exchange panel: a header with the current totalScore and a close button, above a
 * list of five rows built from coin_i.png, thresholds[i] and a button tagged i. Dragging scrolls
 * the list vertically. ccTouchesBegan records the start point, ccTouchesMoved applies each delta
 * within the range -58 to 122, and ccTouchesEnded releases the single-touch lock. Every row button
 * calls ccsArrow, where row 0 grants thresholds[0] coins once and stores the new account state and
 * balance through PrefsManager. The mode given at creation tells ccsClose which parent to unlock
 * before the layer removes itself.
 */
package com.alralio.talking.dragon.scene;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import com.alralio.talking.dragon.util.GameConfig;
import com.alralio.talking.dragon.util.ScaleButton;
import com.alralio.talking.dragon.main.MainActivity;
import com.alralio.talking.dragon.manager.AdController;
import com.alralio.talking.dragon.manager.PrefsManager;
import com.alralio.talking.dragon.board.XorCounter;

public class CoinExchangeLayer extends org.cocos2d.d.a_2 {
    
    org.cocos2d.j.f screenSize;
    
    org.cocos2d.f.h coinList;
    
    org.cocos2d.f.d coinLabel;
    
    /**
     * True from an accepted touch-down until touch-up; while it is set, further ccTouchesBegan
     * calls return false without reaching super, so lastTouch is not reset mid-drag.
     */
    boolean touching = false;
    /**
     * Point of the previous touch event, set in ccTouchesBegan and updated in ccTouchesMoved so
     * that each move scrolls by the distance since the last event.
     */
    org.cocos2d.j.d lastTouch;
    
    /**
     * A value of 1 means the parent is a ShopLayer and 2 a MenuScene; ccsClose casts getParent()
     * by this value, and any other value only removes the layer.
     */
    int mode = 0; 
    
    public CoinExchangeLayer(org.cocos2d.j.j color, int mode) {
        super(color);
        
        this.mode = mode;
        
        screenSize = org.cocos2d.j.f.a(720f, 1280f);
        
        org.cocos2d.f.j coinlogo = org.cocos2d.f.j.a("sprite_coin.png",true);
        coinlogo.setPosition(screenSize.a / 2,screenSize.b - coinlogo.getContentSize().b * 0.48f);
        this.addChild(coinlogo,2);
        
        org.cocos2d.f.j coinbg = org.cocos2d.f.j.a("coin_bg.png",true);
        coinbg.setPosition(coinlogo.getContentSize().a * 0.22f,coinlogo.getContentSize().b / 2);
        coinlogo.addChild(coinbg);
        
        coinLabel = org.cocos2d.f.d.a(String.valueOf(GameConfig.totalScore.getValue()), GameConfig.defaultFontFile, 40f);
        coinLabel.setPosition(coinbg.getBoundingBox().b.a*0.4f, coinbg.getBoundingBox().b.b*0.5f);
        
        coinbg.addChild(coinLabel);
        
        org.cocos2d.f.j coinIcon = org.cocos2d.f.j.a("jb.png",true);
        coinIcon.setPosition(coinbg.getContentSize().a - coinIcon.getContentSize().a*0.7f,coinbg.getContentSize().b / 2);
        coinbg.addChild(coinIcon);
        
        ScaleButton closebtn = ScaleButton.create(org.cocos2d.f.j.a("btn_close.png",true), this,
                "ccsClose");
        
        closebtn.setPosition(coinlogo.getContentSize().a * 0.9f, coinlogo.getContentSize().b / 2);
        
        org.cocos2d.e.a_2 menu = org.cocos2d.e.a_2.a(closebtn);
        menu.setAnchorPoint(0, 0);
        menu.setPosition(0, 0);
        
        coinlogo.addChild(menu);
        
        coinList = org.cocos2d.f.h.node();
        this.addChild(coinList);
        // The list starts at y = -58, the lower scroll bound enforced in ccTouchesMoved, so it can
        // be dragged up by at most 180.
        coinList.setPosition(0, -58);
        for (int i = 0; i < 5; i++) {
            org.cocos2d.f.j listbg = org.cocos2d.f.j.a("coin_list_bg.png",true);
            // Rows stack downward from 0.8 of the height (1024), one row height apart; with a
            // 200-high row image, row 3 sits at 1024 - 600 = 424 before the list offset.
            listbg.setPosition(screenSize.a / 2, screenSize.b * 0.8f - (listbg.getContentSize().b) * i);
            coinList.addChild(listbg);
            
            org.cocos2d.f.j icon = org.cocos2d.f.j.a(String.format("coin_%d.png", i),true);
            icon.setPosition(listbg.getContentSize().a*0.2f,listbg.getContentSize().b / 2);
            listbg.addChild(icon);
            
            org.cocos2d.f.d number = org.cocos2d.f.d.a(String.valueOf(GameConfig.thresholds[i].getValue()), GameConfig.defaultFontFile, 40f);
            number.setPosition(listbg.getContentSize().a*0.7f, listbg.getContentSize().b*0.4f);
            listbg.addChild(number,2);
            
            number.setColor(org.cocos2d.j.i.g);
            
            org.cocos2d.f.j coinicon = org.cocos2d.f.j.a("coins.png",true);
            coinicon.setPosition(listbg.getContentSize().a*0.9f,number.getPosition().b);
            listbg.addChild(coinicon);
            
            ScaleButton button = ScaleButton.create(org.cocos2d.f.j.a(String.format("coin_op%d.png", i),true), this,
                    "ccsArrow");
            // The tag is the row index; all five buttons share the ccsArrow callback, which reads
            // the tag back to know which row was tapped.
            button.setTag(i);
            button.setPosition(listbg.getContentSize().a*0.8f, listbg.getContentSize().b*0.7f);
            
            org.cocos2d.e.a_2 actionMenu = org.cocos2d.e.a_2.a(button);
            actionMenu.setAnchorPoint(0, 0);
            actionMenu.setPosition(0, 0);
            
            listbg.addChild(actionMenu);
            
            // the first entry can only be taken once
            if(i==0 && GameConfig.accountId.equals("pub")){
                // Row 0 gets the coin_op0_un.png image when accountId is already "pub", the value
                // ccsArrow sets after the grant, so a reopened panel shows the row as claimed.
                button.c(org.cocos2d.f.j.a("coin_op0_un.png",true));
                button.a(false);
            }
            
            // Rows 1 to 4 carry the "No advertising" caption; row 0 has none.
            if(i!=0){
                org.cocos2d.f.d noAdLabel = org.cocos2d.f.d.a("No advertising"
                        , GameConfig.defaultFontFile, 30f);
                noAdLabel.setPosition(listbg.getContentSize().a*0.65f, listbg.getContentSize().b*0.2f);
                listbg.addChild(noAdLabel);
                noAdLabel.setColor(org.cocos2d.j.i.g);
            }
        }
    }

    public static CoinExchangeLayer create(int mode) {
        return new CoinExchangeLayer(org.cocos2d.j.j.a(140, 40, 140, 255), mode);
    }

    /**
     * The label text is set once in the constructor, so this must be called to show a totalScore
     * that has changed since.
     */
    public void refreshCoinLabel(){
        coinLabel.a(String.valueOf(GameConfig.totalScore.getValue()));
    }
    

    @Override
    public boolean ccTouchesBegan(final MotionEvent event) {
        org.cocos2d.j.d touchPoint = org.cocos2d.j.d.c(event.getX(), event.getY());
        if(touching){
            return false;
        }
        
        touching = true;
        lastTouch = org.cocos2d.f.c.e().a(touchPoint);
        return super.ccTouchesBegan(event);
    }

    @Override
    public boolean ccTouchesEnded(final MotionEvent event) {
        touching = false;
        return super.ccTouchesEnded(event);
    }
    
    @Override
    public boolean ccTouchesMoved(final MotionEvent event){
        org.cocos2d.j.d touchPoint = org.cocos2d.j.d.c(event.getX(), event.getY());
        org.cocos2d.j.d dst = org.cocos2d.f.c.e().a(touchPoint);
        // Moves the list by the vertical change since the last event: at -58, a 100-unit drag
        // gives 42, and a further 100 gives 142, which is clamped to 122.
        float newY = coinList.getPosition().b + (dst.b-lastTouch.b);
        // keep the list within its scroll range
        if(newY > 122){
            newY = 122;
        }
        else if(newY < -58){
            newY = -58;
        }
        coinList.setPosition(coinList.getPosition().a, newY);
        // Saved so the next move applies only its own delta; keeping the start point would add the
        // whole drag again on each event.
        lastTouch = dst;
        return super.ccTouchesMoved(event);
    }
    
    @Override
    public void onEnter() {
        super.onEnter();
        b(true);
    }

    public void ccsArrow(Object sender) {
        ScaleButton button = (ScaleButton) sender;
        int id = button.getTag();
        MainActivity main = (MainActivity) org.cocos2d.f.c.e().b();
        // Only row 0 acts here, and only while accountId differs from "pub", which limits the
        // grant to once per stored account state.
        if(id == 0 && !GameConfig.accountId.equals("pub")){
            GameConfig.accountId = "pub";
            PrefsManager.getInstance().put("vdsx", GameConfig.accountId);
            button.a(false);
            
            // Opens this app's market page through a VIEW intent; any exception is caught so that
            // the grant below still runs.
            try{
                Uri uri = Uri.parse("market://details?id=" + main.getPackageName());
                
                Intent intent = new Intent("android.intent.action.VIEW",uri);
                main.startActivity(intent);
            }
            catch(Exception e){
                
            }
            
            // Adds thresholds[0] to the balance, stores it encoded under "qsedx" and refreshes the
            // coin labels.
            GameConfig.totalScore.setValue(GameConfig.totalScore.getValue() + GameConfig.thresholds[0].getValue());
            PrefsManager.getInstance().put("qsedx", XorCounter.encode(GameConfig.totalScore.getValue()));
            main.resetGameScenes();
        }
    }
    
    public void ccsClose(Object sender) {
        // Each cast requires the parent to match the mode; a mismatch throws ClassCastException
        // before the layer is removed.
        if(mode == 1){
            ((ShopLayer)this.getParent()).locked = false;
        }
        else if(mode == 2){
            ((MenuScene)getParent()).exchangeOpen = false;
            // Pairs with the sendAdBroadcast(false, "1") made in MenuScene.ccsPurchase when this
            // layer was opened.
            AdController.getInstance().sendAdBroadcast(true, "1");
        }
        this.removeFromParentAndCleanup(true);
    }
    
}
