/*
 * Runnable that MenuLayer.ccslike posts to the UI thread to build and show a RateDialog.
 */
package com.alralio.talking.dragon.layer;

import com.alralio.talking.dragon.main.RateDialog;

class DialogRunnable implements Runnable{
	final MenuLayer owner;
	
   DialogRunnable(MenuLayer layer){
	   this.owner = layer;
	}
   
	@Override
	public void run() {
		new RateDialog(org.cocos2d.f.c.e().b()).show();
	}

}
