/*
 * Holds game settings and progress in static fields and fills them from saved preferences in load.
 * Scores are XorCounter objects built from encoded strings, and channel and accountId are plain
 * strings. The shop state arrays are read from comma-separated text by split, the inverse of join.
 * load needs PrefsManager.init to have run first.
 */
package com.alralio.talking.dragon.util;

import com.alralio.talking.dragon.board.XorCounter;
import com.alralio.talking.dragon.manager.AdController;
import com.alralio.talking.dragon.manager.PrefsManager;
import com.alralio.talking.dragon.R;

public class GameConfig {

	/**
	 * All three scores are set only by load and are null until it runs.
	 */
	public static XorCounter totalScore;
	public static XorCounter raceBestScore;
	public static XorCounter linkBestScore;
	public static float uiScaleX = 1.0f, uiScaleY = 1.0f;
	/**
	 * Computed once, when the class is first used.
	 */
	public static final String storagePath = StoragePaths.getVideoDir();
	public static final String marketUrl = "market://details?id="
			+ R.class.getPackage().getName();
	public static int gameSpeed = 1;
	public static boolean soundEnabled = true;
	public static boolean musicEnabled = true;

	public static int selectedMode = 2;
	public static String fontFile = "JUNGLEFE.TTF";
	public static String defaultFontFile = fontFile;

	public static int maxLevel = 7;
	/**
	 * Five ascending values, from 600 up to 180000.
	 */
	public static final XorCounter[] thresholds = { new XorCounter(600),
			new XorCounter(5000), new XorCounter(36000),
			new XorCounter(80000), new XorCounter(180000) };

	public static float zoomFactor = 0.625f; 

	public final static String[] propNames = { "Gift", "Spree", "Pumpkin",
			"Balloon", "Fire hydrant", "Lantern" };

	public final static String[] backgroundNames = { "Snow" };

	public final static String[] themeNames = { "Rough", "Original" };

	/**
	 * Each state array has one slot per entry of the matching names array, and every slot starts
	 * at -1.
	 */
	public static int[] propStates = { -1, -1, -1, -1, -1, -1 };
	public static int[] backgroundStates = { -1 };
	public static int[] themeStates = { -1, -1 };

	public static int selectedBackground = -1;
	public static int selectedTheme = -1;

	public static String channel = "";
	public static String accountId = "";
	public static boolean pubMode = false;
	public static int idleActionId = 6;

	public static void load() {
		String string = (String) PrefsManager.getInstance().get("qsedx", "");
		// When the saved text decodes to 0, totalScore starts at 100 instead; the other two scores
		// keep whatever decodes.
		if (XorCounter.decodeValue(string) == 0)
			totalScore = new XorCounter(100);
		else
			totalScore = new XorCounter(XorCounter.decodeValue(string));

		string = (String) PrefsManager.getInstance().get("dfgfd", "");
		raceBestScore = new XorCounter(XorCounter.decodeValue(string));

		string = (String) PrefsManager.getInstance().get("vdsgs", "");
		linkBestScore = new XorCounter(XorCounter.decodeValue(string));

		channel = (String) PrefsManager.getInstance().get("fesa", "");
		// On the pub channel the banner is hidden as soon as settings load.
		if (channel.equals("pub"))
			AdController.getInstance().sendAdBroadcast(false, "1"); 

		accountId = (String) PrefsManager.getInstance().get("vdsx", "");

		split((String) PrefsManager.getInstance().get("itemCounts", ""), propStates);
		split((String) PrefsManager.getInstance().get("weatherIds", ""), backgroundStates);
		split((String) PrefsManager.getInstance().get("themeIds", ""), themeStates);
		// Both selections are saved as strings, so the default is the String "-1" and the result
		// goes through parseInt.
		selectedBackground = Integer.parseInt((String) PrefsManager.getInstance().get("selectedItem", "-1"));
		selectedTheme = Integer.parseInt((String) PrefsManager.getInstance().get("selectedTheme", "-1"));
	}

	/**
	 * Comma-separated values, the form the shop arrays are stored in.
	 */
	public static String join(int[] values) {
		// For {2, -1}, the empty builder gets "" then "2", and the now non-empty builder gets ","
		// then "-1", giving "2,-1" with no leading comma.
		StringBuilder text = new StringBuilder();
		for (int value : values)
			text.append(text.length() == 0 ? "" : ",").append(value);
		return text.toString();
	}

	/**
	 * Parts fill values from index 0 and slots past the last part keep their values. Empty text
	 * changes nothing, and text must hold no more parts than values has slots.
	 */
	private static void split(String text, int[] values) {
		if (text.equals(""))
			return;
		String[] parts = text.split(",");
		for (int i = 0; i < parts.length; i++)
			values[i] = Integer.parseInt(parts[i]);
	}
}
