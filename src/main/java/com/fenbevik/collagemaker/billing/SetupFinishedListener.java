/*
 * Setup callback for startSetup that holds the SKU list to query. A successful setup with SKUs
 * posts QueryInventoryRunnable; with a null or empty list it posts NotifyFailureRunnable and
 * leaves the helper in place. A failed setup disposes the helper and posts SetupFailureRunnable.
 * The failure runnables are posted only when an init listener exists at callback time.
 */
package com.fenbevik.collagemaker.billing;

import com.fenbevik.baseutils.logging.Logger;

import java.util.List;

final class SetupFinishedListener implements IabHelper.OnIabSetupFinishedListener {
    final IABManager manager;
    final List skus;

    SetupFinishedListener(IABManager iABManager, List list) {
        this.manager = iABManager;
        this.skus = list;
    }

    @Override
    public final void onSetupFinished(IabResult iabResult) {
        Logger.info("IABManager", "" + iabResult.message);
        if (iabResult.isSuccess()) {
            Logger.info("IABManager", "Setup successful. Querying inventory.");
            if (this.skus == null || this.skus.size() == 0) {
                Logger.info("IABManager", "Query inventory was failure.");
                if (this.manager.initListener != null) {
                    this.manager.handler.post(new NotifyFailureRunnable(this));
                    return;
                }
                return;
            }
            this.manager.handler.post(new QueryInventoryRunnable(this));
            return;
        }
        Logger.info("IABManager", System.currentTimeMillis() + " setup failed");
        this.manager.dispose();
        if (this.manager.initListener != null) {
            this.manager.handler.post(new SetupFailureRunnable(this));
        }
    }
}
