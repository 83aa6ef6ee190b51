package com.fenbevik.collagemaker.utils.thumbnail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenbevik.collagemaker.utils.ImageUtils;

/**
 * Decodes an image file at the smallest power-of-two sample that still covers width x height.
 * Returns null when the file cannot be decoded.
 */
public final class ThumbnailDecoder {
    public static Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = ImageUtils.calculateInSampleSize(width, height, options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }
}
