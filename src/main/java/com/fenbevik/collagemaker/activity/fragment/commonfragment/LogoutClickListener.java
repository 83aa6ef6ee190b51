/*
 * Forwards clicks from both dialog buttons to the listener set on LogoutFragment, and does nothing
 * while none is set.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

import android.view.View;

final class LogoutClickListener implements View.OnClickListener {
    final LogoutFragment fragment;

    LogoutClickListener(LogoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.clickListener != null) {
            this.fragment.clickListener.onClick(view);
        }

    }
}
