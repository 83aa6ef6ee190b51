/*
 * Reject button of the rating dialog. It closes the dialog, tags the root view with 0 and applies
 * the rate-count rule.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

import android.view.View;

import com.fenbevik.collagemaker.appdata.AppPreferences;

final class RateRejectClickListener implements View.OnClickListener {
    final RateDialogFragment fragment;

    RateRejectClickListener(RateDialogFragment rateDialogFragment) {
        this.fragment = rateDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.dismissDialog();
        this.fragment.rootView.setTag(Integer.valueOf(0));
        int rateCount = AppPreferences.getRateCount(this.fragment.context);
        // Same rule as RateDialogFragment.onDismiss. Rate count 1 after three or more saves pushes
        // the saved count back to -2, and rate count 2 marks the app as rated.
        if (rateCount == 1 && AppPreferences.getSavedCount(this.fragment.context) >= 3) {
            AppPreferences.setSavedCount(this.fragment.context, -2);
        } else if (rateCount == 2) {
            AppPreferences.setRated(this.fragment.context);
        }
    }
}
