/*
 * Confirm-button handler of the purchase-failed dialog. It closes the dialog and restarts the
 * purchase from setup with the same activity, SKU and request code, since purchaseItem disposes
 * and rebuilds the helper.
 */
package com.fenbevik.collagemaker.billing;

import android.app.Activity;
import android.content.DialogInterface;

final class RetryPurchaseClickListener implements DialogInterface.OnClickListener {
    final IABManager manager;
    final Activity activity;
    final String sku;
    final int requestCode;

    RetryPurchaseClickListener(IABManager iABManager, Activity activity, String sku, int requestCode) {
        this.manager = iABManager;
        this.activity = activity;
        this.sku = sku;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.manager.purchaseItem(this.activity, this.sku, this.requestCode);
    }
}
