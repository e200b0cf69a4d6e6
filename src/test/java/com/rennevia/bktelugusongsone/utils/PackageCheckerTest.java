/*
 * Checks PackageChecker.isPackageInstalled under Robolectric: the first package name must count as
 * installed, and a name no package uses must not.
 */
package com.rennevia.bktelugusongsone.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageCheckerTest {

    @Test
    public void tellsInstalledFromMissingPackages() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(PackageChecker.isPackageInstalled(app, "com.rennevia.bktelugusongstwo"));
        assertFalse(PackageChecker.isPackageInstalled(app, "com.example.absent"));
    }
}
