/*
 * Dialog button listener that only dismisses the dialog it was clicked in; the stored
 * CloudStickerManager reference is never read.
 */
package com.fenbevik.collagemaker.store;

import android.content.DialogInterface;

final class DismissDialogListener
        implements DialogInterface.OnClickListener {
    final CloudStickerManager owner;

    DismissDialogListener(CloudStickerManager owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
