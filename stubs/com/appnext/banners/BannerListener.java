// Stand-in for Appnext (com.appnext.banners.BannerListener): callbacks of a BannerView, each
// doing nothing unless overridden.
package com.appnext.banners;

import com.appnext.core.AppnextError;

public class BannerListener {
    public void onError(AppnextError error) {
    }

    public void onAdLoaded(String bannerId) {
    }

    public void adImpression() {
    }
}
