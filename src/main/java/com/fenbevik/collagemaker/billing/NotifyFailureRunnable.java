/*
 * Posted when setup succeeds but there are no SKUs to query. It reports failed initialization if
 * an init listener is set when it runs.
 */
package com.fenbevik.collagemaker.billing;

final class NotifyFailureRunnable implements Runnable {
    final SetupFinishedListener setupListener;

    NotifyFailureRunnable(SetupFinishedListener setupFinishedListener) {
        this.setupListener = setupFinishedListener;
    }

    @Override
    public final void run() {
        if (this.setupListener.manager.initListener != null) {
            this.setupListener.manager.initListener.onInitFinished(false);
        }
    }
}
