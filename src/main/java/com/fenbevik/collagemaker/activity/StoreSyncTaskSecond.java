/*
 * Starts a download of the main activity's pending sticker, the same action as StoreSyncTask.
 */
package com.fenbevik.collagemaker.activity;

import com.fenbevik.collagemaker.store.CloudStickerManager;

final class StoreSyncTaskSecond implements Runnable {
    final MainActivity activity;

    StoreSyncTaskSecond(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        // pendingStickerBean is read at run time, so the latest value set before running is the
        // one downloaded.
        CloudStickerManager.getInstance().downloadSticker(activity.pendingStickerBean);
    }
}
