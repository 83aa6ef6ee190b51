/*
 * Click handler for the feedback dialog's buttons. Both not_now_btn and submit_btn only dismiss
 * the dialog.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

import android.view.View;

import com.bodyeditor.slimbody.perfect.R;

final class FeedbackButtonClickListener implements View.OnClickListener {
    final ErrMessageFragment fragment;

    FeedbackButtonClickListener(ErrMessageFragment errMessageFragment) {
        this.fragment = errMessageFragment;
    }

    @Override
    public final void onClick(View view) {
        // A view with any other id matches neither branch, and the dialog stays open.
        if (view.getId() == R.id.not_now_btn) {
            this.fragment.dismissDialog();
        } else if (view.getId() == R.id.submit_btn) {
            this.fragment.dismissDialog();
        }
    }
}
