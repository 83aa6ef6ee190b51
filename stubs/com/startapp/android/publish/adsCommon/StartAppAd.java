// Stand-in for StartApp (com.startapp.android.publish.adsCommon.StartAppAd); no ad server is
// reachable in this build, so loadAd readies a plain local "ad" on the main thread (onReceiveAd),
// and showAd opens it in the local full-screen ad page: adDisplayed when shown, adClicked on a tap,
// adHidden when it is closed; without a ready ad it reports adNotDisplayed.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenbevik.stubads.LocalAdPage;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private boolean ready;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public static void disableAutoInterstitial() {
    }

    public static void disableSplash() {
    }

    public void loadAd(final AdEventListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.onReceiveAd(StartAppAd.this);
                }
            }
        });
    }

    public boolean showAd(final AdDisplayListener listener) {
        if (!ready) {
            if (listener != null) {
                listener.adNotDisplayed(this);
            }
            return false;
        }
        ready = false;
        LocalAdPage.show(context, new LocalAdPage.Session() {
            @Override
            public void onShown() {
                if (listener != null) {
                    listener.adDisplayed(StartAppAd.this);
                }
            }

            @Override
            public void onClicked() {
                if (listener != null) {
                    listener.adClicked(StartAppAd.this);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onClosed() {
                if (listener != null) {
                    listener.adHidden(StartAppAd.this);
                }
            }
        }, false);
        return true;
    }

    public boolean isReady() {
        return ready;
    }

    public void close() {
    }
}
