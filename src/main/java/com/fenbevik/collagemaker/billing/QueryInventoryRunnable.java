/*
 * Posted after a successful setup to run the inventory query on a new background thread, passing
 * it the SKU list, the shared query listener and a handler. If any step throws, the helper is
 * disposed and initialization is reported as failed.
 */
package com.fenbevik.collagemaker.billing;

import android.os.Handler;

import java.util.List;

final class QueryInventoryRunnable implements Runnable {
    final SetupFinishedListener setupListener;

    QueryInventoryRunnable(SetupFinishedListener setupFinishedListener) {
        this.setupListener = setupFinishedListener;
    }

    @Override
    public final void run() {
        if (this.setupListener.manager.iabHelper != null) {
            try {
                IabHelper helper = this.setupListener.manager.iabHelper;
                List list = this.setupListener.skus;
                IabHelper.OnQueryInventoryListener listener = this.setupListener.manager.queryInventoryListener;
                // Bound to this thread's looper, which is the main one because this runnable is
                // posted to the manager's handler.
                Handler handler = new Handler();
                helper.ensureSetupDone("queryInventory");
                helper.startAsyncOperation("refresh inventory");
                new Thread(new QueryInventoryTask(helper, list, handler, listener)).start();
            } catch (Exception e) {
                e.printStackTrace();
                this.setupListener.manager.dispose();
                if (this.setupListener.manager.initListener != null) {
                    this.setupListener.manager.initListener.onInitFinished(false);
                }
            }
        }
    }
}
