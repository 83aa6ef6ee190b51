package com.fenbevik.collagemaker.activity.gallery.browse;

/**
 * Carries one progress value and its MediaSource; MediaSource.onProgress posts it to the main
 * thread.
 */
final class ProgressDeliveryRunnable implements Runnable {
    final int progress;
    final MediaSource owner;

    ProgressDeliveryRunnable(MediaSource mediaSource, int progress) {
        this.owner = mediaSource;
        this.progress = progress;
    }

    public final void run() {

    }
}
