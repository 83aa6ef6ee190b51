// Stand-in for Facebook Audience Network (com.facebook.ads.InterstitialAdListener); the ad service is not part of this build.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
