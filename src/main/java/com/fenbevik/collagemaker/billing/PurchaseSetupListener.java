/*
 * Setup callback for purchaseItem that carries the activity, SKU and request code of the request.
 * On success it asks the manager to launch the purchase flow; on failure it posts
 * PurchaseRetryRunnable so the failure dialog appears on the main looper. The helper is not
 * disposed here on failure, and the dialog's buttons handle that.
 */
package com.fenbevik.collagemaker.billing;

import android.app.Activity;

import com.fenbevik.baseutils.logging.Logger;

final class PurchaseSetupListener implements IabHelper.OnIabSetupFinishedListener {
    final IABManager manager;
    final Activity activity;
    final String sku;
    final int requestCode;

    PurchaseSetupListener(IABManager iABManager, Activity activity, String sku, int requestCode) {
        this.manager = iABManager;
        this.activity = activity;
        this.sku = sku;
        this.requestCode = requestCode;
    }

    @Override
    public final void onSetupFinished(IabResult iabResult) {
        Logger.info("IABManager", "" + iabResult.message);
        Logger.debug("STORE_IAB", "purchaseItem setup : " + iabResult.isSuccess());
        if (iabResult.isSuccess()) {
            Logger.info("IABManager", "Setup successful. start purchase item.");
            this.manager.launchPurchaseFlow(this.activity, this.sku, this.requestCode);
            return;
        }
        Logger.info("IABManager", "Setup failure. start retry.");
        this.manager.handler.post(new PurchaseRetryRunnable(this));
    }
}
