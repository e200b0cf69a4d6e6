/*
 * Copies the server's total object count into RecordCounter from the first page, then feeds each
 * non-empty page's songs to the owning ServerSongsLoader and refreshes its adapter. A thread
 * waiting on the shared latch resumes when the walk ends, either on an empty page or on a fault.
 */
package com.rennevia.bktelugusongsone.callbacks;

import android.util.Log;

import com.backendless.BackendlessCollection;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.exceptions.BackendlessFault;
import com.rennevia.bktelugusongsone.models.BKAudioSongs;
import com.rennevia.bktelugusongsone.utils.RecordCounter;

import java.util.concurrent.CountDownLatch;

/**
 * Walks the server's song collection page by page, adding each non-empty page to the owner and
 * releasing the latch once an empty page or a fault arrives.
 */
class SongPageCallback implements AsyncCallback<BackendlessCollection<BKAudioSongs>> {

    private final CountDownLatch latch;
    final ServerSongsLoader owner;
    /**
     * Stays true until the first page is handled, so the total count is read only once per
     * callback object.
     */
    private boolean first;

    SongPageCallback(ServerSongsLoader serverSongsLoader, CountDownLatch latch) {

        this.owner = serverSongsLoader;
        this.latch = latch;
        this.first = true;
    }

    public void processPage(BackendlessCollection<BKAudioSongs> currentPage) {

        if (this.first) {
            RecordCounter.totalCount = currentPage.getTotalObjects();
            Log.d("server Response", "Total records - " + RecordCounter.totalCount);
            this.first = false;
        }

        if (currentPage.getCurrentPage().size() > 0) {

            // The next page is requested with this same callback before the current page's songs
            // are added.
            currentPage.nextPage(this);

            this.owner.addSongs(currentPage.getData());
            this.owner.adapter.notifyDataChanged();

        } else {
            this.latch.countDown();
        }

    }

    @Override
    public void handleFault(BackendlessFault fault) {
        Log.e("Suma", fault.getMessage());
        // Counting down here too means a failed request still releases anyone waiting on the
        // latch.
        this.latch.countDown();
    }

    @Override
    public void handleResponse(BackendlessCollection<BKAudioSongs> response) {
        processPage(response);
    }
}
