/*
 * Runnable that shows a long toast saying no app market is installed. MoreGamesLayer posts it to
 * the UI thread when startActivity throws.
 */
package com.alralio.talking.dragon.layer;

import android.widget.Toast;

class MarketFallbackToast implements Runnable {

	final MoreGamesLayer moreGamesLayer;

	MarketFallbackToast(MoreGamesLayer moregamelayer) {
		moreGamesLayer = moregamelayer;
	}

	@Override
	public void run() {
		Toast.makeText(org.cocos2d.f.c.e().b(),
				"You do not have install the app market",
				Toast.LENGTH_LONG).show();
	}
}
