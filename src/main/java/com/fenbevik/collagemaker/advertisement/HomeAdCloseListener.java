/*
 * Finishes the host activity when the full-screen ad is either closed or clicked, so both ways out
 * of the ad end the screen.
 */
package com.fenbevik.collagemaker.advertisement;

import com.normevik.funnyad.FunnyAd;

final class HomeAdCloseListener implements FunnyAd.FunnyAdListener {
    final HomeLightHouseAdManager host;

    HomeAdCloseListener(HomeLightHouseAdManager host) {
        this.host = host;
    }

    @Override
    public final void onClose() {
        host.activity.finish();
    }

    @Override
    public final void onClick() {
        host.activity.finish();
    }
}
