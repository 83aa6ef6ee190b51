/*
 * A Runnable that fires performClick on the stored view when run, so a click on it can be
 * triggered later from any queue that runs Runnables.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.view.View;

final class ViewClickRunnable implements Runnable {
    final ImageBodyFragment fragment;
    final View view;

    ViewClickRunnable(ImageBodyFragment fragment, View v) {
        super();
        this.fragment = fragment;
        this.view = v;
    }

    @Override
    public final void run() {
        view.performClick();
    }
}
