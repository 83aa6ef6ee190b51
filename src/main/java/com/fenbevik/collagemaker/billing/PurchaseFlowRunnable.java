/*
 * Runs on the main looper and starts the purchase UI for one SKU as an in-app item with an empty
 * developer payload, sending the result to a new PurchaseFinishedListener. It does nothing if the
 * helper was disposed before it ran. If the launch throws, the failure dialog offers a retry.
 */
package com.fenbevik.collagemaker.billing;

import android.app.Activity;

import com.fenbevik.baseutils.logging.Logger;

final class PurchaseFlowRunnable implements Runnable {
    final IABManager manager;
    final Activity activity;
    final String sku;
    final int requestCode;

    PurchaseFlowRunnable(IABManager iABManager, Activity activity, String sku, int requestCode) {
        this.manager = iABManager;
        this.activity = activity;
        this.sku = sku;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        if (this.manager.iabHelper != null) {
            try {
                this.manager.iabHelper.launchPurchaseFlow(this.activity, this.sku, "inapp", this.requestCode, new PurchaseFinishedListener(this), "");
            } catch (Exception e) {
                e.printStackTrace();
                Logger.info("IABManager", "Purchase failure.");
                Logger.debug("STORE_IAB", "doPurchaseItem e : " + e.getLocalizedMessage());
                this.manager.showPurchaseFailedDialog(this.activity, this.sku, this.requestCode);
            }
        }
    }
}
