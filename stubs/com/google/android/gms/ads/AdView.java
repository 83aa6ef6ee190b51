// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdView): a FrameLayout; no ad server is
// reachable, so loadAd puts the plain local "ad" text in it and reports onAdLoaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.fenbevik.stubads.LocalAdPage;

public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        LocalAd.post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                addView(LocalAdPage.view(getContext()), new LayoutParams(-1, -2));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        adListener = null;
    }
}
