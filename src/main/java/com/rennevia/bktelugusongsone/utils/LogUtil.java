/*
 * Writes error messages to the Android log while errorEnabled is set, which it is initially.
 */
package com.rennevia.bktelugusongsone.utils;

import android.util.Log;

public class LogUtil {

	private static boolean infoEnabled = true;
	private static boolean errorEnabled = true;
	private static boolean debugEnabled = true;

	public static void logError(String tag, String message) {
		if (errorEnabled)
			Log.e(tag, message);
	}	
	
}
