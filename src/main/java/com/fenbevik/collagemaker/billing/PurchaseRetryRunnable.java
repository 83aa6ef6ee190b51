/*
 * Posted when purchase setup fails. It shows the failure dialog with the original activity, SKU
 * and request code, so Confirm can retry the same purchase.
 */
package com.fenbevik.collagemaker.billing;

final class PurchaseRetryRunnable implements Runnable {
    final PurchaseSetupListener setupListener;

    PurchaseRetryRunnable(PurchaseSetupListener purchaseSetupListener) {
        this.setupListener = purchaseSetupListener;
    }

    @Override
    public final void run() {
        this.setupListener.manager.showPurchaseFailedDialog(this.setupListener.activity, this.setupListener.sku, this.setupListener.requestCode);
    }
}
