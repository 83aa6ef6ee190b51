/*
 * Starts a download of the main activity's pending sticker through the cloud sticker manager.
 */
package com.fenbevik.collagemaker.activity;

import com.fenbevik.collagemaker.store.CloudStickerManager;

final class StoreSyncTask implements Runnable {
    final MainActivity activity;

    StoreSyncTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        // The field is read when the task runs, not when it is built, so whatever bean is set then
        // is used.
        CloudStickerManager.getInstance().downloadSticker(activity.pendingStickerBean);
    }
}
