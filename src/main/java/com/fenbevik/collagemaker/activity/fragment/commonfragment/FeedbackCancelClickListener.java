/*
 * Click handler that dismisses the feedback dialog for whichever view it is attached to, whatever
 * that view's id.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

import android.view.View;

final class FeedbackCancelClickListener implements View.OnClickListener {
    final ErrMessageFragment fragment;

    FeedbackCancelClickListener(ErrMessageFragment errMessageFragment) {
        this.fragment = errMessageFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.dismissDialog();
    }
}
