/*
 * Asks the main adapter to redraw item 2, doing nothing if the adapter is not yet set.
 */
package com.fenbevik.collagemaker.activity;

final class NotifyItemChangedTask implements Runnable {
    final MainActivity activity;

    NotifyItemChangedTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        if (activity.adapter != null)
            activity.adapter.notifyItemChanged(2);
    }
}
