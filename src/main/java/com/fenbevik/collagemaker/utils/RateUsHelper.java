/*
 * Shows the rate dialog for an activity, tagged with the default tracking id and answered by
 * RateUsCallback.
 */
package com.fenbevik.collagemaker.utils;

import com.fenbevik.collagemaker.activity.BaseActivity;
import com.rateus.lib.RateUsDialog;

public final class RateUsHelper {
    public static void showRateDialog(BaseActivity baseActivity) {
        new RateUsDialog(AnalyticsTracker.getDefaultTrackingId()).show(baseActivity, new RateUsCallback(baseActivity));
    }
}
