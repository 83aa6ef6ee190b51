/*
 * Groups the images of a native banner on top of the id and name handled by AbstractBanner: a main
 * image, an icon and a logo, plus two lists of further images, and a visibility flag. Every field
 * is plain state written through setters.
 */
package com.my.target.core.models.banners;

import com.my.target.nativeads.models.ImageData;

import java.util.List;

public final class NativeBanner
        extends AbstractBanner {

    private ImageData mainImage;
    private ImageData icon;
    private ImageData logo;
    /**
     * Both lists are stored as the very objects passed in and start null, not empty, so callers
     * must check before iterating.
     */
    private List<ImageData> images;
    private List<ImageData> secondaryImages;
    /**
     * Starts true; only setVisible changes it.
     */
    private boolean visible = true;

    public NativeBanner(String id, String name) {
        super(id, name);
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final ImageData getMainImage() {
        return this.mainImage;
    }

    public final void setMainImage(ImageData mainImage) {
        this.mainImage = mainImage;
    }

    public final List<ImageData> getImages() {
        return this.images;
    }

    public final void setImages(List<ImageData> images) {
        this.images = images;
    }

    public final List<ImageData> getSecondaryImages() {
        return this.secondaryImages;
    }

    public final void setSecondaryImages(List<ImageData> secondaryImages) {
        this.secondaryImages = secondaryImages;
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
}
