// Stand-in for Facebook Audience Network (com.facebook.ads.InterstitialAd); no ad server is
// reachable, so loadAd readies a plain local "ad" on the main thread (onAdLoaded; onError NO_FILL
// without a Facebook app on the device, see Fill), and show() opens it in the local full-screen ad
// page: onInterstitialDisplayed and onLoggingImpression when shown, onAdClicked on a tap,
// onInterstitialDismissed when it is closed.
package com.facebook.ads;

import android.content.Context;

import com.fenbevik.stubads.LocalAdPage;

public final class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Fill.load(context, this, listener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        final Ad ad = this;
        LocalAdPage.show(context, new LocalAdPage.Session() {
            @Override
            public void onShown() {
                if (listener != null) {
                    listener.onInterstitialDisplayed(ad);
                    listener.onLoggingImpression(ad);
                }
            }

            @Override
            public void onClicked() {
                if (listener != null) {
                    listener.onAdClicked(ad);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onClosed() {
                if (listener != null) {
                    listener.onInterstitialDismissed(ad);
                }
            }
        }, false);
        return true;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
