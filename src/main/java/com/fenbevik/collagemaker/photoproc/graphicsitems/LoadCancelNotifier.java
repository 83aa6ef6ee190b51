/*
 * Posted to the main thread by a grid-load task that ends after cancellation; if the task still
 * has a listener when this runs, it reports progress 100, then finished.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

final class LoadCancelNotifier implements Runnable {
    final PhotoGridManager.LoadGridImageItemTask task;
    final boolean result;
    LoadCancelNotifier(PhotoGridManager.LoadGridImageItemTask task, boolean result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run() {
        if (task.listener != null) {
            task.listener.onProgress(100);
            task.listener.onFinished();
        }

    }
}
