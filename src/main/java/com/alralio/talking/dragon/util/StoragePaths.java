/*
 * Builds the path of the video folder on external storage, with a trailing slash.
 */
package com.alralio.talking.dragon.util;

import android.os.Environment;

public class StoragePaths {
	public static String getVideoDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/TalkingGameSVedio/";
	}
}
