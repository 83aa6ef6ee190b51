/*
 * Periodic check that sets a sticker package's flag once a day has passed since its recorded time.
 * It runs only when the manager has stickers and ads have not been removed, and it skips packages
 * whose flag is already set.
 */
package com.fenbevik.collagemaker.store;

import android.content.Context;

import com.crash.reporting.CrashReporter;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.store.model.StorePackageBean;

import java.util.TimerTask;

final class StickerExpiryTask extends TimerTask {
    final CloudStickerManager manager;

    StickerExpiryTask(CloudStickerManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        Logger.log("StickerTimerService", "check");
        Context context = CollageMakerApplication.getContext();
        if (manager.stickers.size() > 0 && !AppPreferences.hasRemovedAds(context)) {
            try {
                for (StorePackageBean stickerPackage : manager.stickers) {
                    if (!AppPreferences.isFlagEnabled(context, stickerPackage.packageName)) {
                        String string = stickerPackage.packageName;
                        long time = AppPreferences.getIabPrefs(context).getLong(string + "Time", 0);
                        // A stored time of 0 means no time was recorded, so the package is
                        // skipped. Example: a time 25 hours old gives 90,000,000 ms, which is
                        // above the 86,400,000 ms limit, so the flag is set.
                        if (time != 0 && System.currentTimeMillis() - time > 24 * 60 * 60 * 1000) {
                            AppPreferences.setFlag(context, stickerPackage.packageName, true);
                        }
                    }
                }
            } catch (Exception e) {
                CrashReporter.logException(e);
                e.printStackTrace();
            }
        }
    }
}
