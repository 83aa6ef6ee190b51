/*
 * Task that the unlock click posts with a one-second delay; it starts downloading the fragment's
 * pack.
 */
package com.fenbevik.collagemaker.store;

final class DownloadRunnable implements Runnable {
    final StoreDetailFragment fragment;

    DownloadRunnable(StoreDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Reads packageBean when it runs, not when it was posted.
        CloudStickerManager.getInstance().downloadSticker(fragment.packageBean);
    }
}
