/*
 * Dialog cancel handler that passes the text of owner.inputText, or "" when it is null, to
 * ShareDressUpActivity.access$1800 along with two empty strings.
 */
package com.fenbevik.collagemaker.activity;

import android.content.DialogInterface;

final class ShareDressUpCancelListener
implements DialogInterface.OnCancelListener {
    final ShareDressUpActivity$1 owner;

    ShareDressUpCancelListener(ShareDressUpActivity$1 listener) {
        owner = listener;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface) {
        String text = "";
        if (owner.inputText != null) {
            text = owner.inputText.toString();
        }
        ShareDressUpActivity.access$1800(owner.activity, text, "", "");
    }
}
