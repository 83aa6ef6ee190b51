/*
 * Positive-button handler of the already-purchased dialog. It takes no action, so the click only
 * closes the dialog.
 */
package com.fenbevik.collagemaker.billing;

import android.content.DialogInterface;

final class OkClickListener implements DialogInterface.OnClickListener {
    final IABManager manager;

    OkClickListener(IABManager iABManager) {
        this.manager = iABManager;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
