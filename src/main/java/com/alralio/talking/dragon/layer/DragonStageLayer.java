/*
 * Builds a touchable scene with a cloud, two dragons and a stone, and runs a 13-frame stone
 * animation on whichever of them is touched. Three readiness flags gate the touch targets, so a
 * tap on a target whose run is still in progress does nothing. Only ccsSetTag and ccsSetStone set
 * these flags back to true, and the actions passed to runAction refer to those methods by name.
 * The dragons also get a movement from ccsMoveScale. The cloud's action names ccsinitCloud, which
 * puts the cloud back at its start point each time.
 */
package com.alralio.talking.dragon.layer;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.a.c.n;

public class DragonStageLayer extends org.cocos2d.d.b {
	/**
	 * Looked up with the names stone_00000.png through stone_00012.png in both frame-building
	 * loops.
	 */
	org.cocos2d.f.l frameCache=org.cocos2d.f.l.a();
	ArrayList spriteNames=new ArrayList();	
	private org.cocos2d.f.j cloudSprite;//the cloud sprite
	private org.cocos2d.f.j dragonSprite;//the dragon sprite
	private org.cocos2d.f.j dragonSprite2;//the dragon sprite of second one
	private org.cocos2d.j.e stoneArea;//the area of stone
	/**
	 * Each flag is true when its target may start a new run. ccTouchesBegan clears it; ccsSetStone
	 * (stone) or ccsSetTag (both dragons) sets it again.
	 */
	boolean stoneReady;
	boolean dragonReady;
	boolean secondReady;

	public DragonStageLayer() {
		cloudSprite = org.cocos2d.f.j.a("cloud.png", true);
		addChild(cloudSprite);
		dragonSprite = org.cocos2d.f.j.a("dragon_1.png", true);
		dragonSprite.setPosition(420, 370);
		addChild(dragonSprite);
		dragonSprite2 = org.cocos2d.f.j.a("dragon_2.png", true);
		dragonSprite2.setPosition(200, 400);
		addChild(dragonSprite2);
		stoneSprite = org.cocos2d.f.j.a("stone_00000.png", true);
		stoneSprite.setPosition(150, 250);
		addChild(stoneSprite);
		// The box is captured once, so stone hits are always tested against the stone's position
		// at construction time.
		stoneArea = stoneSprite.getBoundingBox();
		// Holds frames 0 to 12 (for example, i=7 gives stone_00007.png), and both dragon
		// animations reuse this one list.
		stoneFrames = org.cocos2d.f.a_2.a("");
		for (int i = 0; i < 13; i++)
			stoneFrames.a(frameCache.b(String.format("stone_%05d.png", i)));
		stoneReady = true;
		dragonReady = true;
		secondReady = true;
		// Starts the first cloud drift; later drifts come from the action that names ccsinitCloud.
		ccsinitCloud();
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		org.cocos2d.j.d point=org.cocos2d.j.d.c(event.getX(), event.getY());
//		touched location point
		point=org.cocos2d.f.c.e().a(point);
		// The three checks are separate ifs, so one touch inside overlapping boxes can start
		// several targets at once.
		if(dragonSprite.getBoundingBox().a(point.a,point.b)&&dragonReady)
		{
			// The flag is cleared before the actions start so that further taps are ignored.
			// Because ccsSetTag resets both dragon flags, whichever dragon finishes first
			// re-enables the other as well.
			dragonReady=false;
			org.cocos2d.a.c.a_2 animate=org.cocos2d.a.c.a_2.a(stoneFrames);
			dragonSprite.runAction(n.a(animate,org.cocos2d.a.b.a_2.a(this,"ccsSetTag")));
			ccsMoveScale(dragonSprite,1);
		}		
		if(dragonSprite2.getBoundingBox().a(point.a,point.b)&&secondReady){
			secondReady=false;
			org.cocos2d.a.c.a_2 animate=org.cocos2d.a.c.a_2.a(stoneFrames);
			dragonSprite2.runAction(n.a(animate,org.cocos2d.a.b.a_2.a(this,"ccsSetTag")));
			ccsMoveScale(dragonSprite2,2);
		}
		if(stoneArea.a(point.a,point.b)&&stoneReady){
			stoneReady=false;
			// A fresh list with the same 13 names is built for every stone tap. This animation
			// also gets 1.5f and false, unlike the dragon animations.
			org.cocos2d.f.a_2 stoneSegmentFrames=org.cocos2d.f.a_2.a("");
			for(int i=0;i<13;i++)
			{
				stoneSegmentFrames.a(frameCache.b(String.format("stone_%05d.png", i)));
			}						
			org.cocos2d.a.c.a_2 animate=org.cocos2d.a.c.a_2.a(1.5f,stoneSegmentFrames,false);			
			stoneSprite.runAction(n.a(animate,org.cocos2d.a.b.a_2.a(this,"ccsSetStone")));
		}
		// Returns the parent's result whether or not a target was hit.
		return super.ccTouchesBegan(event);
	}

	/**
	 * The third action gets the starting (x, y) captured here. Flag 1 passes (-2x, 0) and calls
	 * ccsSetPosition; flag 2 passes (-x, 0) and calls ccsSetPosition2. Any other flag runs nothing.
	 */
	public void ccsMoveScale(org.cocos2d.f.j spr,int flag)
	{
	// The position is read before runAction, so x and y are the values at tap time. For example,
	// the first dragon at (420,370) gets (-840, 0) for the first action and (420,370) for the
	// third.
	float x=spr.getPosition().a;
	float y=spr.getPosition().b;
	if(flag==1)
		{
			spr.runAction(n.a(org.cocos2d.a.c.j.a(3,org.cocos2d.j.d.c(-2*x, 0)),org.cocos2d.a.b.a_2.a(this,"ccsSetPosition"),org.cocos2d.a.c.k.b(3,org.cocos2d.j.d.c(x, y))));
		}
	else if(flag==2)
		{
			spr.runAction(n.a(org.cocos2d.a.c.j.a(3,org.cocos2d.j.d.c(-x, 0)),org.cocos2d.a.b.a_2.a(this,"ccsSetPosition2"),org.cocos2d.a.c.k.b(3,org.cocos2d.j.d.c(x, y))));
		}
	}
	public void ccsSetPosition2(){
		// Fixed positions (500,420) and (500,370) are used no matter where each dragon started.
		dragonSprite2.setPosition(org.cocos2d.j.d.c(500,420));}
	public void ccsSetPosition(){		
		dragonSprite.setPosition(org.cocos2d.j.d.c(500,370));		
		}
	public void ccsSetStone(){
		stoneReady=true;
	}
	/**
	 * Resets both dragon flags together, not only the flag of the dragon whose action named this
	 * method.
	 */
	public void ccsSetTag(){			
		secondReady=true;dragonReady=true;tagged=true;}
	
	public void ccsinitCloud()
	{
		// Resets to (370,445) on every call, so each drift toward (-190,480) over 44.0f starts
		// from the same point.
		cloudSprite.setPosition(370,445);
		// restart the cloud drift once it has crossed the screen
		cloudSprite.runAction(n.a(org.cocos2d.a.c.k.b(44.0f,org.cocos2d.j.d.c(-190,480)),org.cocos2d.a.b.a_2.a(this, "ccsinitCloud")));
	}
	
	@Override
	public void onEnter() {
		super.onEnter();
		this.b(true);
	}
	private org.cocos2d.f.j stoneSprite;
	private org.cocos2d.f.a_2 stoneFrames;
	boolean tagged;

}
