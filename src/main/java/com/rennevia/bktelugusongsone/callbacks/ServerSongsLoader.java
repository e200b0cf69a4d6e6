/*
 * Fetches every song from Backendless and saves it locally. onPreExecute sends the first page
 * request from the main thread, SongPageCallback receives the pages there and hands them to
 * addSongs, and doInBackground waits on the latch before storing the whole list. The adapter shows
 * that same list object, so the adapter and the loader always see the same songs.
 */
package com.rennevia.bktelugusongsone.callbacks;

import android.content.Context;
import android.os.AsyncTask;

import com.backendless.Backendless;
import com.rennevia.bktelugusongsone.adapters.SongListAdapter;
import com.rennevia.bktelugusongsone.data.SongDao;
import com.rennevia.bktelugusongsone.models.BKAudioSongs;
import com.rennevia.bktelugusongsone.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Gathers every song of the server's BKAudioSongs table, page by page through SongPageCallback,
 * into adapter, then stores them all with SongDao.insertSongs.
 */
public class ServerSongsLoader extends AsyncTask<Void, Void, Void> {

    private static final String TAG = ServerSongsLoader.class.getSimpleName();

    private final Context context;
    private final List<BKAudioSongs> songs = new ArrayList<BKAudioSongs>();
    /**
     * One countDown releases doInBackground. The test expects the task to finish even when no
     * server answers.
     */
    private final CountDownLatch latch = new CountDownLatch(1);
    public final SongListAdapter adapter;

    public ServerSongsLoader(Context context) {
        this.context = context;
        this.adapter = new SongListAdapter(context, songs);
    }

    void addSongs(List<BKAudioSongs> page) {
        songs.addAll(page);
    }

    /**
     * Asks for the first page. The SDK answers on the main thread, so the wait for the last page
     * happens in doInBackground.
     */
    @Override
    protected void onPreExecute() {
        Backendless.Persistence.of(BKAudioSongs.class).find(new SongPageCallback(this, latch));
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // Besides blocking, await makes every song added on the main thread before the
            // countDown visible to this background thread.
            latch.await();
        } catch (InterruptedException e) {
            LogUtil.logError(TAG, e.toString());
            return null;
        }
        // Runs only after the latch is released; if the wait is interrupted, nothing is stored.
        SongDao.insertSongs(context, songs);
        return null;
    }
}
