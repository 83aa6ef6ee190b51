/*
 * Dialog dismiss handler that passes the text of owner.inputText, or "" when it is null, to
 * ShareEditActivity.access$1800 with two empty strings.
 */
package com.fenbevik.collagemaker.activity;

import android.content.DialogInterface;

final class ShareEditDismissListener
implements DialogInterface.OnDismissListener {
    final ShareEditActivity$1 owner;

    ShareEditDismissListener(ShareEditActivity$1 listener) {
        owner = listener;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface) {
        String text = "";
        if (owner.inputText != null) {
            text = owner.inputText.toString();
        }
        ShareEditActivity.access$1800(owner.activity, text, "", "");
    }
}
