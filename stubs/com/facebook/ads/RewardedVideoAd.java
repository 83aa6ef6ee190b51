// Stand-in for Facebook Audience Network (com.facebook.ads.RewardedVideoAd); no ad server is
// reachable, so loading (also from a bid payload) readies a plain local "video" on the main thread
// (onAdLoaded; onError NO_FILL without a Facebook app on the device, see Fill), and show() opens
// it in the local full-screen ad page: onLoggingImpression when shown, onAdClicked on a tap,
// onRewardedVideoCompleted once watched to the end, onRewardedVideoClosed when it is closed.
package com.facebook.ads;

import android.content.Context;

import com.fenbevik.stubads.LocalAdPage;

public final class RewardedVideoAd implements Ad {
    private final Context context;
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Fill.load(context, this, listener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(RewardedVideoAd.this);
                }
            }
        });
    }

    public void loadAdFromBid(String bidPayload) {
        loadAd();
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
                if (listener != null) {
                    listener.onRewardedVideoCompleted();
                }
            }

            @Override
            public void onClosed() {
                if (listener != null) {
                    listener.onRewardedVideoClosed();
                }
            }
        }, true);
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
