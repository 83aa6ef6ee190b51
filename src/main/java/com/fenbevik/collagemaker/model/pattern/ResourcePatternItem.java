/*
 * Pattern backed by a drawable resource: its URI is built from the stored context and resId on
 * every call, and its thumbnail size comes from PatternLibrary.
 */
package com.fenbevik.collagemaker.model.pattern;

import android.net.Uri;

import com.fenbevik.collagemaker.utils.AppUtils2;

/**
 * 背景类
 */
public class ResourcePatternItem extends PatternItem {

    protected int resId;

    protected String key = "";

    public final int getResId() {
        return resId;
    }

    @Override
    public final Uri getUri() {
        return AppUtils2.getResourceUri(context, resId);
    }

    @Override
    public final int getThumbnailSize() {
        return PatternLibrary.getThumbnailSize();
    }

    /**
     * Equality uses only resId, so a GradientPatternItem equals any ResourcePatternItem with the
     * same drawable.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof ResourcePatternItem
                && resId == ((ResourcePatternItem) obj).resId;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
