/*
 * Dialog button handler that keeps a manager reference but does nothing on click, so pressing the
 * button only closes the dialog.
 */
package com.fenbevik.collagemaker.billing;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final IABManager manager;

    DismissClickListener(IABManager iABManager) {
        this.manager = iABManager;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
