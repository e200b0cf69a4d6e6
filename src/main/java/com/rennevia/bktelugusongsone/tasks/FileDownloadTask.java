/*
 * Downloads the URL given as the first argument to the file path given as the second on a
 * background thread, reporting start, progress and completion to an optional DownloadCallback.
 * doInBackground returns null on success or the exception's text on failure, and onPostExecute
 * reports completion only for null. Progress reaches the listener in steps of five percent.
 */
package com.rennevia.bktelugusongsone.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.rennevia.bktelugusongsone.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloadTask extends AsyncTask<String, Integer, String> {

    private static final String TAG = FileDownloadTask.class.getSimpleName();
    DownloadCallback listener;
    /**
     * Last percentage passed to the listener; since it starts at 0, a value of 0 is never
     * reported.
     */
    int lastReportedPercent=0;

    public FileDownloadTask(DownloadCallback listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... sUrl) {
        return downloadFile(sUrl);
    }

    protected String downloadFile(String... sUrl) {
        try {
            URL url = new URL(sUrl[0]);
            // This connection is used only for the content length; the body is read through a
            // second stream from url.openStream.
            URLConnection connection = url.openConnection();
            connection.connect();
            // this will be useful so that you can show a typical 0-100% progress bar
            int fileLength = connection.getContentLength();
            Log.d("ANDRO_ASYNC", "Lenght of file: " + fileLength);

            // download the file
            try (InputStream input = new BufferedInputStream(url.openStream());
                 OutputStream output = new FileOutputStream(sUrl[1])) {
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                // Progress is published only when the length is known, as getContentLength returns
                // -1 otherwise. With 1024000 bytes expected and 512000 read, total * 100 /
                // fileLength is 50; total is a long, so the product does not overflow int on large
                // files.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0)
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }

                output.flush();
            }

        } catch (Exception e) {
            LogUtil.logError(TAG, e.getMessage());
            return String.valueOf(e);
        }
        return null;
    }

    /**
     * Notifies the listener that the download is starting
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null)
            listener.onDownloadStarted();
    }

    /**
     * result is null after a whole download and the error otherwise; only a whole download is
     * reported complete.
     */
    protected void onDownloadFinished(String result) {
        if (listener != null && result == null)
            listener.onDownloadComplete();
    }
    @Override
    protected void onPostExecute(String result) {
        onDownloadFinished(result);
    }


    protected void onProgressChanged(Integer... progress) {

        Log.d(TAG, progress[0] + "");

        int curPercentage = progress[0];
        // Only multiples of five that differ from the last reported value pass, so updates 10, 10,
        // 12, 15 reach the listener as 10 and 15.
        if(((curPercentage % 5) == 0) && (curPercentage != lastReportedPercent)){
            lastReportedPercent = curPercentage;
            if (listener != null)
                listener.onPercentChanged(curPercentage);
        }
    }
    @Override
    protected void onProgressUpdate(Integer... progress) {
        onProgressChanged(progress);
    }
}
