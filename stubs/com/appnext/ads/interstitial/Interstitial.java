// Stand-in for Appnext (com.appnext.ads.interstitial.Interstitial); no ad server is reachable in
// this build, so loadAd readies a plain local "ad" on the main thread (adLoaded), and showAd opens
// it in the local full-screen ad page: adOpened when shown, adClicked on a tap, onAdClosed when
// it is closed.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.fenbevik.stubads.LocalAdPage;

/**
 * Readies a local ad on the main thread, then shows it once per load through LocalAdPage and
 * forwards its shown, clicked and closed events to the set callbacks.
 */
public class Interstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private OnAdError onAdError;
    private OnAdLoaded onAdLoaded;
    private OnAdClosed onAdClosed;
    private OnAdOpened onAdOpened;
    private OnAdClicked onAdClicked;
    private boolean autoPlay;
    private boolean loaded;

    public Interstitial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setOnAdErrorCallback(OnAdError onAdError) {
        this.onAdError = onAdError;
    }

    public void setOnAdLoadedCallback(OnAdLoaded onAdLoaded) {
        this.onAdLoaded = onAdLoaded;
    }

    public void setOnAdClosedCallback(OnAdClosed onAdClosed) {
        this.onAdClosed = onAdClosed;
    }

    public void setOnAdOpenedCallback(OnAdOpened onAdOpened) {
        this.onAdOpened = onAdOpened;
    }

    public void setOnAdClickedCallback(OnAdClicked onAdClicked) {
        this.onAdClicked = onAdClicked;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Loading always succeeds in this stub and the error callback is never called, unlike Appnext,
     * which reports failed loads through it.
     */
    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (onAdLoaded != null) {
                    onAdLoaded.adLoaded(placementId);
                }
            }
        });
    }

    public void showAd() {
        if (!loaded) {
            return;
        }
        loaded = false;
        LocalAdPage.show(context, new LocalAdPage.Session() {
            @Override
            public void onShown() {
                if (onAdOpened != null) {
                    onAdOpened.adOpened();
                }
            }

            @Override
            public void onClicked() {
                if (onAdClicked != null) {
                    onAdClicked.adClicked();
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onClosed() {
                if (onAdClosed != null) {
                    onAdClosed.onAdClosed();
                }
            }
        }, false);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void destroy() {
        onAdError = null;
        onAdLoaded = null;
        onAdClosed = null;
        onAdOpened = null;
        onAdClicked = null;
    }
}
