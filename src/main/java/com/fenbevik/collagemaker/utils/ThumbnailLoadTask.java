/*
 * Decodes the image at imagePath to the requested width and height, then corrects it by the file's
 * EXIF rotation. Decoding runs on whichever thread runs this task. Only the view update, a
 * ThumbnailApplyTask, is posted to the activity's UI thread.
 */
package com.fenbevik.collagemaker.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.ImageView;

import com.fenbevik.collagemaker.utils.thumbnail.ThumbnailDecoder;

final class ThumbnailLoadTask implements Runnable {
    final Activity activity;
    final ImageView imageView;
    final String imagePath;
    final ImageView placeholderView;
    final int width;
    final int height;

    ThumbnailLoadTask(String imagePath, final int width, final int height, Activity activity, ImageView imageView, ImageView placeholderView) {
        this.imagePath = imagePath;
        this.width = width;
        this.height = height;
        this.activity = activity;
        this.imageView = imageView;
        this.placeholderView = placeholderView;
    }

    @Override
    public final void run() {
        try {
            Bitmap bitmap = ThumbnailDecoder.decode(this.imagePath, width, height);
            int rotation;
            Bitmap rotatedBitmap;
            if (bitmap != null) {
                rotation = ImageUtils.getExifRotation(this.imagePath);
                // The original bitmap is recycled only after a rotated copy exists. If rotation
                // returns null, the unrotated bitmap is kept.
                if (rotation != 0) {
                    rotatedBitmap = ImageUtils.rotateBitmap(bitmap, rotation);
                    if (rotatedBitmap != null) {
                        bitmap.recycle();
                        bitmap = rotatedBitmap;
                    }
                }
            } else {
                FbAnalyticsUtils.logFbEvent(this.activity, "Error_Result_Thumb", Build.MODEL);
            }
            // This is posted even when the bitmap is null, and ThumbnailApplyTask then does
            // nothing. If any step throws, nothing is posted and the views stay as they were.
            this.activity.runOnUiThread(new ThumbnailApplyTask(this, bitmap));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
