package com.fenbevik.collagemaker.photoproc.touch;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;

import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.photoproc.gestures.GestureController;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;

/**
 * Calculate the limit of offset drag translation of a grid image item
 */
public final class DragBoundsHelper {

    private View view;
    // 2: image not wider than the view, 0: gap on the left, 1: gap on the right, -1: no gap
    private int horizontalEdge = 2;
    private final RectF imageRect = new RectF();
    private final Matrix tempMatrix = new Matrix();

    private DragBoundsHelper(View view) {
        this.view = view;
    }

    public static DragBoundsHelper create(View view) {
        return new DragBoundsHelper(view);
    }

    private static int getContentWidth(View view) {
        return view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
    }

    private static int getContentHeight(View view) {
        return view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
    }

    /**
     * calculate translation if item in selected state to fit display region in drag action
     *
     * @param context           context used for getting view scale ratio threshold.
     * @param gestureController display view touch controller
     * @param item              item to be translate
     * @param distanceX         item horizontal offset in drag action
     * @param distanceY         item vertical offset in drag action
     * @return translation value that keeps the dragged image inside the display region
     */
    public final float[] computeDragTranslation(Context context, GestureController gestureController,
                                                GridImageItem item, float distanceX, float distanceY) {
        final float[] translation;
        // no translation if the scale ratio of the item doesn't exceed the threshold
        if (item == null || view == null || item.getScaleRatio() - AppPreferences.getTargetZoomScale(context) <= 0.00001f) {
            translation = new float[]{0, 0};
        } else {
            // The bounds are tested on a copy of the matrix that already includes this drag, so
            // the check sees the photo where it would end up.
            tempMatrix.set(item.getMatrix());
            tempMatrix.postTranslate(distanceX, distanceY);

            imageRect.set(0, 0, item.getWidth(), item.getHeight());
            tempMatrix.mapRect(imageRect);
            float[] offset = computeFitOffset(imageRect);
            // compute translation if drag out of region
            final ViewParent viewParent = view.getParent();
            if (gestureController != null && !gestureController.isActive()) {
                // At an edge with a gap (0 or 1) and dragged further that way by at least 1 px, or
                // when the image is not wider than the view (2), touch handling is returned to the
                // parent, for example to scroll a pager.
                if (horizontalEdge == 2
                        || (horizontalEdge == 0 && distanceX >= 1)
                        || (horizontalEdge == 1 && distanceX <= -1)) {
                    if (viewParent != null) {
                        viewParent.requestDisallowInterceptTouchEvent(false);
                    }
                }
            } else {
                if (viewParent != null) {
                    viewParent.requestDisallowInterceptTouchEvent(true);
                }
            }
            // The result is the drag plus a correction; for example, with a 10 px gap on the left
            // and distanceX 5, the result is -10 + 5 = -5.
            translation = new float[]{offset[0] + distanceX, offset[1] + distanceY};
        }
        return translation;
    }

    /**
     * compute offset that moves an item larger than the display view back to its border
     *
     * @param imageItem item to be translate
     * @return offset or [0, 0] if no translation needed
     */
    public final float[] computeFitOffset(GraphicsItem imageItem) {
        float[] offset;
        if (imageItem == null || view == null) {
            offset = new float[]{0.0f, 0.0f};
        } else {
            RectF rect = imageItem.computeBounds();
            if (rect == null || view == null) {
                offset = new float[]{0.0f, 0.0f};
            } else {
                float width = rect.width();
                float height = rect.height();
                int contentWidth = getContentWidth(view);
                int contentHeight = getContentHeight(view);

                float offsetX = 0;
                if (!(width <= contentWidth)) {
                    if (rect.left > 0) {
                        offsetX = -rect.left;
                    } else if (rect.right < contentWidth) {
                        offsetX = contentWidth - rect.right;
                    }
                }

                float offsetY = 0;
                if (!(height <= contentHeight)) {
                    if (rect.top > 0) {
                        offsetY = -rect.top;
                    } else if (rect.bottom < contentHeight) {
                        offsetY = contentHeight - rect.bottom;
                    }
                }

                offset = new float[]{offsetX, offsetY};
            }
        }
        return offset;
    }

    /**
     * Compute the translation offset of display rect that from selected grid image item
     *
     * @param rect input grid image display rect
     */
    private float[] computeFitOffset(RectF rect) {
        float[] offset;
        if (rect == null || view == null) {
            offset = new float[]{0.0f, 0.0f};
        } else {
            // compute rect width and height
            float width = rect.width();
            float height = rect.height();
            // compute parent view content rect width and height
            int contentWidth = getContentWidth(view);
            int contentHeight = getContentHeight(view);
            // compute translation offset if selected image item drag out of region
            float offsetX = 0;
            if (width <= contentWidth) {
                offsetX = (contentWidth - width) / 2 - rect.left;
                horizontalEdge = 2;
            } else if (rect.left > 0) {
                horizontalEdge = 0;
                offsetX = -rect.left;
            } else if (rect.right < contentWidth) {
                horizontalEdge = 1;
                offsetX = contentWidth - rect.right;
            } else {
                horizontalEdge = -1;
            }

            float offsetY = 0;
            if (height <= contentHeight) {
                offsetY = (contentHeight - height) / 2 - rect.top;
            } else if (rect.top > 0) {
                offsetY = -rect.top;
            } else if (rect.bottom < contentHeight) {
                offsetY = contentHeight - rect.bottom;
            }

            offset = new float[]{offsetX, offsetY};
        }
        return offset;
    }
}
