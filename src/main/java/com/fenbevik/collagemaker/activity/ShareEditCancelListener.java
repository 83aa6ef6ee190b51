/*
 * Dialog cancel handler that passes the text of owner.inputText, or "" when it is null, to
 * ShareEditActivity.access$1800 with two empty strings.
 */
package com.fenbevik.collagemaker.activity;

import android.content.DialogInterface;

final class ShareEditCancelListener
implements DialogInterface.OnCancelListener {
    final ShareEditActivity$1 owner;

    ShareEditCancelListener(ShareEditActivity$1 listener) {
        owner = listener;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface) {
        String text = "";
        if (owner.inputText != null) {
            text = owner.inputText.toString();
        }
        ShareEditActivity.access$1800(owner.activity, text, "", "");
    }
}
