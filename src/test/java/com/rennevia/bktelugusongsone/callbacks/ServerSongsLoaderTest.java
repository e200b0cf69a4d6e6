/*
 * Runs ServerSongsLoader end to end against BackendlessServer, started in a child JVM on a free
 * local port. It checks the adapter, the stored rows and a repeated run, and separately checks
 * that a run still ends when nothing answers.
 */
package com.rennevia.bktelugusongsone.callbacks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import com.backendless.Backendless;
import com.rennevia.bktelugusongsone.data.SongDao;
import com.rennevia.bktelugusongsone.models.BKAudioSongs;
import com.rennevia.bktelugusongsone.utils.RecordCounter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServerSongsLoaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    private ServerSongsLoader sync() throws InterruptedException {
        ServerSongsLoader loader = new ServerSongsLoader(context);
        loader.execute();
        // Status becomes FINISHED only after the main looper runs AsyncTask's finishing step, so
        // each pass idles the looper, which also delivers the SDK's callbacks. After 1000 passes
        // of 20 ms, about 20 seconds, the loop gives up and returns the loader unfinished.
        for (int i = 0; i < 1000 && loader.getStatus() != AsyncTask.Status.FINISHED; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return loader;
    }

    @Test
    public void syncStoresEverySongOfEveryPageOnce() throws Exception {
        List<String> lines = new ArrayList<String>();
        for (int i = 1; i <= 25; i++) {
            // Each line yields songSNo i, songName "Song i", singers "Singer", the url and an
            // empty imageUrl from the trailing bar.
            lines.add(i + "|Song " + i + "|Singer|http://songs.example/" + i + ".mp3|");
        }
        File data = folder.newFile("songs.txt");
        Files.write(data.toPath(), lines);
        int port;
        // Port 0 makes the system choose a free port; the socket is closed again so the server
        // process can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "BackendlessServer",
                String.valueOf(port), data.getPath()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        try {
            // Blocks until the server prints its first line, which it does only once it is
            // listening.
            new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            Backendless.setUrl("http://127.0.0.1:" + port);

            ServerSongsLoader loader = sync();
            assertEquals(25, RecordCounter.totalCount);
            assertEquals(25, loader.adapter.getCount());
            // Rows must come back numbered 1 to 25 in order and each only once, so no page was
            // lost or stored twice.
            List<BKAudioSongs> stored = SongDao.getAllSongs(context);
            assertEquals(25, stored.size());
            for (int i = 0; i < 25; i++) {
                BKAudioSongs song = stored.get(i);
                assertEquals(String.valueOf(i + 1), song.songSNo);
                assertEquals("Song " + (i + 1), song.songName);
            }

            // A second full run must still leave 25 rows, so storing a song whose number is
            // already present replaces it.
            sync();
            assertEquals(25, SongDao.getAllSongs(context).size());
        } finally {
            server.destroy();
        }
    }

    @Test
    public void syncEndsWhenTheServerCannotBeReached() throws Exception {
        // Relies on nothing listening on port 1, so every request fails; the test passes only if
        // the task still finishes.
        Backendless.setUrl("http://127.0.0.1:1");
        assertEquals(AsyncTask.Status.FINISHED, sync().getStatus());
    }
}
