// Stand-in for Facebook Audience Network (com.facebook.ads.AdListener); the ad service is not part of this build.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
