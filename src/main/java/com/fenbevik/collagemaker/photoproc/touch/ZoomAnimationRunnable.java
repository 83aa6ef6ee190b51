/*
 * Animates a graphics item from its current scale ratio to a given end ratio, optionally sliding
 * it toward the view's center and carrying sticker items with it. Each frame computes a relative
 * zoom factor and a translation delta, applies them and reposts itself until progress reaches 1.
 */
package com.fenbevik.collagemaker.photoproc.touch;

import android.graphics.RectF;
import android.view.View;

import com.fenbevik.collagemaker.photoproc.gestures.AnimationCompat;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.MeshStrokeItem;

import java.util.List;

public final class ZoomAnimationRunnable extends ViewAnimationTask {

    private GraphicsItem targetItem;
    private float viewCenterX;
    private float viewCenterY;
    private boolean moveChildren = false;

    /**
     * item must not be null, since its bounds are read before any check. The view centers use
     * integer halves, so a width of 1081 gives 540.
     */
    public ZoomAnimationRunnable(View view, GraphicsItem item, float endPosition, boolean moveChildren) {
        super(view, item.getScaleRatio(), endPosition, item.computeBounds().centerX(), item.computeBounds().centerY());

        this.targetItem = item;
        this.moveChildren = moveChildren;
        this.viewCenterX = view != null ? view.getWidth() / 2 : 0;
        this.viewCenterY = view != null ? view.getHeight() / 2 : 0;
    }

    @Override
    protected final int getDuration() {
        return 200;
    }

    @Override
    public final void run() {
        if (targetItem != null && view != null) {
            float progress = this.getProgress();
            float scale = (startPosition + progress * (endPosition - startPosition)) / targetItem.getScaleRatio();
            RectF mRectF = targetItem.computeBounds();
            // fromValue and toValue act as the fixed zoom pivot. The delta puts the center at
            // pivot + progress × (viewCenter − pivot), so pivot x 200, view center 540 and
            // progress 0.5 with the center still at 200 give a delta of 170.
            float deltaX = progress * (viewCenterX - this.fromValue) - (mRectF.centerX() - this.fromValue);
            float deltaY = progress * (viewCenterY - this.toValue) - (mRectF.centerY() - this.toValue);
            // Without moveChildren the item is only zoomed, not moved. With it, each sticker item
            // also gets the same delta and zoom, applied to its adjust matrix as well.
            if (moveChildren) {
                // 首先移动item自身
                targetItem.translate(deltaX, deltaY);
                // 移动其子贴图
                List<GraphicsItem> itemList = ItemUtils.getItems();
                for (GraphicsItem item : itemList) {
                    if (ItemUtils.isStickerItem(item)) {
                        MeshStrokeItem textItem = (MeshStrokeItem) item;
                        textItem.translate(deltaX, deltaY);
                        textItem.zoomAround(scale, this.fromValue, this.toValue);
                        textItem.getAdjustMatrix().postTranslate(deltaX, deltaY);
                        textItem.getAdjustMatrix().postScale(scale, scale, this.fromValue, this.toValue);
                    }
                }
            }
            // 然后进行缩放
            targetItem.zoomAround(scale, this.fromValue, this.toValue);
            this.view.invalidate();
            if (progress < 1.0F) {
                AnimationCompat.postOnAnimation(view, this);
            }
        }
    }
}
