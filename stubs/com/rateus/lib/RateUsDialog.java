/*
 * Stand-in for the rate-us dialog library (not served by Maven Central). Shows a plain dialog:
 * "Rate" opens the app's store page, "Feedback" hands over to the app's own feedback, "Cancel"
 * closes. The library's in-dialog feedback form (onFeedbackSent) posted to its server, which is
 * not available, so it is not offered.
 */
package com.rateus.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.rateus.lib.callback.RateUsListener;

public final class RateUsDialog {
    private final String trackingId;

    public RateUsDialog(String trackingId) {
        this.trackingId = trackingId;
    }

    public void show(final Activity activity, final RateUsListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Rate")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String packageName = activity.getPackageName();
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException e) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        }
                        listener.onRateUsClicked();
                    }
                })
                .setNeutralButton("Feedback", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onManualFeedback();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancelClicked();
                    }
                })
                .show();
    }
}
