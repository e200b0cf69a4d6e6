/*
 * SQLiteOpenHelper runs onCreate only when bkaudiosongs.db does not exist yet, executing the
 * statement held in SongDao.createTableSql.
 */
package com.rennevia.bktelugusongsone.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's songs database, creating the BKAudioSongs table on first use.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "bkaudiosongs.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on databases created at version 1.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SongDao.createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }
}
