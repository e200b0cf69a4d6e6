/*
 * Checks that sendFeedback starts a chooser around an email intent whose subject carries the app
 * version and device details, with Gmail as the one extra target.
 */
package com.rennevia.bktelugusongsone.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackSenderTest {

    /**
     * Fakes an installed app with one activity, labelled with its package name, for the package
     * manager to return.
     */
    private static ResolveInfo htmlSender(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".SendActivity";
        info.nonLocalizedLabel = packageName;
        return info;
    }

    @Test
    public void opensChooserWithEmailAndInstalledGmail() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent html = new Intent(Intent.ACTION_SEND).setType("text/html");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(html, htmlSender("com.google.android.gm"));
        // Two apps answer text/html sends; only the Gmail package may end up among the chooser's
        // initial intents.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(html, htmlSender("com.example.notes"));

        FeedbackSender.sendFeedback(activity);

        // Robolectric records the intent the activity started instead of launching it, and
        // getNextStartedActivity returns that intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The subject is the fixed prefix and version, followed by manufacturer, model and SDK
        // level, joined by hyphens.
        assertEquals("Feedback on BK Telugu Songs - ver.1.0-" + Build.MANUFACTURER + "-" + Build.MODEL
                + "-" + Build.VERSION.SDK_INT, email.getStringExtra(Intent.EXTRA_SUBJECT));
        Parcelable[] extras = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(1, extras.length);
        assertEquals("com.google.android.gm", ((Intent) extras[0]).getComponent().getPackageName());
    }
}
