/*
 * Turns a resource id into a bitmap for the ImageWorker pipeline by decoding in two passes. A
 * bounds-only pass reads the image size, calculateInSampleSize derives a power-of-two downsampling
 * factor from that size and the requested dimensions, and the real decode applies it. When
 * VersionUtils.hasHoneycomb() holds, addInBitmapOptions makes the result mutable and may hand the
 * decoder a reusable bitmap from the ImageCache. decodeSampledBitmapFromDescriptor takes the same
 * path for a file descriptor but never downsamples.
 */
package com.fenbevik.baseutils.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.FileDescriptor;

/**
 * ImageWorker that decodes bitmaps from resource ids.
 */
public class ResourceImageWorker extends ImageWorker {
    public ResourceImageWorker(Context context) {
        super(context);
    }

    @Override
    protected Bitmap processBitmap(Object data, int reqWidth, int reqHeight) {
        // Runs inside the worker's background task. data must be an Integer or a decimal-digit
        // string, because parseInt throws NumberFormatException for anything else before decoding
        // starts. resources comes from the context given to ImageWorker's constructor.
        final int resId = Integer.parseInt(String.valueOf(data));
        // Decode image in background.
        return decodeSampledBitmapFromResource(resources, resId, reqWidth,
                reqHeight, getImageCache());
    }

    /**
     * Decode and sample down a bitmap from resources to the requested width and
     * height.
     * 
     * @param res The resources object containing the image data
     * @param resId The resource id of the image data
     * @param reqWidth The requested width of the resulting bitmap
     * @param reqHeight The requested height of the resulting bitmap
     * @param cache The ImageCache used to find candidate bitmaps for use with
     *            inBitmap
     * @return A bitmap sampled down from the original with the same aspect
     *         ratio, or null if decoding failed
     */
    private static Bitmap decodeSampledBitmapFromResource(Resources res,
            int resId, int reqWidth, int reqHeight, ImageCache cache) {
        Bitmap bitmap = null;
        try {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this call returns no bitmap. It only fills
            // options.outWidth and options.outHeight, which calculateInSampleSize reads next.
            BitmapFactory.decodeResource(res, resId, options);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth,
                    reqHeight);

            // If we're running on Honeycomb or newer, try to use inBitmap
            if (VersionUtils.hasHoneycomb()) {
                // Must run before the second decode so that inMutable and any inBitmap candidate
                // apply to it. A null cache just leaves inBitmap unset.
                addInBitmapOptions(options, cache);
            }

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeResource(res, resId, options);
        } catch (Exception e) {
            // Only Exceptions are caught here, so a decode failure returns null. An
            // OutOfMemoryError passes up to loadBitmapInBackground, which catches it around
            // processBitmap.
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap decodeSampledBitmapFromDescriptor(
            FileDescriptor fileDescriptor, ImageCache cache) {
        Bitmap bitmap = null;
        try {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Bounds-only pass that fills outWidth and outHeight without allocating pixels.
            // Integer.MAX_VALUE is then passed as both limits, and no int size can exceed it, so
            // calculateInSampleSize always returns 1 and the descriptor is decoded at full size.
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options,
                    Integer.MAX_VALUE, Integer.MAX_VALUE);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            if (VersionUtils.hasHoneycomb()) {
                addInBitmapOptions(options, cache);
            }
            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null,
                    options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Asks the cache for a bitmap from its reusable set that matches these options. If one comes
     * back, it becomes inBitmap so the decoder can write into it instead of allocating a new one.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void addInBitmapOptions(BitmapFactory.Options options,
            ImageCache cache) {
        // inBitmap only works with mutable bitmaps, so force the decoder to
        // return mutable bitmaps.
        options.inMutable = true;

        if (cache != null) {
            // Try and find a bitmap to use for inBitmap
            Bitmap inBitmap = cache.getBitmapFromReusableSet(options);

            if (inBitmap != null) {
                options.inBitmap = inBitmap;
            }
        }
    }

    /**
     * Calculate an inSampleSize for use in a {@link BitmapFactory.Options}
     * object when decoding bitmaps using the decode* methods from
     * {@link BitmapFactory}. This implementation calculates the closest
     * inSampleSize that is a power of 2 and will result in the final decoded
     * bitmap having a width and height equal to or larger than the requested
     * width and height.
     * 
     * @param options An options object with out* params already populated (run
     *            through a decode* method with inJustDecodeBounds==true
     * @param reqWidth The requested width of the resulting bitmap
     * @param reqHeight The requested height of the resulting bitmap
     * @return The value to be used for inSampleSize
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Starts at 1, meaning no downsampling, and is returned unchanged whenever the image
        // already fits within reqWidth by reqHeight.
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and
            // keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                // Doubles while half of each side, divided by the factor, still exceeds the
                // request. Example: 4000x3000 requested at 500x500 gives halves 2000 and 1500.
                // Factors 1 and 2 pass, at 4 the height test 375 > 500 fails, so the loop stops at
                // 4.
                inSampleSize *= 2;
            }

            // This offers some additional logic in case the image has a strange
            // aspect ratio. For example, a panorama may have a much larger
            // width than height. In these cases the total pixels might still
            // end up being too large to fit into the memory allocated for the
            // application.
            long totalPixels = height * width / inSampleSize;

            // Anything more than 2x the requested pixels we'll sample down
            // further
            final long totalReqPixelsCap = reqWidth * reqHeight * 2;

            // Continuing the example, totalPixels is 3000*4000/4 = 3,000,000 against a cap of
            // 500*500*2 = 500,000. Three halvings reach 375,000, so the final inSampleSize is 32.
            while (totalPixels > totalReqPixelsCap) {
                totalPixels /= 2;
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }
}
