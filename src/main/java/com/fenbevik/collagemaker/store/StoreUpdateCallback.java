/*
 * Handles the result of a store file download: the file is moved to the store location,
 * lastUpdateStoreTime is recorded and the manager refreshes the store. Both onComplete and onError
 * clear the stickerPacksUpdating flag, including when the result is null or installing throws.
 */
package com.fenbevik.collagemaker.store;

import com.crash.reporting.CrashReporter;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.utils.download.FileDownloadTask;

import java.io.File;

final class StoreUpdateCallback implements FileDownloadTask.DownloadListener {
    final CloudStickerManager manager;

    StoreUpdateCallback(CloudStickerManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onComplete(Object result) {
        String localFile = (String) result;
        // A null result skips installing and goes straight to clearing the flag.
        if (localFile != null) {
            try {
                new File(localFile).renameTo(CloudStickerManager.getStoreFile());
                AppPreferences.getCollagePrefs(CollageMakerApplication.getContext()).edit().putLong("lastUpdateStoreTime", System.currentTimeMillis()).apply();
                manager.refreshStoreAfterUpdate();
            } catch (Exception e) {
                Logger.log("CloudStickerManager", "updateServerStoreSticker e = " + e);
                CrashReporter.logException(e);
                e.printStackTrace();
            }
        }
        manager.stickerPacksUpdating.set(false);
    }

    @Override
    public final void onProgress(int progress) {
    }

    @Override
    public final void onError(int responseCode, Exception e) {
        manager.stickerPacksUpdating.set(false);
        // Only the error path posts message 32 here, which the store handler turns into the update
        // listener's onUpdateFinished call.
        manager.handler.sendEmptyMessage(32);
    }
}
