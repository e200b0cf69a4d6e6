/*
 * Holds one shared static total, which SongPageCallback fills from the first page.
 */
package com.rennevia.bktelugusongsone.utils;

public class RecordCounter {
    public static int totalCount = 0;

    public RecordCounter() {

    }
}
