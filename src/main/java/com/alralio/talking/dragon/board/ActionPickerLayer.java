/*
 * Lays out six picture cards in a horizontal row, pages through them on horizontal swipes and, on
 * a tap, passes the tapped card's image to AdController.showPuzzle once the action queued by
 * scheduleGameStart reaches ccsgameStart. The constructor sets spacing and the slide action, then
 * the image path list, then the cards, and each step reads what the one before it set.
 * currentIndex and moving are shared between the swipe handlers and the ccsMoveDone and
 * ccsMoveDoneR callbacks, which are named only by string. A touch that begins while moving is true
 * records no new start point.
 */
package com.alralio.talking.dragon.board;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.a.b.a_2;
import org.cocos2d.a.c.j;
import org.cocos2d.a.c.n;
import org.cocos2d.d.b;
import org.cocos2d.j.d;
import org.cocos2d.j.e;

import com.alralio.talking.dragon.manager.AdController;
import com.alralio.talking.dragon.util.GameConfig;

/**
 * Six cards side by side, cardSpacing apart. A swipe of more than 120 touch pixels pages between
 * them; a touch that moves less than 10 pixels picks the card under it.
 */
public class ActionPickerLayer extends b {

    /**
     * Card backgrounds in creation order; the tap handler maps a hit on card i back to imagePaths
     * entry i, so both lists must keep the same order.
     */
    private ArrayList cards;
    private String selectedImage;
    private float cardSpacing;
    private float cardY;

    /**
     * String.format pads the frame number to five digits, so this yields
     * "action_1/action_1_00010.jpg"; the other five paths follow the same pattern.
     */
    private final String action1Path = "action_1/action_1_" + String.format("%05d.jpg", 10);
    private final String action1BPath = "action_1/action_1_" + String.format("%05d.jpg", 18);

    private final String bellyPath = "belly/belly_" + String.format("%05d.jpg", 34);
    private final String action2Path = "action_2/action_2_" + String.format("%05d.jpg", 66);

    private final String headPath = "head/head_" + String.format("%05d.jpg", 9);
    private final String trPath = "tr/tr_" + String.format("%05d.jpg", 30);

    /**
     * Set from imagePaths.size(), six here, and used both as the loop bound and as the upper limit
     * for currentIndex.
     */
    private int cardCount;
    private final float cardScale = 0.5f;
    private j slideAction;
    private ArrayList imagePaths;

    /**
     * True from the start of a slide until ccsMoveDone or ccsMoveDoneR clears it.
     */
    private boolean moving;
    private int currentIndex;

    private d touchDownPoint;
    /**
     * -1 marks that no touch start is pending; both slide methods clear it and return early on a
     * negative value, so one swipe pages at most once.
     */
    private float touchStartX;

    public ActionPickerLayer() {
        // Order matters: initValues sets cardSpacing before the cards are placed, and
        // buildImageList sets cardCount before buildCards loops over it.
        initValues();
        buildImageList();
        buildCards();
    }

    private void initValues() {
        cardSpacing = 554.39996f;
        selectedImage = "";
        touchStartX = -1;
        currentIndex = 0;
        moving = false;
        // Built once and reused: slideNext runs slideAction.f() and slidePrevious runs slideAction
        // itself, both made from the point (cardSpacing, 0).
        slideAction = j.a(0.15f * GameConfig.uiScaleX, d.c(cardSpacing, 0));
        cardY = 50 * GameConfig.uiScaleY;
    }

    private void buildImageList() {
        imagePaths = new ArrayList();
        imagePaths.add(action1Path);
        imagePaths.add(action1BPath);
        imagePaths.add(bellyPath);
        imagePaths.add(action2Path);
        imagePaths.add(headPath);
        imagePaths.add(trPath);

        cardCount = imagePaths.size();
    }

    private void buildCards() {
        cards = new ArrayList();
        for (int i = 0; i < cardCount; i++) {
            org.cocos2d.f.j bg = org.cocos2d.f.j.a("default_background_02.png");

            // Card i is centred at x = 360 + i * 554.4, so card 2 sits at x = 1468.8.
            bg.setPosition(360 + i * cardSpacing, 640);
            addChild(bg);
            cards.add(bg);

            org.cocos2d.f.j img = org.cocos2d.f.j.a((String) imagePaths.get(i));
            img.setScale(cardScale);
            // The picture and the overlay get the same offset: half the background width across
            // and half its height up (height times cardScale 0.5).
            img.setPosition(bg.getBoundingBox().b.a / 2, bg.getBoundingBox().b.b * cardScale);
            bg.addChild(img);

            org.cocos2d.f.j border = org.cocos2d.f.j.a("default_background_02.png");
            border.setPosition(bg.getBoundingBox().b.a / 2, bg.getBoundingBox().b.b * cardScale);
            bg.addChild(border);
        }
    }

    private void scheduleGameStart() {
        this.b(false);
        // stopAllActions cancels any running slide before the start sequence is queued;
        // ccsgameStart is named by string, so it must keep that exact name.
        this.stopAllActions();
        this.runAction(n.a(org.cocos2d.a.c.e.d(2.0f), a_2.a(this, "ccsgameStart")));
    }

    private void slideNext() {
        // The index guard keeps currentIndex within 0..cardCount-1; on the last card a left swipe
        // does nothing and leaves touchStartX as it was.
        if (currentIndex < cardCount - 1) {
            if (touchStartX < 0)
                return;

            touchStartX = -1;
            currentIndex++;
            moving = true;
            this.runAction(n.a(slideAction.f(), a_2.a(this, "ccsMoveDone")));
        }
    }

    private void slidePrevious() {

        if (currentIndex > 0) {

            if (touchStartX < 0)
                return;
            touchStartX = -1;

            currentIndex--;
            moving = true;
            this.runAction(n.a(slideAction, a_2.a(this, "ccsMoveDoneR")));
        }
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        if (!moving) {

            // Only a touch that starts while no slide is running resets the swipe start and the
            // tap anchor.
            touchStartX = event.getX();
            //logic for tap
            touchDownPoint = d.c(event.getX(), event.getY());
        }

        return true;
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        // Example with touchStartX 300: lifting at 450 gives +150 and pages back, lifting at 150
        // gives -150 and pages forward, and lifting within 10 pixels of the down point on both
        // axes counts as a tap.
        d touchPoint = d.c(event.getX(), event.getY());
        float upX = touchPoint.a;

        //right slide
        if (upX - touchStartX > 120) {
            slidePrevious();
        } else if (upX - touchStartX < -120) {
            slideNext();
        } else if (Math.abs(touchPoint.a - touchDownPoint.a) < 10 && Math.abs(touchPoint.b - touchDownPoint.b) < 10) {
            // After the transform through org.cocos2d.f.c.e(), convertToNodeSpace brings the point
            // into this layer's coordinates, where the cards were placed; the loop stops at the
            // first card whose check passes, so one tap starts at most one game.
            touchPoint = org.cocos2d.f.c.e().a(touchPoint);
            touchPoint = convertToNodeSpace(touchPoint.a, touchPoint.b);

            //find card
            for (int i = 0; i < cardCount; i++) {
                org.cocos2d.f.j card = (org.cocos2d.f.j) cards
                        .get(i);
                if (e.a(card.getBoundingBox(), touchPoint)) {
                    selectedImage = (String) imagePaths.get(i);
                    scheduleGameStart();
                    break;
                }
            }
        }

        return true;
    }

    @Override
    public boolean ccTouchesMoved(MotionEvent event) {
        return true;
    }

    public void ccsMoveDone() {
        // The three offsets 10, -14 and 4 sum to zero; ccsMoveDoneR runs the same sequence
        // mirrored for the other direction.
        moving = false;
        org.cocos2d.f.j card = (org.cocos2d.f.j) cards
                .get(currentIndex);
        card.runAction(n.a(
                j.a(0.1f, d.c(10, 0)),
                j.a(0.1f, d.c(-14, 0)),
                j.a(0.05f, d.c(4, 0))

        ));
    }

    public void ccsMoveDoneR() {
        moving = false;
        org.cocos2d.f.j card = (org.cocos2d.f.j) cards
                .get(currentIndex);
        card.runAction(n.a(
                j.a(0.1f, d.c(-10, 0)),
                j.a(0.1f, d.c(14, 0)),
                j.a(0.05f, d.c(-4, 0))

        ));
    }

    public void ccsgameStart() {
        // Uses the path stored by the tap handler and passes the loaded bitmap to showPuzzle.
        AdController.getInstance().showPuzzle(com.alralio.talking.dragon.layer.PhotoLayer.loadBitmap(selectedImage));
    }

    @Override
    public void onEnter() {
        super.onEnter();
        b(true);
    }
}
