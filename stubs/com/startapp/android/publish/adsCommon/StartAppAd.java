// Stand-in for StartApp (com.startapp.android.publish.adsCommon.StartAppAd); no ad server is
// reachable in this build, so loadAd answers onFailedToReceiveAd ("no fill") on the main thread
// and the ad is never ready.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public StartAppAd(Context context) {
    }

    public static void disableAutoInterstitial() {
    }

    public static void disableSplash() {
    }

    public void loadAd(final AdEventListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailedToReceiveAd(StartAppAd.this);
                }
            }
        });
    }

    public boolean showAd(AdDisplayListener listener) {
        return false;
    }

    public boolean isReady() {
        return false;
    }

    public void close() {
    }
}
