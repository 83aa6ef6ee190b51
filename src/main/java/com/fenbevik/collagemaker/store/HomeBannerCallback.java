/*
 * Handles the result of a home banner download: a successful file is moved to the banner location,
 * its time is recorded and the banner is reloaded through the manager. Every outcome of onComplete
 * and onError ends by clearing the manager's bannerUpdating flag.
 */
package com.fenbevik.collagemaker.store;

import com.crash.reporting.CrashReporter;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.utils.download.FileDownloadTask;

import java.io.File;

final class HomeBannerCallback implements FileDownloadTask.DownloadListener {
    final CloudStickerManager manager;

    HomeBannerCallback(CloudStickerManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onComplete(Object result) {
        String localFile = (String) result;
        // A null result skips the install but still falls through to clear the flag.
        if (localFile != null) {
            try {
                new File(localFile).renameTo(CloudStickerManager.getHomeBannerFile());
                // The timestamp is stored under LastUpdateHomeBannerTime only after the rename
                // line runs without throwing.
                AppPreferences.getCollagePrefs(CollageMakerApplication.getContext()).edit().putLong("LastUpdateHomeBannerTime", System.currentTimeMillis()).apply();
                CloudStickerManager.loadHomeBanner(manager);
            } catch (Exception e) {
                Logger.log("CloudStickerManager", "loadHomeBanners e = " + e);
                CrashReporter.logException(e);
                e.printStackTrace();
            }
        }
        manager.bannerUpdating.set(false);
    }

    @Override
    public final void onProgress(int progress) {
    }

    @Override
    public final void onError(int responseCode, Exception e) {
        Logger.log("CloudStickerManager", "downloadFailed responseCode = " + responseCode + ", e = " + e);
        manager.bannerUpdating.set(false);
    }
}
