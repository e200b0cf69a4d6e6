/*
 * The download test expects onDownloadStarted first, then rising percents, then
 * onDownloadComplete, which a failed download never reaches.
 */
package com.rennevia.bktelugusongsone.tasks;

/**
 * What FileDownloadTask tells its caller, on the main thread.
 */
public interface DownloadCallback {

    void onDownloadStarted();

    void onPercentChanged(int percent);

    void onDownloadComplete();
}
