/*
 * Shows a panel of 21 game icons in rows of five, with a title and a close button, and opens a
 * market page for the touched icon. The constructor sets the scale to 0.2 and runs one action
 * built from targets 1.1, 0.9 and 1.0, with times 0.1, 0.08 and 0.1. ccTouchesBegan converts the
 * touch point and passes it to onIconTouched. onIconTouched finds the first icon whose box
 * contains the point and passes that icon's tag to openMarketApp, which picks the package id by
 * that tag. ccsMoreClose only calls AdController.
 */
package com.alralio.talking.dragon.layer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.a.c.n;

import com.alralio.talking.dragon.manager.AdController;
import com.alralio.talking.dragon.util.GameConfig;
import com.alralio.talking.dragon.util.ScaleButton;

public class MoreGamesLayer extends org.cocos2d.d.b {
	public MoreGamesLayer() {
		addTitleAndClose();
		addIcons();
		this.setScale(0.2f);
		org.cocos2d.a.c.m scaleTo = org.cocos2d.a.c.m.a(0.1f, 1.1f);
		org.cocos2d.a.c.m scaleTo2 = org.cocos2d.a.c.m.a(0.08f, 0.9f);
		this.runAction(n.a(scaleTo, scaleTo2,
				org.cocos2d.a.c.m.a(0.1f, 1.0f)));
	}

	private void addIcons() {
		icons = new ArrayList();
		// i runs from 1 to 21, so the files are a01.png to a21.png and each tag equals the icon's
		// number.
		for (int i = 1; i <= iconCount; i++) {

			org.cocos2d.f.j iconSprite = org.cocos2d.f.j.a(String.format("a%02d.png", i), true);
			// The column is (i-1)%5 and the row is (i-1)/5. With uiScaleX = uiScaleY = 1, icon 7
			// is in column 1, row 1: x = 40 + 36 + 1*(72+39) = 187 and y = 655 - 36 - 1*(72+40) =
			// 507.
			iconSprite.setPosition(
					iconSizeX * GameConfig.uiScaleX + iconGapX / 2.0f + ((i - 1) % 5)
							* (iconGapX + iconStepX * GameConfig.uiScaleX),
					topY * GameConfig.uiScaleY - iconGapX / 2.0f
							- ((i - 1) / 5)
							* (iconGapX + iconSizeY * GameConfig.uiScaleY));
			iconSprite.setTag(i);
			icons.add(iconSprite);
			this.addChild(iconSprite);
			iconSprite.setScale(0.6f);
		}
	}

	private void openMarketApp(int index) {
		if (index == 0)
			return;
		String appUrl = "";
		// Tags 1 to 21 each map to their own package id. Any other positive tag falls to default,
		// which uses the same id as case 0.
		switch (index) {
		case 0:
			appUrl = "market://details?id=" + "com.examplegames.talking.dragon";
			break;
		case 1:
			appUrl = "market://details?id=" + "com.examplegames.mole";
			break;
		case 2:
			appUrl = "market://details?id=" + "com.examplegames.starconnection";
			break;
		case 3:
			appUrl = "market://details?id=" + "com.examplegames.talking.primitive";
			break;
		case 4:
			appUrl = "market://details?id=" + "com.examplegames.merge";
			break;
		case 5:
			appUrl = "market://details?id=" + "com.examplegames.candy";
			break;
		case 6:
			appUrl = "market://details?id=" + "com.examplegames.talking.fairy";
			break;
		case 7:
			appUrl = "market://details?id=" + "com.examplegames.marine";
			break;

		case 8:
			appUrl = "market://details?id=" + "com.examplegames.twocar";
			break;
		case 9:
			appUrl = "market://details?id=" + "com.examplegames.talking.robot";
			break;
		case 10:
			appUrl = "market://details?id=" + "com.examplegames.jumpball";
			break;
		case 11:
			appUrl = "market://details?id=" + "com.examplestudio.colorcandy";
			break;
		case 12:
			appUrl = "market://details?id=" + "com.examplegames.busters";
			break;
		case 13:
			appUrl = "market://details?id=" + "com.examplestudio.popstar";
			break;
		case 14:
			appUrl = "market://details?id=" + "com.examplestudio.popcolor";
			break;
		case 15:
			appUrl = "market://details?id=" + "com.examplegames.talking.spitfire";
			break;
		case 16:
			appUrl = "market://details?id=" + "com.examplegames.crash";
			break;
		case 17:
			appUrl = "market://details?id="
					+ "com.examplegames.blockpuzzle";
			break;
		case 18:
			appUrl = "market://details?id="
					+ "com.examplegames.jumpcoder";
			break;
		case 19:
			appUrl = "market://details?id="
					+ "com.examplestudio.amazingbox";
			break;
		case 20:
			appUrl = "market://details?id="
					+ "com.examplestudio.rocket";
			break;
		case 21:
			appUrl = "market://details?id="
					+ "com.examplegames.talking.battle";
			break;
		default:
			appUrl = "market://details?id=" + "com.examplegames.talking.dragon";
			break;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
		// If this gives null, the method returns without opening anything and without showing the
		// fallback toast.
		Activity activity = org.cocos2d.f.c.e().b();
		if (activity == null)
			return;
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			// Any exception from startActivity, such as no app handling the market URI, is caught
			// here and shown as a toast on the UI thread instead of propagating.
			activity.runOnUiThread(new MarketFallbackToast(this));
		}
	}

	private void onIconTouched(org.cocos2d.j.d point) {
		// Reads exactly iconCount entries from icons, matching the count addIcons created. The
		// loop stops at the first hit, so later overlapping icons never open.
		for (int i = 0; i < iconCount; i++) {
			org.cocos2d.f.j sprite=(org.cocos2d.f.j)icons.get(i);
			org.cocos2d.j.e areaRect=sprite.getBoundingBox();
			if (org.cocos2d.j.e.a(areaRect, point)) {
				openMarketApp(sprite.getTag());
				break;
			}
		}
	}

	private void addTitleAndClose() {
		org.cocos2d.f.j background = org.cocos2d.f.j.a("default_background.jpg");
		background.setPosition(360.0f, 640.0f);
		addChild(background);

		org.cocos2d.f.d moreTitle = org.cocos2d.f.d.a("Family", GameConfig.defaultFontFile, 48.0f);
		moreTitle.setColor(org.cocos2d.j.i.a);
		moreTitle.setPosition(360.0f, 1177.6f);
		this.addChild(moreTitle, 3);

		ScaleButton closeButton = ScaleButton.create(org.cocos2d.f.j.a("close_1.png", true), this, "ccsMoreClose");
		closeButton.setPosition(360.0f, 192.0f);
		org.cocos2d.e.a_2 menu = org.cocos2d.e.a_2.a(closeButton);
		menu.setAnchorPoint(0.0f, 0.0f);
		menu.setPosition(0, 0);
		this.addChild(menu);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Always returns true, whether or not an icon was hit.
		org.cocos2d.j.d location = org.cocos2d.j.d.c(event.getX(), event.getY());
		onIconTouched(org.cocos2d.f.c.e().a(location));
		return true;
	}

	public void ccsMoreClose(Object sender) {
		// Only calls show(1); this method does not remove the layer itself.
		AdController.getInstance().show(1);
	}

	@Override
	public void onEnter() {
		super.onEnter();
		this.b(true);
	}

	@Override
	public void onExit() {
		super.onExit();
	}

	private ArrayList icons;
	/**
	 * Layout constants in unscaled units. iconSizeX and iconStepX are multiplied by uiScaleX, and
	 * iconSizeY and topY by uiScaleY, but iconGapX is used unscaled on both axes.
	 */
	private final float iconGapX = 72;
	private final int iconCount = 21;
	private final float iconStepX = 39;
	private final float iconSizeX = 40;
	private final float iconSizeY = 40;
	private final float topY = 655;
}
