/*
 * Handles the two rate-feedback buttons. Reject only dismisses the dialog, while send dismisses
 * it, records the rated flag in preferences and opens ErrMessageFragment as a new dialog. Clicks
 * from any other view id are ignored. The send branch needs the fragment still attached to an
 * activity.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

import android.view.View;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.appdata.AppPreferences;

final class RateFeedBackClickListener implements View.OnClickListener {
    final RateFeedBackFragment fragment;

    RateFeedBackClickListener(RateFeedBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.reject_btn) {
            this.fragment.dismissDialog();
        } else if (view.getId() == R.id.send_feedback_btn) {
            this.fragment.dismissDialog();
            AppPreferences.setRated(this.fragment.context);
            FragmentFactory.createDialogFragment(this.fragment.context, ErrMessageFragment.class, null).showDialog(this.fragment.getActivity().getSupportFragmentManager());
        }

    }
}
