package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;

import com.fenbevik.collagemaker.photoproc.filter.FilterBitmapHolder;

/**
 * An image placed in a layout cell rather than over the whole canvas: it knows the cell's size,
 * whether it is mirrored, and the look of its translucent copy (shadow, scale factor, clip).
 */
public abstract class LayoutItem extends ImageItem {

    protected int shapeWidth;
    protected int shapeHeight;
    protected boolean mirrored;
    protected float mirrorScale = 1.0f;
    protected boolean preview;
    protected int shadowAlpha;
    protected float shadowRadius;
    protected float shadowOffset;
    protected float scaleFactor = 1.0f;
    protected boolean clipEnabled = true;
    protected boolean boundsDirty;
    private Uri loadedUri;

    public abstract RectF getBounds();

    @Override
    public boolean initialize() {
        boolean result = super.initialize();
        if (result) {
            loadedUri = imageUri;
        }
        return result;
    }

    /**
     * 0 when the image on show is the one the uri names, so a reload is enough; 1 when the uri
     * was changed since and a full init is needed.
     */
    public int getLoadType() {
        return loadedUri != null && loadedUri.equals(imageUri) ? 0 : 1;
    }

    // True when the image is turned a quarter, so its width and height trade places.
    public boolean isSwapped() {
        return Math.round(Math.abs(getDegree())) % 180 == 90;
    }

    public boolean isReady2() {
        return isReady() && filterHolder.isSourceValid();
    }

    public void onLayoutChanged() {
    }

    protected void onDetach() {
    }

    protected boolean isDefaultState() {
        return !isMatrixChanged();
    }

    // The width the image is drawn at: its pixel width times the current zoom.
    public final float getScaledWidth() {
        return getWidth() * getScaleRatio();
    }

    public double getBaseScaleValue() {
        return baseScale;
    }

    public final boolean isMirrored() {
        return mirrored;
    }

    public final void setPreview(boolean preview) {
        this.preview = preview;
    }

    public final int getShadowAlpha() {
        return shadowAlpha;
    }

    public final float getShadowRadius() {
        return shadowRadius;
    }

    public final float getShadowOffset() {
        return shadowOffset;
    }

    public final float getScaleFactor() {
        return scaleFactor;
    }

    public final boolean isClipEnabled() {
        return clipEnabled;
    }

    public final boolean isBoundsDirty() {
        return boundsDirty;
    }

    // The bitmap on screen: the filtered one, or the source while the original is previewed.
    public final Bitmap getBitmap() {
        return filterHolder.getBitmap(preview);
    }

    public final FilterBitmapHolder getBitmapState() {
        return filterHolder;
    }
}
