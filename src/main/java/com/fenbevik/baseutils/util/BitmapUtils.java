package com.fenbevik.baseutils.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** Decodes bitmaps from the app's assets. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * Decodes the asset with the given options; on OutOfMemoryError the sample size is doubled and
     * the decode tried again, up to retry more times.
     */
    public static Bitmap decodeAssetBitmap(Context context, String assetPath,
            BitmapFactory.Options options, int retry) {
        Bitmap bitmap = null;
        do {
            InputStream in = null;
            try {
                in = context.getAssets().open(assetPath);
                bitmap = BitmapFactory.decodeStream(in, null, options);
                if (bitmap == null) {
                    return null;
                }
            } catch (OutOfMemoryError e) {
                System.gc();
                e.printStackTrace();
                options.inSampleSize <<= 1;
                retry--;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } while (bitmap == null && retry >= 0);
        return bitmap;
    }

    /** Decodes the asset sampled down so that it still covers reqWidth x reqHeight. */
    public static Bitmap decodeAssetBitmap(Context context, String assetPath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeAssetBitmap(context, assetPath, options, 0);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = ImageUtils.computeSampleSize(reqWidth, reqHeight, options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        return decodeAssetBitmap(context, assetPath, options, 1);
    }
}
