/*
 * Static helpers that decode images from content URIs or resources at reduced sample sizes, read
 * EXIF or MediaStore rotation, rotate and rescale bitmaps, and check or recycle them. Decoding
 * runs through decodeUriStream, which returns null on I/O or permission failures. Above it sits
 * decodeUriWithRetry, which decodes again with a doubled inSampleSize after an OutOfMemoryError.
 * The scaled loaders first do a bounds-only pass, then pick a power-of-two sample size from the
 * larger target side, then decode. Rotation and rescaling share drawTransformed, which draws the
 * source through a matrix onto a new bitmap from createBitmapSafe and shrinks the matrix until the
 * allocation succeeds.
 */
package com.fenbevik.collagemaker.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.content.res.AppCompatResources;

import com.fenbevik.baseutils.geometry.ImageSize;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.appdata.AppState;
import com.fenbevik.stackblur.StackBlur;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class ImageUtils {
    /**
     * Decodes a resource at its stored pixel size in ARGB_8888. With inScaled off, no density
     * scaling is applied. The resource is read through the URI AppUtils2 builds for it, so it
     * shares the out-of-memory retry path with other URIs.
     */
    public static Bitmap loadBitmapFromResource(Context context, int image_resource) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = false;
        options.inScaled = false;
        return decodeUriWithRetry(context,
                AppUtils2.getResourceUri(context, image_resource), options, 2);
    }

    /**
     * Resolves a file system path in one of two ways. File URIs are converted directly by
     * AppUtils2. Other URIs are looked up in the MediaStore DATA column of the first row. Any
     * exception, including one from a null cursor, yields null.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (uri.toString().startsWith("file:///")) {
            return AppUtils2.uriToPath(uri);
        }

        String filePath = null;
        Cursor cursor = null;

        try {
            String[] filePathColumn = {MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.TITLE, MediaStore.Images.ImageColumns.DISPLAY_NAME};
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(uri, filePathColumn, null,
                    null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
            // If the query returns no rows, moveToFirst fails and getString throws; the catch
            // below turns that into a null result.
            cursor.moveToFirst();
            filePath = cursor.getString(columnIndex);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filePath;

    }

    /**
     * Decodes in two passes. A bounds-only pass reads the dimensions, then the real decode uses a
     * power-of-two sample size aimed at the larger target side on both axes. Returns null when the
     * bounds cannot be read or memory runs out.
     */
    public static Bitmap loadScaledBitmap(Context context,
                                             int targetWidth, int targetHeight, Uri uri) {
        Bitmap scaledBitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap tmpBitmap = decodeUriStream(context, uri, options);
            int bmpHeight = options.outHeight;
            int bmpWidth = options.outWidth;
            // A failed bounds decode leaves outWidth and outHeight at -1, so unreadable or missing
            // images stop here before any sampling.
            if (bmpWidth < 0 || bmpHeight < 0) {
                return null;
            }
            // Example: target 800x600 and a 4000x3000 image give max 800 and sample size 4, which
            // decodes to 1000x750.
            int max = Math.round(Math.max(targetWidth, targetHeight));
            options.inSampleSize = calculateSampleSize(max, max, bmpWidth,
                    bmpHeight);
            options.inJustDecodeBounds = false;
            tmpBitmap = decodeUriWithRetry(context, uri, options, 2);
            if (tmpBitmap != null) {
                scaledBitmap = tmpBitmap;

            }
        }catch (OutOfMemoryError e){
            e.printStackTrace();
        }
        return scaledBitmap;

    }

    /**
     * Loads a sampled bitmap with the given config and applies the EXIF rotation of the image.
     */
    public static Bitmap loadScaledBitmapWithConfig(Context context,
                                              int targetWidth, int targetHeight, Uri uri, Bitmap.Config config) {


        Bitmap bitmap2 = null;
        Bitmap bitmap = null;
        String path = null;
        int orientation;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = config;
            bitmap2 = decodeUriStream(context, uri, options);
            int imgHeight = options.outHeight;
            int imgWidth = options.outWidth;
            if (imgWidth < 0 || imgHeight < 0) {
                return null;
            }
            int targetImgSize = Math.round(Math.max(targetWidth, targetHeight));
            options.inSampleSize = calculateInSampleSize(targetImgSize,
                    targetImgSize, imgWidth, imgHeight);
            options.inJustDecodeBounds = false;

            bitmap2 = decodeUriWithRetry(context, uri, options, 2);
            if (bitmap2 != null) {
                // EXIF data is read from the path AppUtils2 derives from the URI. When a rotated
                // copy is made, the unrotated decode is recycled. If rotation returns null, the
                // unrotated bitmap is returned instead.
                path = AppUtils2.uriToPath(uri);
                orientation = getExifRotation(path);
                if (orientation != 0) {
                    bitmap = rotateBitmap(bitmap2, orientation);
                    if (bitmap != null) {
                        bitmap2.recycle();
                        return bitmap;
                    } else {
                        return bitmap2;
                    }
                } else {
                    return bitmap2;
                }

            }

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return bitmap;

    }

    /**
     * Returns null on a missing file, I/O error, null stream or denied permission, recording a
     * distinct code in AppState.threadLocalId for each kind. OutOfMemoryError is not caught here so
     * callers can retry.
     */
    public static Bitmap decodeUriStream(Context context, Uri uri,
                                             BitmapFactory.Options options) {
        Bitmap bitmap;
        InputStream inputStream = null;
        try {
            // The caller's options go straight to BitmapFactory. A bounds-only options object
            // therefore yields null here while filling outWidth and outHeight.
            ContentResolver contentResolver = context.getContentResolver();
            inputStream = contentResolver.openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            return bitmap;
        } catch (FileNotFoundException e) {
            Logger.log("ImageUtils", AppUtils2.stackTraceToString(e));
            AppState.threadLocalId.set(768);
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            AppState.threadLocalId.set(768);
            Logger.log("ImageUtils", AppUtils2.stackTraceToString(e));
            e.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            AppState.threadLocalId.set(770);
            Logger.log("ImageUtils", AppUtils2.stackTraceToString(e));
            e.printStackTrace();
            return null;
        } catch (SecurityException e) {
            AppState.threadLocalId.set(771);
            Logger.log("ImageUtils", AppUtils2.stackTraceToString(e));
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    Logger.log("ImageUtils", AppUtils2.stackTraceToString(e));
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Retries only after an OutOfMemoryError. A null from decodeUriStream or any other exception
     * ends the loop at once with null. With retry 2 there are at most three attempts. Each retry
     * doubles the caller's sample size, and the change stays on the caller's options object: 4
     * becomes 8, then 16.
     */
    public static Bitmap decodeUriWithRetry(Context context, Uri uri,
                                                BitmapFactory.Options options, int retry) {

        Bitmap bitmap = null;
        do {
            try {
                bitmap = decodeUriStream(context, uri, options);
                if (bitmap == null) {
                    return null;
                }
            } catch (OutOfMemoryError e) {
                // retry with a doubled sample size
                System.gc();
                e.printStackTrace();
                // Math.max lifts the default sample size of 0 to 1 first; otherwise shifting would
                // leave it at 0.
                options.inSampleSize = Math.max(1, options.inSampleSize) << 1;
                retry--;
            } catch (NullPointerException e) {
                e.printStackTrace();
                return null;
            } catch (SecurityException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } while (bitmap == null && retry >= 0);
        return bitmap;
    }

    /**
     * Catches every Throwable, OutOfMemoryError included, and returns null instead.
     */
    public static Bitmap decodeResource(Resources resource, int id) {
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeResource(resource, id);
        } catch (Throwable e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Renders a drawable resource at its intrinsic size onto an ARGB_8888 bitmap. Below Lollipop
     * it goes through AppCompatResources, which can inflate vector drawables there. It then wraps
     * and mutates the drawable so later tinting does not change shared state. The drawable must
     * report a positive intrinsic width and height, or createBitmap throws.
     */
    public static Bitmap drawableResourceToBitmap(Context context, int drawableRes) {
        Drawable drawable;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = AppCompatResources.getDrawable(context, drawableRes);
            drawable = DrawableCompat.wrap(drawable);
            drawable = drawable.mutate();
        } else{
            drawable = ContextCompat.getDrawable(context, drawableRes);
        }

        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * @param reqWidth,  推荐的图片宽度
     * @param reqHeight, 推荐的图片高度
     * @param width,     实际的图片宽度
     * @param height,    实际的图片高度
     * @return 缩放比例(2的p次方)
     */
    public static int calculateInSampleSize(int reqWidth, int reqHeight,
                                                  int width, int height) {

        // Doubles the sample size while either half side, divided by it, still exceeds the
        // requested size. Example: 4000x3000 against 1000x1000 gives halves of 2000 and 1500. At 2
        // these become 1000 and 750, neither above 1000, so 2 is returned. A non-positive request,
        // or an image already within the request, returns 1.
        int inSampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0 && (height > reqHeight || width > reqWidth)) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight || (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static int calculateSampleSize(int maxNumOfPixels, int minSideLength,
                                          int width, int height) {

        // Passes its arguments through unchanged, so the first two act as the requested width and
        // height.
        return calculateInSampleSize(maxNumOfPixels, minSideLength, width, height);
    }

    /**
     * read EXIF information of image
     */
    static public int getExifRotation(String path) {

        // Maps the EXIF rotate-90, rotate-180 and rotate-270 orientations to degrees. Normal,
        // mirrored and unknown orientations give 0. Any failure, such as an unreadable file, is
        // logged and also gives 0.
        int rotation = 0;
        if (Build.VERSION.SDK_INT > 5) {
            try {
                ExifInterface exif = new ExifInterface(path);
                int orientation = exif.getAttributeInt("Orientation", 1);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                Logger.error("ImageUtils",
                        "get image exit degree occur exception", e);
            }
        }

        return rotation;
    }

    /**
     * Returns the rotation in degrees. File URIs use the EXIF data at the decoded path; other URIs
     * use the MediaStore orientation column. A query that matches anything other than exactly one
     * row gives -1. Any Throwable, such as a null cursor or a missing column, gives 0.
     */
    public static int getUriRotation(Context context, Uri uri) {

        int uriRotation = 0;
        if (Build.VERSION.SDK_INT > 5) {
            try {
                if (uri.toString().startsWith("file:///")) {
                    // Uri.decode turns percent escapes back into characters, so ExifInterface
                    // receives a real file path.
                    String path = Uri.decode(uri.getEncodedPath());
                    uriRotation = getExifRotation(path);
                } else {
                    ContentResolver resolver = context.getContentResolver();
                    String[] queryParams = new String[]{MediaStore.Images.ImageColumns.ORIENTATION};
                    Cursor cursor = resolver.query(uri, queryParams, null,
                            null, null);
                    try {
                        if (cursor.getCount() != 1) {
                            uriRotation = -1;
                        } else {
                            cursor.moveToFirst();
                            uriRotation = cursor.getInt(0);
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                }
            } catch (Throwable e) {
                e.printStackTrace();
                uriRotation = 0;
            }
        }
        return uriRotation;

    }

    /**
     * Creates a bitmap, retrying after garbage collection when the allocation fails.
     */
    public static Bitmap createBitmapSafe(int w, int h, Bitmap.Config ft) {
        Bitmap result = null;
        boolean failed = false;
        try {
            result = Bitmap.createBitmap(w, h, ft);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Makes up to three allocation attempts, calling System.gc twice before each retry. The
        // third attempt runs only if the second also failed. Returns null if all three fail,
        // including for sizes createBitmap rejects.
        if (result == null) {
            System.gc();
            System.gc();
            try {
                result = Bitmap.createBitmap(w, h, ft);
            } catch (Throwable e) {
                e.printStackTrace();
                failed = true;
            }
        }
        if (result == null || failed) {
            System.gc();
            System.gc();
            try {
                result = Bitmap.createBitmap(w, h, ft);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Rotates the bitmap by a multiple of 90 degrees.
     *
     * @return the rotated bitmap, or null if the bitmap is null or the angle is not a multiple of 90
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int angle) {
        if (bitmap == null) {
            return null;
        }
        if (angle % 90 != 0) {
            return null;
        }
        int newWidth = 0;
        int newHeight = 0;
        // Quarter turns swap the sides: a 100x50 bitmap turned 90 degrees needs a 50x100 target.
        if (angle % 180 != 0) {
            newWidth = bitmap.getHeight();
            newHeight = bitmap.getWidth();
        } else {
            newWidth = bitmap.getWidth();
            newHeight = bitmap.getHeight();
        }
        // The matrix moves the centre to the origin, rotates, then moves the centre to the middle
        // of the target frame. For 100x50 at 90 degrees it translates by (-50,-25), then by
        // (25,50), so the whole image lands inside. The source bitmap is not recycled here.
        Matrix tempMatrix = new Matrix();
        tempMatrix.postTranslate(-bitmap.getWidth() / 2.0f,
                -bitmap.getHeight() / 2.0f);
        tempMatrix.postRotate(angle);
        tempMatrix.postTranslate(newWidth / 2.0f, newHeight / 2.0f);
        bitmap = drawTransformed(bitmap, tempMatrix);
        return bitmap;
    }

    /**
     * Used by scaleBitmapToFit; it delegates to drawTransformed without any change.
     */
    private static Bitmap transformBitmap(Bitmap source, Matrix m) {
        return drawTransformed(source, m);
    }

    /**
     * Draws the whole source through the matrix onto a newly allocated bitmap that uses the
     * source's config, or ARGB_8888 when the config is unknown. The source itself is never
     * recycled here.
     */
    private static Bitmap drawTransformed(Bitmap source, Matrix m1) {

        int width = source.getWidth();
        int height = source.getHeight();

        Rect s = new Rect(0 + 0, 0 + 0, width + 0, height + 0);

        RectF d = new RectF(0, 0, width, height);

        Bitmap.Config config = source.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        Bitmap result = null;

        // A null or identity matrix makes a plain copy, falling back to ARGB_4444 to halve the
        // memory. If even that fails it returns the source itself, so callers must compare
        // references before recycling.
        if (m1 == null || m1.isIdentity()) {
            result = createBitmapSafe(d.width() > Integer.MAX_VALUE ? Integer.MAX_VALUE
                            : (int) d.width(),
                    d.height() > Integer.MAX_VALUE ? Integer.MAX_VALUE
                            : (int) d.height(), config);

            if (result == null) {
                result = createBitmapSafe(
                        d.width() > Integer.MAX_VALUE ? Integer.MAX_VALUE
                                : (int) d.width(),
                        d.height() > Integer.MAX_VALUE ? Integer.MAX_VALUE
                                : (int) d.height(), Bitmap.Config.ARGB_4444);
            }
            if (result == null) {
                return source;
            }

            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(source, s, d, null);
        } else {
            RectF deviceR = new RectF();

            // halve the scale until the target bitmap can be allocated
            for (;;) {
                // mapRect gives the bounds of the transformed image, and their rounded size sets
                // the new bitmap. A failed allocation halves the matrix scale and maps again. The
                // matrix is the caller's object, so the extra scaling stays on it.
                m1.mapRect(deviceR, d);
                int width2 = Math.round(deviceR.width());
                int height2 = Math.round(deviceR.height());

                result = createBitmapSafe(width2, height2, config);
                if (result != null) {
                    break;
                }
                m1.postScale(0.5f, 0.5f);
            }

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            Canvas canvas = new Canvas(result);
            // Shifting by the mapped left and top moves the transformed bounds to the bitmap
            // origin, which drops any translation in the matrix.
            canvas.translate(-deviceR.left, -deviceR.top);
            canvas.concat(m1);
            canvas.drawBitmap(source, s, d, paint);
        }
        return result;
    }
    /**
     * Recycle bitmap.
     *
     * @param bitmap,Bitmap
     * @return result，true:succeed,false:failed
     */
    public static boolean recycleBitmap(Bitmap bitmap) {
        // Returns false for a null or already recycled bitmap; otherwise it reports isRecycled
        // after calling recycle.
        boolean result = false;
        if (bitmap == null || bitmap.isRecycled()) {
            result = false;
        } else {
            bitmap.recycle();
            result = bitmap.isRecycled();
        }
        return result;
    }

    public static boolean isValidBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Only a BitmapDrawable can pass; any other drawable type returns false even if it draws
     * correctly.
     */
    public static boolean isValidBitmapDrawable(Drawable bitmapDrawable) {
        if (bitmapDrawable == null || !(bitmapDrawable instanceof BitmapDrawable)) {
            return false;
        }
        return isValidBitmap(((BitmapDrawable)bitmapDrawable).getBitmap());
    }

    /**
     * Returns null if StackBlur.blur throws an Exception. Errors such as OutOfMemoryError are not
     * caught here.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, int blurRadius) {
        Bitmap bitmap1 = null;
        StackBlur blur = new StackBlur(bitmap);
        try {
            bitmap1 = blur.blur(blurRadius);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap1;
    }

    public static Bitmap createSolidColorBitmap(int color) {
        // Makes a 64x64 fill of the color, or returns null when the allocation fails.
        Bitmap bitmap = ImageUtils.createBitmapSafe(64, 64, Bitmap.Config.ARGB_8888);
        if (!ImageUtils.isValidBitmap(bitmap)) {
            return null;
        }

        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);

        return bitmap;
    }

    /**
     * Redraws the bitmap through a copy of destMatrix, scaled so the longer scaled side matches
     * the longer of width and height. The input is recycled whenever a different bitmap, or null,
     * comes back. The input is returned untouched when the matrix is identity and the size already
     * matches.
     */
    public static Bitmap scaleBitmapToFit(Bitmap bitmap, Matrix destMatrix, int width, int height) {

        if (!destMatrix.isIdentity() || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            Bitmap srcBitmap = bitmap;
            float scale;

            Matrix tempMatrix = new Matrix(destMatrix);
            scale = AppUtils2.getMatrixScale(tempMatrix);

            float scaledBitmapWidth = bitmap.getWidth() * scale;
            float scaledBitmapHeight = bitmap.getHeight() * scale;

            // Example: a 2000x1000 bitmap with matrix scale 1 and a 500x400 target gives 500 /
            // 2000 = 0.25.
            float scaleSize = Math.max(width, height)
                    / Math.max(scaledBitmapWidth, scaledBitmapHeight);

            tempMatrix.postScale(scaleSize, scaleSize);
            int division = 1;

            for (;;) {

                Bitmap tempBitmap = null;
                try {
                    tempBitmap = transformBitmap(bitmap, tempMatrix);
                    // A null result first shrinks the matrix by 1/2, then by a further 1/4, 1/8 in
                    // total, and gives up with null once division reaches 4. Out-of-memory and
                    // other exceptions keep doubling division with no cap.
                    // IllegalArgumentException stops the loop with null.
                    if (tempBitmap != null || division >= 4) {
                        bitmap = tempBitmap;
                        break;
                    } else {
                        division *= 2;
                        tempMatrix.postScale(1.0f / division, 1.0f / division);
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    division *= 2;
                    tempMatrix.postScale(1.0f / division, 1.0f / division);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    bitmap = null;
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    division *= 2;
                    tempMatrix.postScale(1.0f / division, 1.0f / division);
                }

            }
            // Comparing references keeps the input alive only when the transform handed the same
            // bitmap back. In every other case callers must use only the returned bitmap.
            if (bitmap != srcBitmap) {
                srcBitmap.recycle();
            }
        }
        return bitmap;
    }

    /**
     * A bounds-only decode checks whether BitmapFactory recognises the format without allocating
     * pixels. Dimensions of -1 or a missing MIME type mean it does not.
     */
    public static boolean isImageFile(String filePath) {
        if (!FileUtils.fileExists(filePath)) {
            return false;
        }
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, option);
        return !(option.outHeight == -1 || option.outWidth == -1 || option.outMimeType == null);
    }

    public static ImageSize getImageSize(String filePath) {
        if (!FileUtils.fileExists(filePath)) {
            return null;
        }
        int exifRotation = getExifRotation(filePath);
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, option);
        if(option.outHeight == -1 || option.outWidth == -1 || option.outMimeType == null){
            return null;
        }
        int fileWidth = option.outWidth;
        int fileHeight = option.outHeight;
        // Reports the size as displayed: for a 90 or 270 degree EXIF rotation the width and height
        // swap, so a 4000x3000 file tagged 90 becomes 3000x4000.
        if (exifRotation % 180 != 0) {
            fileWidth = option.outHeight;
            fileHeight = option.outWidth;
        }
        return new ImageSize(fileWidth, fileHeight);
    }

    /**
     * Width over height: 1920x1080 gives about 1.78, and a null size or zero height gives 1.
     */
    public static float getAspectRatio(ImageSize imageSize) {
        float aspectRatio = 1.0f;
        if (imageSize != null && imageSize.getHeight() > 0) {
            aspectRatio = (float)imageSize.getWidth() / imageSize.getHeight();
        }
        return aspectRatio;
    }

}
