// Stand-in for the Facebook Audience Network SDK's internal com.facebook.ads.internal.adapters.ImpressionTracker:
// while tracking, checks the ad view every interval and reports one impression once the view is viewable.
package com.facebook.ads.internal.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.facebook.ads.internal.config.AdConfig;
import com.facebook.ads.internal.view.web.AdWebView;

/**
 * Polls the view on the main thread, first after the checker's delay and then each check interval,
 * and reports one impression with a null ad once it is viewable.
 */
public class ImpressionTracker {
    private final View view;
    private final AdWebView.ViewabilityChecker checker;
    private final ImpressionListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerAdData adData;
    private boolean logged;
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (logged) {
                return;
            }
            if (checker.isViewable(view)) {
                logged = true;
                listener.onLoggingImpression(null);
            } else {
                handler.postDelayed(this, checker.getCheckInterval());
            }
        }
    };

    public ImpressionTracker(Context context, AdConfig adConfig, View view,
                             AdWebView.ViewabilityChecker checker, ImpressionListener listener) {
        this.view = view;
        this.checker = checker;
        this.listener = listener;
    }

    public void setAdData(BannerAdData adData) {
        this.adData = adData;
    }

    public void startTracking() {
        handler.removeCallbacks(check);
        handler.postDelayed(check, checker.getViewabilityDelay());
    }

    public void stopTracking() {
        handler.removeCallbacks(check);
    }
}
