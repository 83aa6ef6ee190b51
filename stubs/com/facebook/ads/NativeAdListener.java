// Stand-in for Facebook Audience Network (com.facebook.ads.NativeAdListener); the ad service is not part of this build.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
