/*
 * Reports whether a package is installed by asking PackageManager for its application info;
 * NameNotFoundException means it is not.
 */
package com.rennevia.bktelugusongsone.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageChecker {
	public static boolean isPackageInstalled(Context ctx, String packageName) {
		PackageManager pm = ctx.getPackageManager();
		boolean installed = false;
		try {
			pm.getApplicationInfo(packageName, 0);
		    installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

}
