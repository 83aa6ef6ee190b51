package com.fenbevik.collagemaker.store;

/**
 * Clears the sticker cache, reloads only when either list is empty, then schedules the expiry
 * check and starts the store update timer (once).
 */
final class RefreshStoreTask implements Runnable {
    final CloudStickerManager manager;

    RefreshStoreTask(CloudStickerManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.cleanupStickerCache();
        boolean stickersEmpty = manager.stickers.isEmpty();
        boolean shopEmpty = manager.allStickers.isEmpty();
        if (stickersEmpty || shopEmpty) {
            // files/home.json is read with the store file the first time (StoreLoadTask).
            new StoreLoadTask(manager).run();
        }
        manager.scheduleExpiryCheck();
        CloudStickerManager.startUpdateTimer(manager);
    }
}
