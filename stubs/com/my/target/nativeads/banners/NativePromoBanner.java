// Stand-in for myTarget (com.my.target.nativeads.banners.NativePromoBanner): the texts and images of a native ad.
package com.my.target.nativeads.banners;

import com.my.target.nativeads.models.ImageData;

/**
 * Carries only these five values; myTarget's NativePromoBanner also exposes more, such as the
 * rating and the carousel cards.
 */
public final class NativePromoBanner {
    private String title;
    private String description;
    private String ctaText;
    private ImageData icon;
    private ImageData image;

    public NativePromoBanner(String title, String description, String ctaText, ImageData icon, ImageData image) {
        this.title = title;
        this.description = description;
        this.ctaText = ctaText;
        this.icon = icon;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCtaText() {
        return ctaText;
    }

    public ImageData getIcon() {
        return icon;
    }

    public ImageData getImage() {
        return image;
    }
}
