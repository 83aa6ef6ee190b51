/*
 * Accept button of the rating dialog. It closes the dialog, tags the root view with 1 so that
 * onDismiss skips its bookkeeping, opens the store page for this app's package and records that
 * the app was rated.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

import android.view.View;

import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.utils.AppUtils2;

final class RateGiveFiveClickListener implements View.OnClickListener {
    final RateDialogFragment fragment;

    RateGiveFiveClickListener(RateDialogFragment rateDialogFragment) {
        this.fragment = rateDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.dismissDialog();
        this.fragment.rootView.setTag(Integer.valueOf(1));
        // The package name comes from the host activity, so the store page opened is the running
        // app's own.
        AppUtils2.openPlayStore(this.fragment.context, this.fragment.getActivity().getPackageName());
        AppPreferences.setRated(this.fragment.context);
    }
}
