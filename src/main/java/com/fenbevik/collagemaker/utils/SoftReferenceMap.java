/*
 * Access-ordered LinkedHashMap behind BitmapCache's soft level; after each insert it drops the
 * least recently used entry once the size exceeds the owner's maxEntries.
 */
package com.fenbevik.collagemaker.utils;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class SoftReferenceMap extends LinkedHashMap<String, SoftReference<Bitmap>> {
    final BitmapCache owner;

    SoftReferenceMap(BitmapCache bitmapCache) {
        // true selects access order, so a get moves an entry to the newest end and delays its
        // removal.
        super(8, 0.75f, true);
        this.owner = bitmapCache;
    }

    protected final boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> entry) {
        return size() > this.owner.maxEntries;
    }
}
