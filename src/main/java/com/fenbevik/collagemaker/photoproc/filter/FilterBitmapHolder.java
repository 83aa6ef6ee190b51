package com.fenbevik.collagemaker.photoproc.filter;

import android.graphics.Bitmap;

import com.fenbevik.collagemaker.utils.ImageUtils;

/**
 * Holds an item's bitmaps: the cropped source and the filtered result drawn on screen. Release
 * drops both references.
 */
public class FilterBitmapHolder {

    private Bitmap sourceBitmap;
    private Bitmap filteredBitmap;
    private boolean blurEnabled;

    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    // The filtered bitmap starts as a copy of the source: a filter may recycle the bitmap it is
    // given, and the source must stay whole for the original preview and later filters.
    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
        this.filteredBitmap = ImageUtils.isValidBitmap(sourceBitmap)
                ? sourceBitmap.copy(sourceBitmap.getConfig() != null ? sourceBitmap.getConfig() : Bitmap.Config.ARGB_8888, true)
                : sourceBitmap;
    }

    public Bitmap getFilteredBitmap() {
        return filteredBitmap;
    }

    public void setFilteredBitmap(Bitmap filteredBitmap) {
        this.filteredBitmap = filteredBitmap;
        if (sourceBitmap == null) {
            sourceBitmap = filteredBitmap;
        }
    }

    public int getSourceWidth() {
        return sourceBitmap != null ? sourceBitmap.getWidth() : 0;
    }

    public int getSourceHeight() {
        return sourceBitmap != null ? sourceBitmap.getHeight() : 0;
    }

    public boolean isSourceValid() {
        return ImageUtils.isValidBitmap(sourceBitmap);
    }

    // The bitmap shown: the filtered one, or the source while the original is previewed.
    public Bitmap getBitmap(boolean preview) {
        return preview ? sourceBitmap : getBitmap();
    }

    public Bitmap getBitmap() {
        return ImageUtils.isValidBitmap(filteredBitmap) ? filteredBitmap : sourceBitmap;
    }

    public Bitmap getPreviewBitmap() {
        return sourceBitmap;
    }

    public Bitmap getMeshBitmap() {
        return getBitmap();
    }

    // Takes over another holder's current (filtered) bitmap.
    public void setCurrentState(FilterBitmapHolder holder) {
        if (holder != null) {
            filteredBitmap = holder.getBitmap();
        }
    }

    // Takes over another holder's source bitmap.
    public void setOriginalState(FilterBitmapHolder holder) {
        if (holder != null) {
            sourceBitmap = holder.getSourceBitmap();
        }
    }

    public void setBlurEnabled(boolean blurEnabled) {
        this.blurEnabled = blurEnabled;
    }

    public void release() {
        sourceBitmap = null;
        filteredBitmap = null;
    }

    @Override
    public String toString() {
        return "FilterBitmapHolder{source=" + sourceBitmap + ", filtered=" + filteredBitmap + '}';
    }
}
