/*
 * Animates a long press on a collage cell: the translucent swap item grows around its center from
 * its current scale ratio to 1.3 times that ratio. Each run computes a relative zoom factor and
 * applies it to the item and to a copy of its rectangle. It then writes the new rectangle into the
 * item's bounds, invalidates both views and reposts itself until progress reaches 1. previousRect
 * carries the scaled rectangle from frame to frame.
 */
package com.fenbevik.collagemaker.photoproc.touch;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.photoproc.gestures.AnimationCompat;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.TranslucentImageItem;

/**
 * 交换长按动画
 *
 */
public final class SwapLongTouchAnimationRunnable extends ViewAnimationTask {

    /**
     * Makes the shift by half the size difference between view and targetView happen on the first
     * frame only.
     */
    private boolean initialized = false;
    private View targetView;
    private GridImageItem selectedItem;
    private TranslucentImageItem swapItem;
    private Matrix matrix = new Matrix();
    private RectF previousRect = new RectF();

    public SwapLongTouchAnimationRunnable(View view, View targetView, GridImageItem selectItem, TranslucentImageItem previousItem) {
        super(view, previousItem.getScaleRatio(), previousItem.getScaleRatio() * 1.3F, previousItem.getBounds().centerX(), previousItem.getBounds().centerY());
        this.targetView = targetView;
        this.selectedItem = selectItem;
        this.swapItem = previousItem;
        this.previousRect.set(previousItem.getBounds());
    }

    @Override
    protected final int getDuration() {
        return 400;
    }

    @Override
    public final void run() {
        // If the swap item is no longer a placeholder, a view is gone, or the selection is not a
        // photo item, the frame does nothing and is not reposted, which ends the animation.
        if (ItemUtils.isPlaceholderItem(swapItem) && view != null && targetView != null && ItemUtils.isPhotoItem(selectedItem)) {
            matrix.reset();
            float progress = this.getProgress();

            // Dividing by the current ratio turns the target ratio into a factor relative to now.
            // With start 1.0 and end 1.3, progress 0.5 targets 1.15, so an item still at 1.0 gets
            // a factor of 1.15.
            float scale = (startPosition + progress * (endPosition - startPosition)) / swapItem.getScaleRatio();
            if (!this.initialized) {
                this.initialized = true;
                float centerOffsetX = (view.getWidth() - targetView.getWidth()) / 2.0F;
                float centerOffsetY = (view.getHeight() - targetView.getHeight()) / 2.0F;
                Logger.info("SwapLongTouchAnimationRunnable", "offsetX=" + centerOffsetX + ", offsetY=" + centerOffsetY);
                this.previousRect.offset(centerOffsetX, centerOffsetY);
                this.swapItem.getMatrix().postTranslate(centerOffsetX, centerOffsetY);
                Logger.info("SwapLongTouchAnimationRunnable", "mPreviousDisplayRectF=" + this.previousRect + ", mSelectedRect=" + selectedItem.getBounds());
            }

            float centerX = previousRect.centerX();
            float centerY = previousRect.centerY();
            swapItem.zoomAround(scale, centerX, centerY);
            this.matrix.postScale(scale, scale, centerX, centerY);
            RectF mRectF = new RectF();
            this.matrix.mapRect(mRectF, this.previousRect);
            previousRect.set(mRectF);
            swapItem.getBounds().set(mRectF);
            this.view.invalidate();
            this.targetView.invalidate();
            if (progress < 1.0F) {
                AnimationCompat.postOnAnimation(this.view, this);
            }

        }
    }
}
