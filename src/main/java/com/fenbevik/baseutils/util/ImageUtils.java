/*
 * Helpers for decoding images: two ways to pick a power-of-two sample size for a requested size,
 * the rotation stored in a file's EXIF orientation, and a check that a Bitmap is still usable.
 */
package com.fenbevik.baseutils.util;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Build;
import com.fenbevik.baseutils.logging.Logger;

public final class ImageUtils {

    /**
     * 计算图片的缩放值
     */
    public static int computeSampleSize(int reqWidth, int reqHeight, int width, int height) {
        int inSampleSize = 1;
        // The result stays 1 unless both requested sizes are positive and the image exceeds one of
        // them.
        if (reqWidth > 0 && reqHeight > 0 && (height > reqHeight || width > reqWidth)) {
            // Comparing halved sides can give half of computeInSampleSize's result: 4000x3000 to
            // 1000x1000 compares 2000 and 1500 and stops at 2, where the other method returns 4.
            final int heightRatio = height / 2;
            final int widthRatio = width / 2;

            while (heightRatio / inSampleSize > reqHeight
                    || widthRatio / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static int computeInSampleSize(int reqWidth, int reqHeight, int width, int height) {
        int inSampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0 && (height > reqHeight || width > reqWidth)) {
            // Doubles until both sides fit: 4000x3000 to 1000x1000 goes 1, 2, 4 and ends at
            // 1000x750.
            while (height / inSampleSize > reqHeight
                    || width / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static int getExifRotationDegrees(String path) {
        int oritation = 0;
        if (Build.VERSION.SDK_INT > 5) {
            int imageRotation = 0;
            try {
                ExifInterface exifInterface = new ExifInterface(path);
                imageRotation =
                        exifInterface.getAttributeInt(
                                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            } catch (Throwable e) {
                e.printStackTrace();
                // Any failure reading the tags is logged and leaves imageRotation at 0, so 0 is
                // returned.
                Logger.error("ImageUtils", "get image exit degree occur exception", e);
            }
            // Only the three pure rotations map to degrees; normal, flipped and transposed
            // orientations all give 0.
            switch (imageRotation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    oritation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    oritation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    oritation = 270;
                    break;
            }
        }
        return oritation;
    }

    public static boolean isBitmapValid(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return false;
        }
        return true;
    }
}
