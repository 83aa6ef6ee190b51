// Stand-in for Appnext (com.appnext.banners.BannerView); no ad server is reachable in this build,
// so loadAd puts a plain local "ad" text in the view on the main thread and reports onAdLoaded;
// once the view is shown it reports adImpression.
package com.appnext.banners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.fenbevik.stubads.LocalAdPage;

public class BannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String placementId;
    private BannerSize bannerSize;
    private BannerListener bannerListener;

    public BannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerSize(BannerSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void loadAd(BannerAdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                View ad = LocalAdPage.view(getContext());
                ad.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        if (bannerListener != null) {
                            bannerListener.adImpression();
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                addView(ad, new LayoutParams(-1, -2));
                if (bannerListener != null) {
                    bannerListener.onAdLoaded(placementId);
                }
            }
        });
    }
}
