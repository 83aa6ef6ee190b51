/*
 * Submit click handler that sends owner.inputText's text, or "" when it is null, to access$1800
 * with empty second and third arguments.
 */
package com.fenbevik.collagemaker.activity;

import android.view.View;

final class ShareEditSubmitListener
implements View.OnClickListener {
    final ShareEditActivity$1 owner;

    ShareEditSubmitListener(ShareEditActivity$1 listener) {
        owner = listener;
    }

    @Override
    public final void onClick(View view) {
        String text = "";
        if (owner.inputText != null) {
            text = owner.inputText.toString();
        }
        ShareEditActivity.access$1800(owner.activity, text, "", "");
    }
}
