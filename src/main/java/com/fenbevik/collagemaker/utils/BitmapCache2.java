/*
 * Process-wide bitmap loader that decodes images from the app's assets at a requested sample size
 * and keeps them in a memory-only cache. getInstance builds the single instance, whose constructor
 * picks cache params and installs them through setImageCache. The ImageWorker base then calls
 * processBitmap on the shared ImageAsyncTask executor that getExecutor returns, and clear empties
 * the cache.
 */
package com.fenbevik.collagemaker.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.fenbevik.baseutils.image.ImageAsyncTask;
import com.fenbevik.baseutils.image.ImageCache;
import com.fenbevik.baseutils.image.ImageWorker;
import com.fenbevik.baseutils.util.BitmapUtils;

import java.util.concurrent.Executor;

public class BitmapCache2 extends ImageWorker {
    private static BitmapCache2 instance;

    /**
     * Only the Context from the first call is used; later arguments are ignored.
     */
    public static BitmapCache2 getInstance(Context context) {
        if (instance == null) {
            synchronized (BitmapCache2.class) {
                if (instance == null) {
                    instance = new BitmapCache2(context);
                }
            }
        }
        return instance;
    }

    private BitmapCache2(Context context) {
        super(context);

        ImageCache.CacheParams imageCacheParams = null;
        if (!AppUtils2.hasNumericVersionSuffix(context)) {
            String path = AppUtils2.getDiskCacheDir(context);
            imageCacheParams = new ImageCache.CacheParams(path);
        } else {
            imageCacheParams = new ImageCache.CacheParams(context, "aniStickerCacge");
        }

        // Memory cache: 25% of the max heap, in KB
        imageCacheParams.diskCacheEnabled = false;
        // For example, a 256 MB heap (268435456 bytes) gives round(0.25 * 268435456 / 1024) =
        // 65536 KB.
        imageCacheParams.memCacheSize = Math.round(0.25f * Runtime.getRuntime().maxMemory() / 1024);

        setImageCache(imageCacheParams);
    }

    @Override
    protected final Bitmap processBitmap(Object param, int sampleWidth, int sampleHeight) {
        final String data = String.valueOf(param).replace("file:///android_asset/", "");
        return BitmapUtils.decodeAssetBitmap(context, data, sampleWidth, sampleHeight);
    }

    /**
     * Empties the sticker bitmap cache.
     */
    public final void clear() {
        clearCache();
    }

    @Override
    protected final Executor getExecutor() {
        return ImageAsyncTask.EXECUTOR;
    }
}
