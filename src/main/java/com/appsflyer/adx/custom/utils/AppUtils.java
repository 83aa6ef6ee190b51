/*
 * Counts home-screen launches in private preferences and, on exactly the third launch, shows a
 * one-time dialog asking for a Play rating. openStore opens this app's own store page, first in
 * the Play Store app and otherwise in a browser.
 */
package com.appsflyer.adx.custom.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.bodyeditor.slimbody.perfect.R;

public final class AppUtils {
    /**
     * The rate prompt comes on this launch, and only once.
     */
    private static final int RATE_LAUNCH = 3;

    /**
     * Called at each launch of the home screen; on the third launch asks the user once to rate
     * the app on Google Play.
     */
    public static void showRate(final Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("adx_rate", Context.MODE_PRIVATE);
        // The count is saved before the check, so it keeps rising past 3 and launch 4 onward never
        // shows the prompt. For example, a stored 2 becomes 3 and the dialog appears.
        int launches = prefs.getInt("launch_count", 0) + 1;
        prefs.edit().putInt("launch_count", launches).apply();
        // A finishing activity gets no dialog. That launch is still counted, so no later launch
        // shows the prompt.
        if (launches != RATE_LAUNCH || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStore(activity);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    static void openStore(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            // Pinning the Play Store package makes startActivity throw when that app is missing,
            // which sends the flow to the web page.
            intent.setPackage("com.android.vending");
            activity.startActivity(intent);
        } catch (Exception e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
