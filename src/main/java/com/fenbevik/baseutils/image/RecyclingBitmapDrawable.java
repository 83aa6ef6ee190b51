/*
 * Counts how many places display a bitmap and recycles it once that count and pendingCount are
 * both zero or below, recycling is enabled and the bitmap is still valid. setInUse adjusts the
 * count and then checkState makes the decision.
 */
package com.fenbevik.baseutils.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A BitmapDrawable that keeps track of whether it is being displayed.
 * When the drawable is no longer in use and recycling is enabled,
 * {@link Bitmap#recycle() recycle()} will be called on this drawable's bitmap.
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {
    private int referenceCount = 0;
    private int pendingCount = 0;
    /**
     * Defaults to false, and checkState recycles nothing while it is false.
     */
    private boolean recycleEnabled;

    public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    /**
     * Notify the drawable that the displayed state has changed. Internally a
     * count is kept so that the drawable knows when it is no longer being
     * displayed.
     * 
     * @param displayedState - Whether the drawable is being displayed or not
     */
    public final void setInUse(boolean displayedState) {
        synchronized (this) {
            if (displayedState) {
                referenceCount++;
            } else {
                referenceCount--;
            }
        }

        // Runs after the counter update. For example, setInUse(true) followed by setInUse(false)
        // brings the count back to 0 and lets checkState recycle.
        checkState();
    }

    /**
     * recycle bitmap when Reference Count = 0.
     */
    private synchronized void checkState() {
        if (referenceCount <= 0 && pendingCount <= 0 && recycleEnabled && isBitmapValid()) {
            getBitmap().recycle();
        }
    }

    private synchronized boolean isBitmapValid() {
        final Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }
}
