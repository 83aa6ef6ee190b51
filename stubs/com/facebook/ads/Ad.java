// Stand-in for Facebook Audience Network (com.facebook.ads.Ad); the ad service is not part of this build.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void destroy();
}
