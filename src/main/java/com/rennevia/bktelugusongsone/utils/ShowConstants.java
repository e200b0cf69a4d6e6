/*
 * Shared string constants: three status values, two key names, and the storage directory path.
 */
package com.rennevia.bktelugusongsone.utils;

import android.os.Environment;

public class ShowConstants {

	public static String statusNone = "NONE";
	public static String statusInProgress = "IN_PROGRESS";

	public static String keySelectedShow = "selected_show";
	public static String keyShowName = "show_name";
	/**
	 * Built once at class load from the external storage root, ending in a slash so file names can
	 * be appended directly.
	 */
	public static String storageDir = Environment.getExternalStorageDirectory() + "/BKTeluguSongs/";
	public static String statusCompleted = "COMPLETED";

}
