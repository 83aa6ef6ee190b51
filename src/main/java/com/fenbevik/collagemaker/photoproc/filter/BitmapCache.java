package com.fenbevik.collagemaker.photoproc.filter;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Decoded source bitmaps keyed by file path, so a reload skips the decode. Sized to an eighth of
 * the heap; entries are measured in bytes.
 */
public final class BitmapCache {

    private static BitmapCache instance;

    private final LruCache<String, Bitmap> cache;

    private BitmapCache() {
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public Bitmap get(String key) {
        if (key == null) {
            return null;
        }
        Bitmap bitmap = cache.get(key);
        if (bitmap != null && bitmap.isRecycled()) {
            cache.remove(key);
            return null;
        }
        return bitmap;
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    // Off when the heap is too small to spare anything for the cache.
    public boolean isEnabled() {
        return cache.maxSize() > 0;
    }
}
