/*
 * Dialog dismiss handler that passes the text of owner.inputText, or "" when it is null, to
 * ShareDressUpActivity.access$1800 along with two empty strings.
 */
package com.fenbevik.collagemaker.activity;

import android.content.DialogInterface;

final class ShareDressUpDismissListener
implements DialogInterface.OnDismissListener {
    final ShareDressUpActivity$1 owner;

    ShareDressUpDismissListener(ShareDressUpActivity$1 listener) {
        owner = listener;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface) {
        String text = "";
        if (owner.inputText != null) {
            text = owner.inputText.toString();
        }
        ShareDressUpActivity.access$1800(owner.activity, text, "", "");
    }
}
