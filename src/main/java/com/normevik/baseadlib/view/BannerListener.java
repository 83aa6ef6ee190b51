/*
 * Forwards adapter events for a BannerAd. A failed load is logged and the banner's next request is
 * loaded. A successful load swaps pendingAdapter in as the current adapter, first emptying the old
 * view's parent and destroying the old adapter. This class reads and writes the banner's listener,
 * adapter, pendingAdapter and currentView fields directly.
 */
package com.normevik.baseadlib.view;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.adapter.AdCallbacks.AdEventListener;

final class BannerListener implements AdEventListener {
    final BannerAd banner;
    BannerListener(BannerAd banner) {
        this.banner = banner;
    }

    @Override
    public final void onAdLoadFailed(Activity activity, AdError2 error) {
        Log.e("BannerAD", error.toString());
        this.banner.loadAd(activity, this.banner.nextRequest());
    }

    @Override
    public final void onAdLoaded(Context context, View view) {
        // With no listener set, the loaded view is ignored and the adapters are not swapped.
        if (this.banner.listener != null) {
            if (this.banner.adapter != null) {
                if (this.banner.currentView != null) {
                    ViewGroup parent = (ViewGroup) this.banner.currentView.getParent();
                    if (parent != null) parent.removeAllViews();
                }
                // The cast requires the load to have been started with an Activity; any other
                // Context throws ClassCastException.
                this.banner.adapter.destroy((Activity) context);
            }
            this.banner.adapter = this.banner.pendingAdapter;
            this.banner.listener.onAdLoaded(view);
            this.banner.currentView = view;
        }
    }

    @Override
    public final void onAdClicked() {
        if (this.banner.listener != null) this.banner.listener.onAdClicked();
    }

    @Override
    public final void onAdClosed() {
    }
}
