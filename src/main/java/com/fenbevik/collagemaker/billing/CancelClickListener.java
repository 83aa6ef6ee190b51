/*
 * Dialog button handler that closes the dialog and then disposes the manager's billing helper,
 * which ends the purchase attempt without a retry.
 */
package com.fenbevik.collagemaker.billing;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final IABManager manager;

    CancelClickListener(IABManager iABManager) {
        this.manager = iABManager;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.manager.dispose();
    }
}
