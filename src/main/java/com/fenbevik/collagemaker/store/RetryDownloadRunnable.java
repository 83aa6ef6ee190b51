/*
 * Task posted with a one-second delay after storage permission is granted for a pending unlock; it
 * downloads the fragment's current pack.
 */
package com.fenbevik.collagemaker.store;

final class RetryDownloadRunnable implements Runnable {
    final StoreDetailFragment fragment;

    RetryDownloadRunnable(StoreDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        CloudStickerManager.getInstance().downloadSticker(fragment.packageBean);
    }
}
