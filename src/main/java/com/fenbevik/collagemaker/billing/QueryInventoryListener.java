/*
 * Receives the inventory query result. On success it applies remove-ads when that purchase has
 * state 0, merges SKU details and purchases into the manager's inventories, and notifies every
 * listener before reporting initialization. The helper is disposed afterwards in all cases, so the
 * next operation sets up a new one.
 */
package com.fenbevik.collagemaker.billing;

import com.fenbevik.baseutils.logging.Logger;

import java.util.Iterator;

final class QueryInventoryListener implements IabHelper.OnQueryInventoryListener {
    final IABManager manager;

    QueryInventoryListener(IABManager iABManager) {
        this.manager = iABManager;
    }

    @Override
    public final void onQueryInventoryFinished(IabResult iabResult, BillingInventory billingInventory) {
        Logger.info("IABManager", "Query inventory finished.");
        Logger.info("IABManager", "" + iabResult.message);
        boolean isSuccess = iabResult.isSuccess();
        if (isSuccess) {
            Logger.info("IABManager", "Query inventory was successful.");
            Purchase purchase = billingInventory.getPurchase("bodyeditor.removeads");
            // Only state 0 counts as owned. For example, a purchase with state 1, or no purchase
            // at all, gives false.
            boolean z = purchase != null && purchase.purchaseState == 0;
            Logger.info("IABManager", "Query inventory finished isRemoveAds = " + z);
            if (z) {
                // Passes false because ownership came from the query, not from a new purchase.
                this.manager.removeAdsAndUnlockStickers(false);
            }
            if (billingInventory != null && billingInventory.skuMap != null) {
                // putAll adds or overwrites by key and never removes, so entries from earlier
                // queries remain.
                this.manager.ownedInventory.skuMap.putAll(billingInventory.skuMap);
            }
            if (billingInventory != null && billingInventory.purchaseMap != null) {
                this.manager.skuInventory.purchaseMap.putAll(billingInventory.purchaseMap);
            }
            // The remove-ads status goes out before onInitFinished, so listeners have it by the
            // time initialization is reported.
            if (this.manager.purchaseListener != null) {
                this.manager.purchaseListener.onRemoveAdsChecked(z);
            }
            if (this.manager.purchaseListeners != null) {
                Iterator it = this.manager.purchaseListeners.iterator();
                while (it.hasNext()) {
                    IABManager.PurchaseListener purchaseListener = (IABManager.PurchaseListener) it.next();
                    if (purchaseListener != null) {
                        purchaseListener.onRemoveAdsChecked(z);
                    }
                }
            }
            Logger.info("IABManager", "Initial inventory query finished; enabling main UI.");
            if (this.manager.initListener != null) {
                this.manager.initListener.onInitFinished(true);
            }
        } else {
            Logger.info("IABManager", "Failed to query inventory: " + iabResult);
            if (this.manager.initListener != null) {
                this.manager.initListener.onInitFinished(false);
            }
        }
        // Runs after both the success path and the failure path.
        this.manager.dispose();
    }
}
