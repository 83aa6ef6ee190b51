/*
 * Loads sticker bitmaps by Uri and keeps them in two static maps keyed by the Uri string: one for
 * the decoded Bitmap and one for the Options used to decode it. loadStickerBitmap serves a
 * still-valid cached bitmap, or else decodes from assets or the Uri and caches a valid result.
 * releaseCache recycles the cached bitmaps and empties both maps. getStickerScale picks a display
 * ratio from the path text alone.
 */
package com.fenbevik.collagemaker.photoproc.touch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.fenbevik.baseutils.util.BitmapUtils;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.utils.ImageUtils;

import java.util.Iterator;
import java.util.Map.Entry;

/**
 * 添加贴图辅助类
 *
 */
public final class ItemStickerHelper {

    /**
     * Shared by all callers with no size limit; entries stay until releaseCache.
     */
    public static final ArrayMap<String, Bitmap> bitmapCache = new ArrayMap<>();
    public static final ArrayMap<String, Options> optionsCache = new ArrayMap<>();

    /**
     * 返回贴图显示比例
     *
     * @return 显示比例
     */
    public static float getStickerScale(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0.13F;
        } else if (path.contains("right_top_corner_mark")) {
            return 0.43F;
        } else {
            return !path.contains("sticker_") && !path.contains(".sticker") && !path.contains("file:///android_asset/") ? 0.13F : 0.35F;
        }
    }

    /**
     * Returns null for a null Uri or a failed decode. A failed decode is not cached, so the next
     * call reads from disk again, while the Options entry is overwritten on every decode, even a
     * failed one.
     */
    public static Bitmap loadStickerBitmap(Context context, Uri uri) {
        Bitmap bitmap = null;
        if (uri != null) {
            bitmap = bitmapCache.get(uri.toString());
            if (!ImageUtils.isValidBitmap(bitmap)) {
                Logger.info("ItemStickerHelper", "Get Emoji Bitmap From Disk!");
                if (uri != null) {
                    Options options = new Options();
                    options.inSampleSize = 1;
                    bitmap = decodeStickerBitmap(context, options, uri);
                    optionsCache.put(uri.toString(), options);
                } else {
                    bitmap = null;
                }

                if (ImageUtils.isValidBitmap(bitmap) && ImageUtils.isValidBitmap(bitmap) && uri != null) {
                    Logger.info("ItemStickerHelper", "Add Emoji Bitmap To Cache!");
                    bitmapCache.put(uri.toString(), bitmap);
                }
            }
        }

        return bitmap;
    }

    /**
     * Bitmaps handed out earlier are recycled here, so callers must not draw them after this call.
     */
    public static void releaseCache() {
        Iterator<Entry<String, Bitmap>> iterator = bitmapCache.entrySet().iterator();

        while (iterator.hasNext()) {
            Bitmap bitmap = iterator.next().getValue();
            if (ImageUtils.isValidBitmap(bitmap)) {
                bitmap.recycle();
            }
        }

        bitmapCache.clear();
        optionsCache.clear();
        Logger.info("ItemStickerHelper", "Sticker Bitmap Cache destroy");
    }

    /**
     * Asset Uris have their prefix stripped and are read from assets. Other Uris are decoded, and
     * on OutOfMemoryError the heap is collected and the decode is tried once more with 2 in place
     * of 1 before null is returned.
     */
    private static Bitmap decodeStickerBitmap(Context context, Options options, Uri uri) {
        Bitmap bitmap = null;
        if (uri != null && !TextUtils.isEmpty(uri.toString())) {
            if (uri.toString().startsWith("file:///android_asset/")) {
                bitmap = BitmapUtils.decodeAssetBitmap(context, uri.toString().replaceAll("file:///android_asset/", ""), options, 2);
            } else {
                try {
                    bitmap = ImageUtils.decodeUriWithRetry(context, uri, options, 1);
                } catch (OutOfMemoryError oom) {
                    oom.printStackTrace();
                    System.gc();

                    try {
                        bitmap = ImageUtils.decodeUriWithRetry(context, uri, options, 2);
                    } catch (OutOfMemoryError retryOom) {
                        retryOom.printStackTrace();
                    }
                }
            }
        } else {
            Logger.info("ItemStickerHelper", "loadBitmap failed: uri == null");
        }

        return bitmap;
    }
}
