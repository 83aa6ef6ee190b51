/*
 * Loads the home banner and then the store data on its own thread, always in that order.
 */
package com.fenbevik.collagemaker.store;

final class StoreInitThread extends Thread {
    final CloudStickerManager manager;

    StoreInitThread(CloudStickerManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        CloudStickerManager.loadHomeBanner(manager);
        manager.loadStoreData();
    }
}
