/*
 * Runs an inventory query, owned purchases plus details for the given SKUs, on whatever thread
 * runs it. It then clears IabHelper's async flag and posts the outcome to the listener on the
 * handler's thread. A failed query is delivered as the exception's result with a null inventory.
 */
package com.fenbevik.collagemaker.billing;

import android.os.Handler;

import java.util.List;

/**
 * Queries purchases and SKU details on its own thread and reports the result on the handler's
 * thread.
 */
final class QueryInventoryTask implements Runnable {
    final IabHelper helper;
    final List<String> skus;
    final Handler handler;
    final IabHelper.OnQueryInventoryListener listener;

    QueryInventoryTask(IabHelper helper, List<String> skus, Handler handler,
                       IabHelper.OnQueryInventoryListener listener) {
        this.helper = helper;
        this.skus = skus;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public final void run() {
        IabResult result = new IabResult(0, "Inventory refresh successful.");
        BillingInventory inventory = null;
        try {
            inventory = helper.queryInventory(true, skus);
        } catch (IabException e) {
            result = e.result;
        }
        // Cleared on success and failure alike, before the listener runs, so that another
        // operation can start.
        helper.endAsyncOperation();
        final IabResult finalResult = result;
        final BillingInventory finalInventory = inventory;
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onQueryInventoryFinished(finalResult, finalInventory);
                }
            });
        }
    }
}
