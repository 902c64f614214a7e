/*
 * Runnable that shows a long toast on owner's activity; PhotoLayer.ccsSave posts it to the UI
 * thread.
 */
package com.alralio.talking.dragon.layer;

import android.widget.Toast;

class SaveNotifier implements Runnable{
	final PhotoLayer owner;
	
   SaveNotifier(PhotoLayer layer){
	   this.owner = layer;
	}
   
	@Override
	public void run() {
		Toast toast = Toast.makeText(owner.activity,"Already saved to the photo album", Toast.LENGTH_LONG);
		toast.show();
	}

}
