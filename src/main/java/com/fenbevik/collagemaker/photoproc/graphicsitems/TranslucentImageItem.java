/*
 * Draws a blurred, partly transparent copy of a grid photo cell, clipped to the cell's bounds,
 * that never reports a touch hit. fromGridImage copies the source item's transform, geometry,
 * shadow settings, bitmap state and clip shape into a new instance. getBounds lazily rescales the
 * cached path bounds whenever boundsDirty is set. translate moves the clip path and the cached
 * bounds together with the base transform.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.CrashFilter;
import com.fenbevik.collagemaker.utils.ImageUtils;

public final class TranslucentImageItem extends GridImageItem {

    // cached bound
    private final RectF bounds = new RectF();

    /**
     * NORMAL blur with radius 10 softens both sides of the bitmap's edges.
     */
    private BlurMaskFilter blurMask = new BlurMaskFilter(10.0f, BlurMaskFilter.Blur.NORMAL);

    /**
     * Returns null for a null source. An exception while copying is printed, and the partly filled
     * instance is still returned.
     */
    public static TranslucentImageItem fromGridImage(GridImageItem gridImageItem) {
        if (gridImageItem == null) {
            Logger.info("TranslucentImageItem", "gridImageItem is null, and return");
            return null;
        }
        TranslucentImageItem result = new TranslucentImageItem();
        try {
            result.context = gridImageItem.getContext();
            // Copies the matrix so that later moves of the result leave the source's matrix alone.
            result.matrix = new Matrix(gridImageItem.getMatrix());
            result.scale = gridImageItem.getScale();
            result.degree = gridImageItem.getDegree();

            result.layoutWidth = gridImageItem.getLayoutWidth();
            result.layoutHeight = gridImageItem.getLayoutHeight();

            result.selected = gridImageItem.selected;
            result.editable = gridImageItem.isEditable();

            result.originalPoints = AppUtils2.cloneFloatArray(gridImageItem.originalPoints);
            result.mappedPoints = AppUtils2.cloneFloatArray(gridImageItem.mappedPoints);

            result.shadowAlpha = gridImageItem.getShadowAlpha();
            result.shadowRadius = gridImageItem.getShadowRadius();
            result.shadowOffset = gridImageItem.getShadowOffset();

            result.filterHolder.setCurrentState(gridImageItem.getBitmapState());
            result.filterHolder.setOriginalState(gridImageItem.getBitmapState());

            result.scaleFactor = gridImageItem.getScaleFactor();
            result.clipEnabled = gridImageItem.isClipEnabled();
            result.boundsDirty = gridImageItem.isBoundsDirty();
            result.gridShape = (IrregularPolygonItem) gridImageItem.getGridShape().clone();
            // The clip path is copied so translating this item does not move the source's path.
            result.clipPath = new Path(gridImageItem.clipPath);

            result.bounds.set(gridImageItem.gridShape.getPathBounds());

            result.filterId = gridImageItem.getFilterId();
            result.highlighted = false;
            result.dirty = gridImageItem.getDirty();

            result.gridWidth = gridImageItem.getGridWidth();
            result.gridHeight = gridImageItem.getGridHeight();
            result.innerWidth = gridImageItem.getInnerWidth();
            result.innerHeight = gridImageItem.getInnerHeight();

            result.originalWidth = gridImageItem.getOriginalWidth();
            result.originalHeight = gridImageItem.getOriginalHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // center matrix value
        float[] deltaXY;
        // For photo items, shifts the copy by the offset from the item's centre to its bounds'
        // centre; bounds centred at (210,300) with the item centre at (200,300) move it 10 pixels
        // right.
        if (!ItemUtils.isPhotoItem(gridImageItem)) {
            deltaXY = null;
        } else {
            RectF bBox = gridImageItem.getBounds();
            if (bBox == null) {
                deltaXY = null;
            } else {
                deltaXY = new float[]{bBox.centerX() - gridImageItem.getCenterX(), bBox.centerY() - gridImageItem.getCenterY()};
            }
        }
        // deltaXY is null for a non-photo item or null bounds, and the matrix is then left as is.
        if (deltaXY != null) {
            result.getMatrix().postTranslate(deltaXY[0], deltaXY[1]);
        }
        return result;
    }

    @Override
    protected final Path buildClipPath() {
        return clipPath;
    }

    @Override
    public final void render(Canvas canvas) {
        // Draws under the same class-wide lock as grid items.
        synchronized (GridImageItem.class) {
            if (ImageUtils.isValidBitmap(filterHolder.getBitmap())) {
                if (positionMode == 7) {
                    canvas.drawColor(Color.TRANSPARENT);
                }

                canvas.save();
                // Clipping to the cell bounds keeps the blur from spilling outside the cell.
                canvas.clipRect(getBounds());
                try {
                    // 0xBF is about 75% opacity; both settings stay on drawPaint after this call.
                    drawPaint.setAlpha(0xBF);
                    drawPaint.setMaskFilter(blurMask);
                    canvas.drawBitmap(filterHolder.getBitmap(), matrix, drawPaint);
                } catch (Exception e) {
                    CrashFilter.reportCrash(context, e, "mBitmap=" + filterHolder);
                }
                canvas.restore();
            }
        }
    }

    @Override
    public final boolean containsPoint(float x, float y) {
        return false;
    }

    @Override
    public final RectF getBounds() {
        // Recomputes only once per dirty flag: the cached bounds are scaled by scaleFactor about
        // the inner area's centre, so scaleFactor 1.5 with an inner size of 400x400 scales them
        // about (200,200).
        if (boundsDirty) {
            boundsDirty = false;
            float cx = innerWidth / 2.0f;
            float cy = innerHeight / 2.0f;
            final RectF result = new RectF();
            Matrix m = new Matrix();
            zoomAround(scaleFactor, cx, cy);
            m.postScale(scaleFactor, scaleFactor, cx, cy);
            m.mapRect(result, bounds);

            bounds.set(result);
        }

        return bounds;
    }

    @Override
    public final void translate(float deltaX, float deltaY) {
        super.translate(deltaX, deltaY);

        // The clip path and cached bounds move with the base transform so the clip stays over the
        // image.
        clipPath.offset(deltaX, deltaY);
        bounds.offset(deltaX, deltaY);
    }
}
