/*
 * Initializes the Backendless SDK once, when the app process starts, using a fixed app ID, Android
 * API key and version.
 */
package com.rennevia.bktelugusongsone.global;

import android.app.Application;

import com.backendless.Backendless;

public class BKAudioSongsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        final String APP_ID = "YOUR_BACKENDLESS_APP_ID";
        final String ANDROID_API_KEY = "YOUR_BACKENDLESS_ANDROID_API_KEY";
        final String VERSION = "v1";

        // Called after super.onCreate so the SDK receives a fully set-up application context.
        Backendless.initApp( this, APP_ID, ANDROID_API_KEY, VERSION );
    }
}
