/*
 * Submit click handler that sends owner.inputText's text, or "" when it is null, to access$1800
 * with empty second and third arguments.
 */
package com.fenbevik.collagemaker.activity;

import android.view.View;

final class ShareDressUpSubmitListener
implements View.OnClickListener {
    final ShareDressUpActivity$1 owner;

    ShareDressUpSubmitListener(ShareDressUpActivity$1 listener) {
        owner = listener;
    }

    @Override
    public final void onClick(View view) {
        String text = "";
        if (owner.inputText != null) {
            text = owner.inputText.toString();
        }
        ShareDressUpActivity.access$1800(owner.activity, text, "", "");
    }
}
