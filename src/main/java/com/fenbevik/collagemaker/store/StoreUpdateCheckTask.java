package com.fenbevik.collagemaker.store;

/**
 * Fetches a newer store config and home banner file when they are due; each fetch decides for
 * itself whether it is needed.
 */
final class StoreUpdateCheckTask implements Runnable {
    final CloudStickerManager manager;

    StoreUpdateCheckTask(CloudStickerManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        CloudStickerManager.updateStickerPacks(manager);
        CloudStickerManager.updateHomeBanner(manager);
    }
}
