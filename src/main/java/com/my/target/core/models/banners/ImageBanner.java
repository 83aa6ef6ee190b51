/*
 * Holds one image and its aspect ratio for an image-type banner, on top of the id and name passed
 * up to AbstractBanner; both fields start null and zero until set.
 */
package com.my.target.core.models.banners;

import com.my.target.nativeads.models.ImageData;

public final class ImageBanner
        extends AbstractBanner {

    private ImageData image;
    private float aspectRatio;

    public ImageBanner(String id, String name) {
        super(id, name);
    }

    public final float getAspectRatio() {
        return this.aspectRatio;
    }

    public final ImageData getImage() {
        return this.image;
    }

    public final void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public final void setImage(ImageData image) {
        this.image = image;
    }
}
