package com.fenbevik.collagemaker.activity.gallery.browse;

/**
 * Posted to the main thread by MediaSource.run before the scan begins; it holds only its owner.
 */
final class ThreadStartRunnable implements Runnable {
    final MediaSource owner;

    ThreadStartRunnable(MediaSource mediaSource) {
        this.owner = mediaSource;
    }

    public final void run() {
    }
}
