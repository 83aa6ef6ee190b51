/*
 * LruCache for BitmapCache that weighs entries by their pixel bytes and passes bitmaps evicted for
 * size to the owner's soft map.
 */
package com.fenbevik.collagemaker.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

final class BitmapLruCache extends LruCache {
    final BitmapCache owner;

    BitmapLruCache(BitmapCache bitmapCache, int size) {
        super(size);
        this.owner = bitmapCache;
    }

    protected final void entryRemoved(boolean z, Object key, Object oldValue, Object newValue) {
        String str = (String) key;
        Bitmap bitmap = (Bitmap) oldValue;
        // z is true only for a size-driven eviction, so explicit removes and replacements are not
        // kept. A maxEntries of 0 switches the soft level off.
        if (z && bitmap != null && this.owner.maxEntries > 0) {
            synchronized (this.owner.softCache) {
                this.owner.softCache.put(str, new SoftReference(bitmap));
            }
        }
    }

    protected final int sizeOf(Object key, Object value) {
        Bitmap bitmap = (Bitmap) value;
        if (bitmap != null) {
            // Height times bytes per row; for example, 100 rows of 400 bytes count as 40,000
            // against the byte budget.
            return bitmap.getHeight() * bitmap.getRowBytes();
        }
        return 0;
    }
	
}
