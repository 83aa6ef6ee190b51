/*
 * Deferred task that calls openNextPage on the given preview fragment when it runs.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

final class DelayedShowRunnable implements Runnable {
    final ImagePreviewFragment fragment;

    DelayedShowRunnable(ImagePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.openNextPage();
    }
}
