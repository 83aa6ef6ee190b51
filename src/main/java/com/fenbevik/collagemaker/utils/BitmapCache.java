/*
 * Two-level bitmap cache. A byte-bounded LruCache holds strong references, and entries it evicts
 * move into a small access-ordered map of SoftReferences that the garbage collector may clear. A
 * hit in the soft map promotes the bitmap back into the LRU, which may in turn push another entry
 * down into the soft map.
 */
package com.fenbevik.collagemaker.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public final class BitmapCache {
    private final LruCache<String, Bitmap> lruCache;
    int maxEntries = 8;
    final LinkedHashMap<String, SoftReference<Bitmap>> softCache;

    private BitmapCache(int size) {
        this.maxEntries = 8;
        // size is in megabytes; for example, 4 gives a 4,194,304-byte budget, measured by
        // BitmapLruCache.sizeOf.
        this.lruCache = new BitmapLruCache(this, (size * 1024) * 1024);
        this.softCache = new SoftReferenceMap(this);
    }

    public BitmapCache(int size, byte marker) {
        this(size);
    }

    public final Bitmap getBitmap(String key) {
        Bitmap bitmap;
        synchronized (this.lruCache) {
            bitmap = (Bitmap) this.lruCache.get(key);
            if (bitmap != null) {
                // The remove-then-put leaves the hit as the newest entry. entryRemoved sees
                // evicted as false here, so nothing is copied to the soft map.
                this.lruCache.remove(key);
                this.lruCache.put(key, bitmap);
                return bitmap;
            }
        }
        synchronized (this.softCache) {
            // The soft entry is removed whether or not its bitmap was collected, so a cleared
            // reference is dropped on lookup and the call returns null.
            SoftReference<Bitmap> bitmapReference = (SoftReference) this.softCache.remove(key);
            bitmap = bitmapReference != null ? (Bitmap) bitmapReference.get() : null;
        }
        // The LRU is written after the soft map's lock is released: an eviction writes the soft
        // map while holding the LRU.
        if (bitmap != null) {
            synchronized (this.lruCache) {
                this.lruCache.put(key, bitmap);
            }
        }
        return bitmap;
    }

    public final void putBitmap(String key, Bitmap bitmap) {
        if (bitmap != null) {
            synchronized (this.lruCache) {
                this.lruCache.put(key, bitmap);
            }
        }
    }

    /**
     * evictAll reports each entry as evicted, so bitmaps first pass into the soft map and are then
     * cleared from it.
     */
    public final void clear() {
        try {
            this.lruCache.evictAll();
            synchronized (this.softCache) {
                this.softCache.clear();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
