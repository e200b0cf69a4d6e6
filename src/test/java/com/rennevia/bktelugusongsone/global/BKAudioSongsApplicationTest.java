/*
 * Checks that Robolectric starts the Application class named in the manifest, and that its
 * start-up hands the SDK the application id expected here.
 */
package com.rennevia.bktelugusongsone.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.backendless.Backendless;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BKAudioSongsApplicationTest {

    @Test
    public void startFromTheManifestInitialisesTheSdk() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BKAudioSongsApplication);
        assertEquals("YOUR_BACKENDLESS_APP_ID", Backendless.getApplicationId());
    }
}
