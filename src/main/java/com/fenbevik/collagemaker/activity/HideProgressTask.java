/*
 * Hides the main activity's progress view when run, as the counterpart of ShowProgressTask.
 */
package com.fenbevik.collagemaker.activity;

import com.fenbevik.collagemaker.utils.ViewUtils2;

final class HideProgressTask implements Runnable {
    final MainActivity activity;

    HideProgressTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        ViewUtils2.setVisibleOrGone(activity.mProgressView, false);
    }
}
