/*
 * Runs the banner refresh for AdManager on the looper it is given: on message 0 it destroys the
 * current banner and asks the manager to load a new one into the same container.
 */
package com.fenbevik.collagemaker.advertisement;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenbevik.collagemaker.appdata.AppState;

final class BannerRefreshHandler extends Handler {
    final AdManager manager;

    BannerRefreshHandler(AdManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            if (manager.bannerAd != null) {
                manager.bannerAd.destroy(AppState.currentActivity);
                manager.bannerAd = null;
            }
            // bannerAd is null by now, so loadAd builds a new request instead of re-attaching the
            // old view.
            manager.loadAd(false, manager.container);
        }
    }
}
