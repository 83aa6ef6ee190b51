// Stand-in for Google Mobile Ads (com.google.android.gms.ads.reward.RewardedVideoAd); no ad server
// is reachable, so loadAd readies a plain local "video", and show() opens it in LocalAdPage: watched
// to the end it reports onRewardedVideoCompleted and onRewarded, and closing it onRewardedVideoAdClosed.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.fenbevik.stubads.LocalAdPage;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LocalAd;

public final class RewardedVideoAd {
    private Context context;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The SDK keeps one instance per process; it opens its ad page from the latest caller's app. */
    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        LocalAd.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onRewardedVideoAdLoaded();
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
                if (listener != null) {
                    listener.onRewardedVideoAdOpened();
                    listener.onRewardedVideoStarted();
                }
            }

            @Override
            public void onClicked() {
            }

            @Override
            public void onCompleted() {
                if (listener != null) {
                    listener.onRewardedVideoCompleted();
                    listener.onRewarded(new RewardItem() {
                        @Override
                        public String getType() {
                            return "reward";
                        }

                        @Override
                        public int getAmount() {
                            return 1;
                        }
                    });
                }
            }

            @Override
            public void onClosed() {
                if (listener != null) {
                    listener.onRewardedVideoAdClosed();
                }
            }
        }, true);
    }

    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    public void destroy(Context context) {
        listener = null;
        loaded = false;
    }
}
