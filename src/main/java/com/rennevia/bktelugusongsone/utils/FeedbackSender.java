/*
 * Opens a chooser for sending feedback, built around an email intent carrying the recipients and a
 * subject naming the app, its version, the device and its SDK level. Apps that accept a text/html
 * send are queried: a package whose name contains "android.email" becomes the email intent's
 * target, and packages matching four other substrings are added to the chooser as extra labelled
 * intents.
 */
package com.rennevia.bktelugusongsone.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.rennevia.bktelugusongstwo.R;

import java.util.ArrayList;
import java.util.List;

public class FeedbackSender {

	static String[] feedbackRecipients = { "feedback@apps.example" };

	public static void sendFeedback(Context context) {

		// Resolves to "Feedback on <app name> - ver.<version>-<manufacturer>-<model>-<SDK level>".
		String subject = "Feedback on " + context.getString(R.string.app_name)
				+ " - ver." + context.getString(R.string.version_name) + "-"
				+ Build.MANUFACTURER + "-" + Build.MODEL + "-"
				+ Build.VERSION.SDK_INT;
		Intent emailIntent = new Intent();
		emailIntent.setAction(Intent.ACTION_SEND);
		
	    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, feedbackRecipients);
	    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
	    	    
	    emailIntent.setType("message/rfc822");

		// context must be an Activity; any other Context fails this cast with ClassCastException.
		final PackageManager pm = ((Activity) context).getPackageManager();
		
		// htmlSendIntent is never launched. It only serves to list the activities that accept a
		// text/html send.
		final Intent htmlSendIntent = new Intent(Intent.ACTION_SEND);
        htmlSendIntent.setType("text/html");

        // combine these into a list of all the other non-email intents too        
        final String title = "Give feedback using..";
        
        final Intent openInChooser = Intent.createChooser(emailIntent, title);
        
        List<ResolveInfo> resInfo = pm.queryIntentActivities(htmlSendIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            // Packages are matched by substring, and the email branch is tested first, so a
            // package matched there never enters intentList.
            if(packageName.contains("android.email")) {
                emailIntent.setPackage(packageName);
            } else if(packageName.contains("twitter") || packageName.contains("facebook") || packageName.contains("mms") || packageName.contains("android.gm")) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                if(packageName.contains("twitter")) {
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                } else if(packageName.contains("facebook")) {
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                } else if(packageName.contains("mms")) {
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                } else if(packageName.contains("android.gm")) {
                    intent.putExtra(Intent.EXTRA_EMAIL, feedbackRecipients);
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent.setType("message/rfc822");
                }
                 
                // Each entry keeps the app's own label and icon, so the chooser shows it like an
                // ordinary target.
                intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
            }
        }
        
     // convert intentList to array
        LabeledIntent[] extraIntents = intentList.toArray( new LabeledIntent[ intentList.size() ]);
        // The chooser lists these extra intents ahead of the targets it resolves for emailIntent.
        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        
		context.startActivity(openInChooser);		
	}	
	
}
