/*
 * Checks SongDao against a Robolectric SQLite database: ordering, trimming, replacement by number,
 * case-insensitive search, stopping at a song without a number, and deletion by name and url.
 * Every song's imageUrl is derived from its songUrl, so names() can catch swapped columns or mixed
 * rows while it flattens the results to "number name" strings.
 */
package com.rennevia.bktelugusongsone.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import com.rennevia.bktelugusongsone.models.BKAudioSongs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SongDaoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static BKAudioSongs song(String number, String name) {
        BKAudioSongs song = new BKAudioSongs();
        song.songSNo = number;
        song.songName = name;
        song.songUrl = url(number);
        song.imageUrl = song.songUrl + ".jpg";
        return song;
    }

    private static String url(String number) {
        return "http://songs.example/" + number + ".mp3";
    }

    private static List<String> names(List<BKAudioSongs> songs) {
        List<String> names = new ArrayList<String>();
        for (BKAudioSongs song : songs) {
            assertEquals(song.songUrl + ".jpg", song.imageUrl);
            names.add(song.songSNo + " " + song.songName);
        }
        return names;
    }

    @Test
    public void listsSongsByNumberWithNamesTrimmed() {
        // Numbers sort as numbers (2, 9, 10), where text order would put 10 before 2. The spaces
        // around " 9 " and "  Nine " are gone when the rows are read back.
        SongDao.insertSongs(context, Arrays.asList(song("10", "Ten"), song(" 9 ", "  Nine "), song("2", "Two")));
        assertEquals(Arrays.asList("2 Two", "9 Nine", "10 Ten"), names(SongDao.getAllSongs(context)));
    }

    @Test
    public void insertingTheSameSongAgainReplacesIt() {
        SongDao.insertSongs(context, Arrays.asList(song("1", "One"), song("2", "Two")));
        // Number 1 again: the row is replaced, not added, and the new name still comes back
        // trimmed, so two rows remain.
        SongDao.insertSongs(context, Arrays.asList(song("1", " One ")));
        assertEquals(Arrays.asList("1 One", "2 Two"), names(SongDao.getAllSongs(context)));
    }

    @Test
    public void searchFindsNamesHoldingTheTextInAnyCase() {
        SongDao.insertSongs(context, Arrays.asList(song("1", "Raja"), song("2", "Moon"), song("3", "suRAj")));
        // "ra" matches Raja and suRAj whatever the case. Results come in number order, and no
        // match gives an empty list rather than null.
        assertEquals(Arrays.asList("1 Raja", "3 suRAj"), names(SongDao.searchSongsByName(context, "ra")));
        assertTrue(SongDao.searchSongsByName(context, "xyz").isEmpty());
    }

    @Test
    public void insertStopsAtASongWithoutNumberAndKeepsTheOnesBefore() {
        // Song 1 is stored, the song with a null number is not, and Three after it is never
        // reached. The first SongDao log entry is an error.
        SongDao.insertSongs(context, Arrays.asList(song("1", "One"), song(null, "None"), song("3", "Three")));
        assertEquals(Arrays.asList("1 One"), names(SongDao.getAllSongs(context)));
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("SongDao").get(0).type);
    }

    @Test
    public void deleteSongRemovesOnlyThatNameAndUrl() {
        SongDao.insertSongs(context, Arrays.asList(song("1", "One"), song("2", "Two"), song("3", "One")));
        // Song 3 is also named One but has another url, so it survives.
        SongDao.deleteSong(new DatabaseHelper(context).getWritableDatabase(), "One", url("1"));
        assertEquals(Arrays.asList("2 Two", "3 One"), names(SongDao.getAllSongs(context)));
    }
}
