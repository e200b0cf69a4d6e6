/*
 * Runs FileDownloadTask against a local HttpServer and then against a closed port, recording each
 * DownloadCallback event in heard as text. download() waits for the background work with get() and
 * then idles the main looper, so events posted there reach the listener before the assertions.
 */
package com.rennevia.bktelugusongsone.tasks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadTaskTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<String> heard = new ArrayList<String>();

    private final DownloadCallback listener = new DownloadCallback() {
        public void onDownloadStarted() {
            heard.add("started");
        }

        public void onPercentChanged(int percent) {
            heard.add(String.valueOf(percent));
        }

        public void onDownloadComplete() {
            heard.add("complete");
        }
    };

    private void download(String url, File target) throws Exception {
        new FileDownloadTask(listener).execute(url, target.getPath()).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void copiesTheFileAndReportsRisingMultiplesOfFive() throws Exception {
        byte[] content = new byte[50000];
        // A fixed seed gives the same 50000 bytes on every run.
        new Random(7).nextBytes(content);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/song.mp3", exchange -> {
            // Sending the length up front gives the response a Content-Length of 50000 rather than
            // chunked encoding.
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        });
        server.start();
        File target = new File(folder.getRoot(), "song.mp3");
        try {
            download("http://127.0.0.1:" + server.getAddress().getPort() + "/song.mp3", target);
        } finally {
            server.stop(0);
        }

        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
        assertEquals("started", heard.get(0));
        assertEquals("complete", heard.get(heard.size() - 1));
        // Every report between started and complete must be a multiple of 5 above the previous
        // one, and the last must be 100. With no reports at all, last stays 0 and the final check
        // fails.
        int last = 0;
        for (String percent : heard.subList(1, heard.size() - 1)) {
            int value = Integer.parseInt(percent);
            assertTrue(heard.toString(), value > last && value % 5 == 0);
            last = value;
        }
        assertEquals(100, last);
    }

    @Test
    public void unreachableUrlLeavesNoFileAndIsNotReportedComplete() throws Exception {
        File target = new File(folder.getRoot(), "missing.mp3");
        // Nothing listens on port 1, so the connection fails.
        download("http://127.0.0.1:1/missing.mp3", target);

        // After the failure there must be no file at the target and no percent or complete event,
        // and the first FileDownloadTask log entry must be an error.
        assertFalse(target.exists());
        assertEquals(List.of("started"), heard);
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("FileDownloadTask").get(0).type);
    }
}
