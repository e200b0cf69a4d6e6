/*
 * Formats milliseconds as [h:]m:ss, with hours shown only when nonzero and minutes unpadded; for
 * example 3725000 ms gives "1:2:05".
 */
package com.rennevia.bktelugusongsone.utils;

public class TimeFormatter {

	public static String formatDuration(long millis) {

		int hours, minutes, seconds;

		hours = (int) (millis / 3600000);
		minutes = (int) (millis % 3600000) / 60000;
		seconds = (int) ((millis % 3600000) % 60000 / 1000);

		String hourString = "";
		if (hours > 0) {
			hourString = hours + ":";
		}
		
		String secString="";
		if (seconds < 10) {
			secString = "0" + seconds;
		}

		else {
			secString = seconds + "";
		}
		return hourString + minutes + ":" + secString;
	}
}
