/*
 * Loads the home banner only when the manager holds none, then always loads store data, so
 * repeated runs keep an existing banner.
 */
package com.fenbevik.collagemaker.store;

final class StoreLoadTask implements Runnable {
    final CloudStickerManager manager;

    StoreLoadTask(CloudStickerManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (manager.homeBanner == null) {
            CloudStickerManager.loadHomeBanner(manager);
        }
        manager.loadStoreData();
    }
}
