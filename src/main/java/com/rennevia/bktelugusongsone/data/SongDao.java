/*
 * Stores songs in a local SQLite table named BKAudioSongs and reads them back as BKAudioSongs
 * objects sorted by song number. getAllSongs, searchSongsByName and insertSongs each open their
 * own DatabaseHelper and close the database before returning. insertSongs first removes any row
 * with the same name and URL, so inserting the same song again does not duplicate it. SQL errors
 * raised inside their try blocks are logged through LogUtil and give empty or partial results
 * rather than being thrown.
 */
package com.rennevia.bktelugusongsone.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.rennevia.bktelugusongsone.models.BKAudioSongs;
import com.rennevia.bktelugusongsone.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SongDao {

    protected static final String TAG = SongDao.class.getSimpleName();

    public static String columnSongName = "songName";
    public static String columnUrl = "songUrl";
    public static String columnImageUrl = "imageUrl";
    public static String columnSongNo = "songSNo";
    public static String columnSingers = "singers";

    /**
     * songSNo has INTEGER affinity, so a trimmed numeric string such as "12" is stored as the
     * number 12 and ORDER BY puts it after 9, not before it as text would.
     */
    public static final String createTableSql = "CREATE TABLE BKAudioSongs("
            + columnUrl + " TEXT," + columnSongNo + " INTEGER,"
            + columnSingers + " TEXT," + columnImageUrl + " TEXT,"
            + columnSongName + " TEXT)";

    /**
     * Trims songSNo and songName; songName is trimmed on the passed object itself, so the caller
     * sees the trimmed name afterwards. A null songSNo or songName throws NullPointerException.
     */
    private static ContentValues toContentValues(BKAudioSongs song) {
        ContentValues values = new ContentValues();
        values.put(columnUrl, song.songUrl);
        values.put(columnSongNo, song.songSNo.trim());
        values.put(columnSingers, song.singers);
        song.songName = song.songName.trim();
        values.put(columnSongName, song.songName);
        values.put(columnImageUrl, song.imageUrl);
        return values;
    }

    public static ArrayList<BKAudioSongs> getAllSongs(Context context) {
        ArrayList<BKAudioSongs> songs = new ArrayList<BKAudioSongs>();

        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        try {
            Cursor c = db.rawQuery(
                    "SELECT * FROM BKAudioSongs ORDER BY " + columnSongNo
                            + " ASC", null);

            if (c.moveToFirst()) {
                // The isAfterLast check is the only exit from this loop, reached once moveToNext
                // passes the last row.
                do {
                    if (c.isAfterLast()) {
                        break;
                    }
                    BKAudioSongs song = new BKAudioSongs();
                    song.songUrl = c.getString(c.getColumnIndex(columnUrl));
                    song.songSNo = c.getString(c.getColumnIndex(columnSongNo));
                    song.singers = c.getString(c.getColumnIndex(columnSingers));
                    song.songName = c.getString(c.getColumnIndex(columnSongName)).trim();
                    song.imageUrl = c.getString(c.getColumnIndex(columnImageUrl));
                    songs.add(song);
                    c.moveToNext();

                } while (true);
            }

            // The cursor is closed only on this path; the catch closes just the database, and
            // songs read before the error are still returned.
            c.close();
            db.close();

        } catch (SQLException e) {
            db.close();
            LogUtil.logError(TAG, "Error in checking DB entry >>" + e.toString());
        }
        return songs;
    }

    public static ArrayList<BKAudioSongs> searchSongsByName(Context context, String value) {
        ArrayList<BKAudioSongs> songs = new ArrayList<BKAudioSongs>();

        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        try {
            Cursor c = db.rawQuery(
                    "SELECT * FROM BKAudioSongs WHERE " + columnSongName + " LIKE ?"
                            + " ORDER BY " + columnSongNo
                            + " ASC", new String[]{"%" + value + "%"});

            if (c.moveToFirst()) {
                do {
                    if (c.isAfterLast()) {
                        break;
                    }
                    BKAudioSongs song = new BKAudioSongs();
                    song.songUrl = c.getString(c.getColumnIndex(columnUrl));
                    song.songSNo = c.getString(c.getColumnIndex(columnSongNo));
                    song.singers = c.getString(c.getColumnIndex(columnSingers));
                    song.songName = c.getString(c.getColumnIndex(columnSongName)).trim();
                    song.imageUrl = c.getString(c.getColumnIndex(columnImageUrl));
                    songs.add(song);
                    c.moveToNext();

                } while (true);
            }

            c.close();
            db.close();

        } catch (SQLException e) {
            db.close();
            LogUtil.logError(TAG, "Error in checking DB entry >>" + e.toString());
        }
        return songs;
    }

    public static void insertSongs(Context ctx, List<BKAudioSongs> songsList) {

        DatabaseHelper helper = new DatabaseHelper(ctx);
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            // No transaction wraps this loop: an exception ends it, and songs inserted before the
            // failing one stay in the table.
            for (int i = 0; i < songsList.size(); i++) {

                BKAudioSongs song = songsList.get(i);
                // Building the values first also trims song.songName, so the existence check and
                // delete below match on the trimmed name.
                ContentValues values = SongDao.toContentValues(song);
                // songExists opens and closes its own connection for each song, apart from db.
                if (SongDao.songExists(ctx, song.songName, song.songUrl)) {
                    SongDao.deleteSong(db, song.songName, song.songUrl);
                }
                db.insert("BKAudioSongs", null, values);
            }

        } catch (Exception e) {
            LogUtil.logError(TAG,
                    "Shows List DB insertion failed." + e.toString());

        }
        db.close();
    }

    public static void deleteSong(SQLiteDatabase db, String songName, String songUrl) {

        try {
            String query = "DELETE FROM BKAudioSongs WHERE " + columnSongName +
                    " LIKE " + "\"" + songName + "\"" + " AND "
                    + columnUrl + " LIKE \"" + songUrl + "\"";
            // Both arguments are LIKE patterns, so matching ignores ASCII case and any % or _ in a
            // name or URL is a wildcard; a null argument becomes the text "null" through
            // String.valueOf.
            db.delete("BKAudioSongs",
                    columnSongName + " LIKE ? AND " + columnUrl + " LIKE ?",
                    new String[]{String.valueOf(songName), String.valueOf(songUrl)});

        } catch (SQLException e) {
            LogUtil.logError(TAG,
                    "Error in Deleting DB entry >>" + e.toString());
        }
    }

    private static boolean songExists(Context ctx, String songName, String songUrl) {
        boolean result = false;

        DatabaseHelper helper = new DatabaseHelper(ctx);
        SQLiteDatabase db = helper.getWritableDatabase();

        try {
            Cursor c = db.rawQuery(
                    "SELECT * FROM BKAudioSongs WHERE " + columnSongName +
                            " LIKE ? AND " + columnUrl + " LIKE ?"
                    , new String[]{String.valueOf(songName), String.valueOf(songUrl)});

            // The result is true when at least one row matches; an SQLException leaves it false.
            int recordCount = c.getCount();
            c.close();
            db.close();
            if (recordCount > 0) {

                result = true;
            }

        } catch (SQLException e) {
            db.close();
            LogUtil.logError(TAG, "Error in checking DB entry >>" + e.toString());
        }
        return result;
    }
}
