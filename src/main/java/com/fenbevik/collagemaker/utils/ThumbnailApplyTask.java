/*
 * Runs on the UI thread after ThumbnailLoadTask posts it, and sets the decoded bitmap into the
 * task's image view. For a taller-than-wide bitmap it also narrows the view to match. A null or
 * invalid bitmap, or a null image view, leaves everything unchanged.
 */
package com.fenbevik.collagemaker.utils;

import android.graphics.Bitmap;
import android.view.ViewGroup;

final class ThumbnailApplyTask implements Runnable {
    final ThumbnailLoadTask task;
    final Bitmap bitmap;

    ThumbnailApplyTask(ThumbnailLoadTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        if (this.bitmap != null && this.task.imageView != null && ImageUtils.isValidBitmap(this.bitmap)) {
            this.task.imageView.setImageBitmap(this.bitmap);
            ViewUtils2.setVisibleOrGone(this.task.placeholderView, true);
            int measureWidth = this.bitmap.getWidth();
            int measureHeight = this.bitmap.getHeight();
            // Keeps the layout height and scales the width by the bitmap's ratio using integer
            // division. A 300x600 bitmap with height 200 gives 300*200/600 = 100. Landscape or
            // square bitmaps keep the current layout size.
            if (measureHeight > measureWidth) {
                int originalImageWidth = this.task.imageView.getLayoutParams().width;
                int originalImageHeight = this.task.imageView.getLayoutParams().height;
                int newWidth = (measureWidth * originalImageHeight) / measureHeight;
                ViewGroup.LayoutParams params = this.task.imageView.getLayoutParams();
                params.width = newWidth;
                params.height = originalImageHeight;
                this.task.imageView.setLayoutParams(params);
            }
        }
    }
}
