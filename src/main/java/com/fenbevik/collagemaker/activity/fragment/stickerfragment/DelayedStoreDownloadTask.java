/*
 * Deferred download step for CloudStickerPanel's unlock button. It is posted to the application
 * handler with a one-second delay. When run, it asks CloudStickerManager to download the package
 * bean captured at click time.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import com.fenbevik.collagemaker.store.CloudStickerManager;
import com.fenbevik.collagemaker.store.model.StorePackageBean;

final class DelayedStoreDownloadTask implements Runnable {

    final CloudStickerPanel fragment;
    final StorePackageBean store;

    DelayedStoreDownloadTask(CloudStickerPanel fragment, StorePackageBean store) {
        this.fragment = fragment;
        this.store = store;
    }

    @Override
    public final void run() {
        CloudStickerManager.getInstance().downloadSticker(store);
    }
}
