// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdLoader); no ad server is reachable,
// so loadAd delivers a plain local native app-install ad (text "Ad", grey icon and image) to the
// app-install listener, or reports onAdFailedToLoad(ERROR_CODE_NO_FILL) when none is registered.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.Collections;
import java.util.List;

import com.fenbevik.stubads.LocalAdPage;

public final class AdLoader {
    private final AdListener adListener;
    private final NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;

    AdLoader(Builder builder) {
        this.adListener = builder.adListener;
        this.appInstallListener = builder.appInstallListener;
    }

    public void loadAd(AdRequest request) {
        LocalAd.post(new Runnable() {
            @Override
            public void run() {
                if (appInstallListener != null) {
                    appInstallListener.onAppInstallAdLoaded(new LocalAppInstallAd());
                } else if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    private static final class LocalImage extends NativeAd.Image {
        @Override
        public Drawable getDrawable() {
            return LocalAd.image();
        }
    }

    private static final class LocalAppInstallAd extends NativeAppInstallAd {
        @Override
        public CharSequence getHeadline() {
            return LocalAdPage.TEXT;
        }

        @Override
        public CharSequence getBody() {
            return LocalAdPage.TEXT;
        }

        @Override
        public CharSequence getCallToAction() {
            return "Install";
        }

        @Override
        public NativeAd.Image getIcon() {
            return new LocalImage();
        }

        @Override
        public List<NativeAd.Image> getImages() {
            return Collections.<NativeAd.Image>singletonList(new LocalImage());
        }

        @Override
        public void destroy() {
        }
    }

    public static final class Builder {
        AdListener adListener;
        NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;

        /**
         * The context and ad unit ID are ignored here, while the SDK uses them to request ads for
         * that unit.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            this.appInstallListener = listener;
            return this;
        }

        /**
         * The content-ad listener is dropped in this stub, so no NativeContentAd ever arrives,
         * unlike the SDK, which can deliver one to it.
         */
        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
