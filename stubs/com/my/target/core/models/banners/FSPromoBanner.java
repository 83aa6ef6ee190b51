// Stand-in for the myTarget SDK's internal com.my.target.core.models.banners.FSPromoBanner: the model of
// a full-screen promo (store or web navigation) with icon, image, rating and optional video.
package com.my.target.core.models.banners;

import com.my.target.nativeads.models.ImageData;

public final class FSPromoBanner extends BaseBanner {
    private VideoBanner videoBanner;
    /**
     * Nothing here assigns these fields, so these getters give null or 0, and getCloseImage gives
     * null through BaseBanner, unlike the SDK's filled model.
     */
    private ImageData icon;
    private ImageData image;
    private float rating;
    private int votes;
    private String navigationType;
    private String domain;
    private String disclaimer;

    public FSPromoBanner(String id, String type) {
        super(id, type);
    }

    @Override
    public void setVideoBanner(VideoBanner videoBanner) {
        this.videoBanner = videoBanner;
    }

    @Override
    public VideoBanner getVideoBanner() {
        return videoBanner;
    }

    public ImageData getCloseImage() {
        return getCloseIcon();
    }

    public ImageData getIcon() {
        return icon;
    }

    public ImageData getImage() {
        return image;
    }

    public float getRating() {
        return rating;
    }

    public int getVotes() {
        return votes;
    }

    public String getNavigationType() {
        return navigationType;
    }

    public String getDomain() {
        return domain;
    }

    public String getDisclaimer() {
        return disclaimer;
    }
}
