// Stand-in for Google Mobile Ads (com.google.android.gms.ads.InterstitialAd); no ad server is
// reachable, so loadAd readies the plain local "ad", and show() opens it in LocalAdPage, reporting
// onAdOpened and, when it is closed, onAdClosed.
package com.google.android.gms.ads;

import android.content.Context;

import com.fenbevik.stubads.LocalAdPage;

public final class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads even when no ad unit ID was set, while the SDK throws IllegalStateException in that
     * case.
     */
    public void loadAd(AdRequest request) {
        LocalAd.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        LocalAdPage.show(context, new LocalAdPage.Session() {
            @Override
            public void onShown() {
                if (adListener != null) {
                    adListener.onAdOpened();
                }
            }

            // A tap on the local ad reports nothing here, while the SDK reports it through the
            // AdListener.
            @Override
            public void onClicked() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        }, false);
    }
}
