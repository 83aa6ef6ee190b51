package com.fenbevik.collagemaker.store;

import java.util.TimerTask;

/**
 * Runs every 30 minutes from startUpdateTimer and asks for a store update check.
 */
final class StoreUpdateTimerTask extends TimerTask {
    final CloudStickerManager manager;

    StoreUpdateTimerTask(CloudStickerManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        CloudStickerManager.checkStoreUpdate(manager);
    }
}
