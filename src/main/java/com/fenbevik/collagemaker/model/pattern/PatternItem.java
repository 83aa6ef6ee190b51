/*
 * Base for every background pattern: holds a name, a URI and whatever
 * CollageMakerApplication.getContext() returns at construction; subclasses supply the thumbnail
 * size.
 */
package com.fenbevik.collagemaker.model.pattern;

import android.content.Context;
import android.net.Uri;

import com.fenbevik.collagemaker.activity.CollageMakerApplication;

/**
 * 背景基类
 */
public abstract class PatternItem {

    protected String name = "";

    protected Uri uri;

    protected Context context;

    public PatternItem() {
        context = CollageMakerApplication.getContext();
    }

    public Uri getUri() {
        return uri;
    }

    public abstract int getThumbnailSize();
}
