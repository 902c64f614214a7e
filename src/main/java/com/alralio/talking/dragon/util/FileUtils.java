/*
 * Creates the directory and any missing parents when it does not exist yet.
 */
package com.alralio.talking.dragon.util;

import java.io.File;

public class FileUtils {
	public static void ensureDirectory(File file) {
		if (!file.exists())
			file.mkdirs();
	}
}
