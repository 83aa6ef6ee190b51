/*
 * Puts the owner's loaded bitmap into the owner's ImageView, reaching both through the load task's
 * owner.
 */
package com.normevik.zjad;

final class FallbackBitmapSetTask implements Runnable {
    final FallbackBitmapLoadTask loadTask;

    FallbackBitmapSetTask(FallbackBitmapLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public final void run() {
        // The task does nothing if destroy has nulled the view or the bitmap, or if the bitmap is
        // recycled.
        if ((this.loadTask.owner.imageView != null) && (this.loadTask.owner.bitmap != null) && !this.loadTask.owner.bitmap.isRecycled()) {
            try {
                this.loadTask.owner.imageView.setImageBitmap(this.loadTask.owner.bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
