/*
 * Carries the data for one interactive banner: three images (image, icon, logo), layout numbers,
 * playback flags and an optional nested VideoBanner, all held in plain fields with getters and
 * setters. The constructor replaces the inherited click area right after the base constructor
 * runs, and the video banner accessors override ones declared in BaseBanner.
 */
package com.my.target.core.models.banners;

import com.my.target.core.models.ClickArea;
import com.my.target.nativeads.models.ImageData;

public final class InteractiveBanner
        extends BaseBanner {

    private ImageData image;
    private ImageData icon;
    private ImageData logo;
    /**
     * Position value set by the caller; nothing in this class checks its range.
     */
    private int index;
    private int width;
    private int height;
    private int padding;
    /**
     * Stored independently of width and height; setting those does not recompute the ratio.
     */
    private float ratio;
    private int timeout;
    private boolean autoPlay;
    /**
     * Null until setVideoBanner is called, so callers of getVideoBanner must handle null.
     */
    private VideoBanner videoBanner;

    public InteractiveBanner(String id, String name) {
        super(id, name);
        // Runs after super(id, name), so this ClickArea overrides any one the base constructor
        // assigned.
        this.clickArea = new ClickArea(64);
    }

    @Override
    public final void setVideoBanner(VideoBanner videoBanner) {
        this.videoBanner = videoBanner;
    }

    @Override
    public final VideoBanner getVideoBanner() {
        return this.videoBanner;
    }

    public final ImageData getIcon() {
        return this.icon;
    }

    public final void setIcon(ImageData icon) {
        this.icon = icon;
    }

    public final ImageData getLogo() {
        return this.logo;
    }

    public final void setLogo(ImageData logo) {
        this.logo = logo;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setImage(ImageData image) {
        this.image = image;
    }

    public final ImageData getImage() {
        return this.image;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setPadding(int padding) {
        this.padding = padding;
    }

    public final void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getPadding() {
        return this.padding;
    }

    public final float getRatio() {
        return this.ratio;
    }

    public final void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public final boolean isAutoPlay() {
        return this.autoPlay;
    }

    public final void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public final int getTimeout() {
        return this.timeout;
    }
}
