/*
 * Click listener for FileCorruptedDialog that opens the dialog's marketUrl in a VIEW intent.
 */
package com.fenbevik.collagemaker.utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class MarketClickListener implements DialogInterface.OnClickListener {
    final FileCorruptedDialog dialog;

    MarketClickListener(FileCorruptedDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        // marketUrl and context are read at click time, so they hold whatever show set last.
        Uri parse = Uri.parse(this.dialog.marketUrl);
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        intent.setFlags(268435456);
        this.dialog.context.startActivity(intent);
    }
}
