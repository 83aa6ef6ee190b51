/*
 * Reacts to the buttons of the rate dialog. Each one logs an event in the Rate category, and every
 * choice except cancel marks the app as rated in AppPreferences.
 */
package com.fenbevik.collagemaker.utils;

import com.fenbevik.collagemaker.activity.BaseActivity;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.rateus.lib.callback.RateUsListener;

final class RateUsCallback implements RateUsListener {
    final BaseActivity activity;

    RateUsCallback(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onCancelClicked() {
        // Cancel leaves the rated flag unset.
        AnalyticsTracker.trackEventWithSetup(this.activity, "Rate", "cancelDialog", "");
    }

    @Override
    public final void onFeedbackSent() {
        AppPreferences.setRated(this.activity);
        AnalyticsTracker.trackEventWithSetup(this.activity, "Rate", "haveSendFeedback", "");
        // Both feedback paths also pass an empty message to FragmentFactory.showErrorMessage.
        FragmentFactory.showErrorMessage(this.activity, "");
    }

    @Override
    public final void onManualFeedback() {
        AppPreferences.setRated(this.activity);
        AnalyticsTracker.trackEventWithSetup(this.activity, "Rate", "manualFeedback", "");
        FragmentFactory.showErrorMessage(this.activity, "");
    }

    @Override
    public final void onRateUsClicked() {
        // Unlike the feedback paths, no message is shown after rating.
        AppPreferences.setRated(this.activity);
        AnalyticsTracker.trackEventWithSetup(this.activity, "Rate", "rateUs", "");
    }
}
