// Stand-in for Appnext (com.appnext.banners.BannerAdRequest).
package com.appnext.banners;

public class BannerAdRequest {
    private String creativeType;
    private boolean autoPlay;
    private String videoLength;

    public BannerAdRequest setCreativeType(String creativeType) {
        this.creativeType = creativeType;
        return this;
    }

    public BannerAdRequest setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerAdRequest setVideoLength(String videoLength) {
        this.videoLength = videoLength;
        return this;
    }
}
