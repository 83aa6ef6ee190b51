/*
 * Keeps one shared cache instance. getInstance builds it from the first CacheParams and ignores
 * any later ones; destroyInstance clears memory and disk and lets the next call build a fresh
 * instance. addBitmapToCache fills memory and, when the disk cache is enabled, writes a PNG once
 * per key, which getBitmapFromDiskCache decodes into a mutable bitmap. Memory removals feed a soft
 * set of bitmaps, which getBitmapFromReusableSet hands out when one is large enough for a pending
 * decode.
 */
package com.fenbevik.baseutils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

import com.fenbevik.baseutils.util.KeyProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Shared two-level bitmap cache for the image workers: a memory LruCache of drawables sized in KB,
 * and, when enabled, one PNG file per key (named by the key's MD5) in the disk cache folder.
 * Bitmaps evicted from memory are kept softly for reuse as BitmapFactory.Options.inBitmap.
 */
public final class ImageCache {
    private static ImageCache sInstance;

    private final CacheParams cacheParams;
    private LruCache<String, BitmapDrawable> memoryCache;
    private final Set<SoftReference<Bitmap>> reusableBitmaps =
            Collections.synchronizedSet(new HashSet<SoftReference<Bitmap>>());

    public static final class CacheParams {
        /** Memory cache size in KB. */
        public int memCacheSize = 5 * 1024;
        public boolean diskCacheEnabled = true;
        public File diskCacheDir;

        public CacheParams(String path) {
            diskCacheDir = new File(path);
        }

        public CacheParams(Context context, String uniqueName) {
            diskCacheDir = new File(context.getCacheDir(), uniqueName);
        }
    }

    private ImageCache(CacheParams cacheParams) {
        this.cacheParams = cacheParams;
        // The LruCache budget is in KB, matching sizeOf, so the default of 5 * 1024 allows about 5
        // MB of bitmaps.
        memoryCache = new LruCache<String, BitmapDrawable>(cacheParams.memCacheSize) {
            @Override
            protected void entryRemoved(boolean evicted, String key, BitmapDrawable oldValue,
                    BitmapDrawable newValue) {
                // Every removal, whether eviction or replacement, offers the old bitmap for reuse.
                // The exceptions are RecyclingBitmapDrawable values and devices where
                // VersionUtils.hasHoneycomb is false.
                if (!(oldValue instanceof RecyclingBitmapDrawable) && VersionUtils.hasHoneycomb()) {
                    reusableBitmaps.add(new SoftReference<Bitmap>(oldValue.getBitmap()));
                }
            }

            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Bytes are converted to KB, rounding down, and anything under 1 KB counts as 1.
                // For example, a 10x10 ARGB_8888 bitmap is 400 bytes, which gives 0 and then 1, so
                // every entry uses some budget.
                int size = value.getBitmap().getByteCount() / 1024;
                return size == 0 ? 1 : size;
            }
        };
    }

    /**
     * Once an instance exists, the params passed to later calls are ignored.
     */
    public static synchronized ImageCache getInstance(CacheParams cacheParams) {
        if (sInstance == null) {
            sInstance = new ImageCache(cacheParams);
        }
        return sInstance;
    }

    /**
     * Clears disk as well as memory before dropping the instance.
     */
    public static synchronized void destroyInstance() {
        if (sInstance != null) {
            sInstance.clear();
            sInstance = null;
        }
    }

    public void addBitmapToCache(String key, BitmapDrawable value) {
        if (key == null || value == null) {
            return;
        }
        if (memoryCache != null) {
            memoryCache.put(key, value);
        }
        if (cacheParams.diskCacheEnabled) {
            File file = getDiskFile(key);
            // An existing file for the key is kept as it is, so a new bitmap under the same key
            // reaches memory but not disk.
            if (file.exists()) {
                return;
            }
            FileOutputStream out = null;
            try {
                // Creates the folder on the first write. The mkdirs result is not checked, so a
                // failed create shows up as an IOException from FileOutputStream.
                file.getParentFile().mkdirs();
                out = new FileOutputStream(file);
                // PNG keeps alpha and ignores the quality argument.
                value.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    public BitmapDrawable getBitmapFromMemCache(String key) {
        return memoryCache != null ? memoryCache.get(key) : null;
    }

    public Bitmap getBitmapFromDiskCache(String key) {
        if (!cacheParams.diskCacheEnabled) {
            return null;
        }
        File file = getDiskFile(key);
        if (!file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The result is mutable, so if it is later cached and evicted it passes the isMutable test
        // for reuse.
        options.inMutable = true;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /** A softly kept evicted bitmap that fits the decode described by options, or null. */
    public Bitmap getBitmapFromReusableSet(BitmapFactory.Options options) {
        // Locks the set by hand because iterating a synchronized set is not guarded otherwise, and
        // the eviction callback may add entries at the same time.
        synchronized (reusableBitmaps) {
            Iterator<SoftReference<Bitmap>> iterator = reusableBitmaps.iterator();
            while (iterator.hasNext()) {
                Bitmap item = iterator.next().get();
                // Cleared references and immutable bitmaps are pruned during the scan.
                if (item == null || !item.isMutable()) {
                    iterator.remove();
                } else if (canUseForInBitmap(item, options)) {
                    // The bitmap is removed before it is returned, so the same bitmap is never
                    // handed to two decodes.
                    iterator.remove();
                    return item;
                }
            }
        }
        return null;
    }

    private static boolean canUseForInBitmap(Bitmap candidate, BitmapFactory.Options options) {
        // outWidth and outHeight are taken as the source size and divided by the sample size. For
        // example, 1000x800 at inSampleSize 2 needs 500*400*4 = 800000 bytes for ARGB_8888.
        int sampleSize = Math.max(1, options.inSampleSize);
        int width = options.outWidth / sampleSize;
        int height = options.outHeight / sampleSize;
        // Uses the candidate's own config and its allocated size, so a larger bitmap can serve a
        // smaller decode.
        return width * height * bytesPerPixel(candidate.getConfig()) <= candidate.getAllocationByteCount();
    }

    private static int bytesPerPixel(Bitmap.Config config) {
        if (config == Bitmap.Config.ARGB_8888) {
            return 4;
        } else if (config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444) {
            return 2;
        }
        // Any other config, such as ALPHA_8, counts as one byte per pixel.
        return 1;
    }

    private File getDiskFile(String key) {
        // The MD5 hex of the key gives a fixed-length, valid file name for any key.
        return new File(cacheParams.diskCacheDir, KeyProvider.md5Hex(key));
    }

    /** Disk entries are written as they are added, so there is nothing pending to write. */
    public void flush() {
    }

    /** Drops the memory cache; disk entries stay for the next run. */
    public void close() {
        if (memoryCache != null) {
            memoryCache.evictAll();
        }
    }

    /** Drops the memory cache and deletes the disk entries. */
    public void clear() {
        if (memoryCache != null) {
            memoryCache.evictAll();
        }
        // With the disk cache off, no files are deleted; listFiles returns null when the folder is
        // missing.
        File[] files = cacheParams.diskCacheEnabled ? cacheParams.diskCacheDir.listFiles() : null;
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
