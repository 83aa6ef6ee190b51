/*
 * Handles a purchase result in one of three ways. A success records any returned purchase and
 * disposes the helper; a failure other than response 7 shows the retry dialog and keeps the
 * helper. Response 7 records a returned, stored or newly built purchase, reports success and shows
 * the already-purchased dialog. Each path notifies purchaseListener and then every listed
 * listener. Nothing runs once the helper has been disposed.
 */
package com.fenbevik.collagemaker.billing;

import android.app.Activity;

import com.fenbevik.baseutils.logging.Logger;

import java.util.Iterator;

final class PurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {
    final PurchaseFlowRunnable flowRunnable;

    PurchaseFinishedListener(PurchaseFlowRunnable purchaseFlowRunnable) {
        this.flowRunnable = purchaseFlowRunnable;
    }

    @Override
    public final void onIabPurchaseFinished(IabResult iabResult, Purchase purchase) {
        Logger.info("IABManager", "" + iabResult.message);
        // A null helper means dispose has already run, for example from the Cancel button, so a
        // late result is ignored.
        if (this.flowRunnable.manager.iabHelper != null) {
            Activity activity = this.flowRunnable.activity;
            boolean isFailure = !iabResult.isSuccess();
            Logger.debug("STORE_IAB", "onIabPurchaseFinished result : " + iabResult.isSuccess());
            // Entered for any success and for failures with any other code. For example, success
            // enters, and a failure with 6 enters; only a failure with 7 falls through.
            if (!isFailure || iabResult.response != 7) {
                if (iabResult.isSuccess()) {
                    Logger.info("IABManager", "Purchase success");
                    if (purchase != null) {
                        Logger.info("IABManager", "Purchased item state:" + purchase.purchaseState);
                        // The purchase moves into skuInventory, which shouldShowAds reads, and any
                        // entry for the same SKU is erased from ownedInventory.
                        this.flowRunnable.manager.skuInventory.addPurchase(purchase);
                        if (this.flowRunnable.manager.ownedInventory.hasPurchase(purchase.sku)) {
                            this.flowRunnable.manager.ownedInventory.erasePurchase(purchase.sku);
                        }
                        // Compares the requested SKU, not purchase.sku, and runs only when a
                        // purchase object came back.
                        if ("bodyeditor.removeads".equals(this.flowRunnable.sku)) {
                            this.flowRunnable.manager.removeAdsAndUnlockStickers(true);
                        }
                    }
                    // The helper is released only on success. On failure it stays for the dialog,
                    // whose Cancel disposes it and whose Confirm rebuilds it.
                    this.flowRunnable.manager.dispose();
                } else {
                    Logger.info("IABManager", "Purchase failure.");
                    Logger.info("IABManager", "Error purchasing: " + iabResult);
                    this.flowRunnable.manager.showPurchaseFailedDialog(this.flowRunnable.activity, this.flowRunnable.sku, this.flowRunnable.requestCode);
                }
                // Listeners get the raw success flag, so a failure here reports false.
                if (this.flowRunnable.manager.purchaseListener != null) {
                    this.flowRunnable.manager.purchaseListener.onPurchaseFinished(this.flowRunnable.sku, iabResult.isSuccess());
                }
                if (this.flowRunnable.manager.purchaseListeners != null) {
                    Iterator it = this.flowRunnable.manager.purchaseListeners.iterator();
                    while (it.hasNext()) {
                        IABManager.PurchaseListener purchaseListener = (IABManager.PurchaseListener) it.next();
                        if (purchaseListener != null) {
                            purchaseListener.onPurchaseFinished(this.flowRunnable.sku, iabResult.isSuccess());
                        }
                    }
                    return;
                }
                return;
            }
            // A failed result with response 7 is handled as an item that was bought before.
            if ("bodyeditor.removeads".equals(this.flowRunnable.sku)) {
                this.flowRunnable.manager.removeAdsAndUnlockStickers(true);
            }
            // Disposed before the purchase is rebuilt; the code below uses only the inventories,
            // not the helper.
            this.flowRunnable.manager.dispose();
            Purchase purchase2 = purchase;
            // With no returned purchase, the code first uses a stored one, then builds one with
            // state 0 when SKU details are known. If neither exists, nothing is recorded, but
            // success is still reported.
            if (purchase2 == null) {
                purchase2 = this.flowRunnable.manager.skuInventory.getPurchase(this.flowRunnable.sku);
                if (purchase2 == null && this.flowRunnable.manager.ownedInventory.getSkuDetails(this.flowRunnable.sku) != null) {
                    purchase2 = new Purchase();
                    purchase2.itemType = "inapp";
                    purchase2.sku = this.flowRunnable.sku;
                    purchase2.purchaseState = 0;
                }
            }
            if (purchase2 != null) {
                Logger.info("IABManager", "Purchased item state:" + purchase2.purchaseState);
                this.flowRunnable.manager.skuInventory.addPurchase(purchase2);
                if (this.flowRunnable.manager.ownedInventory.hasPurchase(purchase2.sku)) {
                    this.flowRunnable.manager.ownedInventory.erasePurchase(purchase2.sku);
                }
                if ("bodyeditor.removeads".equals(this.flowRunnable.sku)) {
                    this.flowRunnable.manager.removeAdsAndUnlockStickers(true);
                }
            }
            // Reports true even though the result was a failure, because the item counts as owned.
            if (this.flowRunnable.manager.purchaseListener != null) {
                this.flowRunnable.manager.purchaseListener.onPurchaseFinished(this.flowRunnable.sku, true);
            }
            if (this.flowRunnable.manager.purchaseListeners != null) {
                Iterator it2 = this.flowRunnable.manager.purchaseListeners.iterator();
                while (it2.hasNext()) {
                    IABManager.PurchaseListener purchaseListener2 = (IABManager.PurchaseListener) it2.next();
                    if (purchaseListener2 != null) {
                        purchaseListener2.onPurchaseFinished(this.flowRunnable.sku, true);
                    }
                }
            }
            // Shown last, after all listeners have run.
            this.flowRunnable.manager.showAlreadyPurchasedDialog();
        }
    }
}
