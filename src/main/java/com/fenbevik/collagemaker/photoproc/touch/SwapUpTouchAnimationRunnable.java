/*
 * Animates the release after a drag-swap: the translucent drag item slides from where it started
 * to the selected cell's center, while its scale ratio eases from its own value to the selected
 * item's. Each frame moves and zooms the item, keeps currentRect in step as its bounds,
 * invalidates view and reposts itself. On the last frame it hands the drag item and then null to
 * ItemUtils and redraws targetView.
 */
package com.fenbevik.collagemaker.photoproc.touch;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.photoproc.gestures.AnimationCompat;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.TranslucentImageItem;

/**
 * 交换，放手时的动画
 *
 */
public final class SwapUpTouchAnimationRunnable extends ViewAnimationTask {

    private boolean initialized = false;
    private View targetView;
    private GridImageItem selectedItem;
    private TranslucentImageItem dragItem;
    private Matrix matrix = new Matrix();
    private RectF currentRect = new RectF();
    private RectF startRect = new RectF();
    /**
     * The drag item's center at construction, fixed as the origin of the slide.
     */
    private float centerX;
    private float centerY;

    public SwapUpTouchAnimationRunnable(View view, View targetView, GridImageItem selectItem, TranslucentImageItem previousItem) {
        super(view, previousItem.getScaleRatio(), selectItem.getScaleRatio(), selectItem.getBounds().centerX(), selectItem.getBounds().centerY());
        this.centerX = previousItem.getBounds().centerX();
        this.centerY = previousItem.getBounds().centerY();
        this.targetView = targetView;
        this.selectedItem = selectItem;
        this.dragItem = previousItem;
        // startRect holds the destination, the selected cell's bounds, not the drag item's start.
        this.startRect.set(selectItem.getBounds());
        this.currentRect.set(previousItem.getBounds());
    }

    @Override
    protected final int getDuration() {
        return 300;
    }

    @Override
    public final void run() {
        if (ItemUtils.isPlaceholderItem(dragItem) && view != null && targetView != null && ItemUtils.isPhotoItem(selectedItem)) {
            matrix.reset();
            float progress = this.getProgress();

            float scale = (startPosition + progress * (endPosition - startPosition)) / dragItem.getScaleRatio();
            if (!this.initialized) {
                this.initialized = true;
                // On the first frame only, the destination is shifted by half the size difference
                // between view and targetView, so later frames never shift it twice.
                float centerOffsetX = (view.getWidth() - targetView.getWidth()) / 2.0F;
                float centerOffsetY = (view.getHeight() - targetView.getHeight()) / 2.0F;
                this.startRect.offset(centerOffsetX, centerOffsetY);
            }

            RectF mRectF1 = dragItem.getBounds();
            // The delta places the center at origin + progress × (destination − origin). With
            // origin x 100 and destination 300, progress 0.5 with the center still at 100 gives a
            // delta of 100; progress 1 then adds another 100, ending at 300.
            float deltaX = (startRect.centerX() - centerX) * progress - (mRectF1.centerX() - centerX);
            float deltaY = (startRect.centerY() - centerY) * progress - (mRectF1.centerY() - centerY);
            dragItem.translate(deltaX, deltaY);
            dragItem.zoomAround(scale, mRectF1.centerX(), mRectF1.centerY());
            currentRect.offset(deltaX, deltaY);
            this.matrix.postScale(scale, scale, mRectF1.centerX(), mRectF1.centerY());
            RectF mRectF = new RectF();
            this.matrix.mapRect(mRectF, this.currentRect);
            currentRect.set(mRectF);
            dragItem.getBounds().set(mRectF);
            if (progress < 1.0F) {
                AnimationCompat.postOnAnimation(this.view, this);
            }

            if (progress >= 1.0F) {
                ItemUtils.addItemIfNonNull(this.dragItem);
                ItemUtils.addItem((GraphicsItem) null);
                this.targetView.invalidate();
                Logger.info("SwapUpTouchAnimationRunnable", "Finished delete TranslucentImageItem-swap up touch animation");
            }

            this.view.invalidate();
        }
    }
}
