/*
 * Renders a grid image item's filtered bitmap at output resolution, into a result bitmap or onto
 * an existing canvas. Both entry points build the same matrix: the item's matrix, a pre-scale from
 * bitmap pixels to item size, and a uniform post-scale to the output. applyFitMatrix then shifts
 * the item's bounds to the origin. saveToBitmap can also draw through the item's mesh, while
 * drawToCanvas composites with DST_ATOP.
 */
package com.fenbevik.collagemaker.photoproc.touch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import java.security.InvalidParameterException;

import com.fenbevik.baseutils.util.ImageUtils;
import com.fenbevik.baseutils.logging.TimeRecorder;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;

/**
 * Draws {@link GridImageItem}s into bitmaps and canvases for saving
 */
public final class ImageItemSaver {
    public static void saveToBitmap(GridImageItem item, Bitmap mResult) {
        TimeRecorder.getInstance().start();

        item.getMode(mResult.getWidth(), mResult.getHeight());
        Canvas canvas = new Canvas(mResult);

        // An invalid filtered bitmap throws InvalidParameterException after getMode has run but
        // before anything is drawn.
        if (!ImageUtils.isBitmapValid(item.getFilteredBitmap())) {
            throw new InvalidParameterException("FilteredBitmap is not valid");
        }

        final int imageSize =
                Math.max(mResult.getWidth(), mResult.getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);


        final Bitmap scaled = item.getFilteredBitmap();
        Matrix scaleMat = new Matrix(item.getMatrix());

        int itemWidth = item.getWidth();
        int itemHeight = item.getHeight();
        scaleMat.preScale((float) itemWidth / scaled.getWidth(),
                (float) itemHeight / scaled.getHeight(), 0.f, 0.f);
        float upScale = item.getFitScale();
        float limit = item.getScaleLimit();
        // Example: a 1000×800 result gives imageSize 1000; with fit scale 2 and scale limit 1.5
        // the larger value, 2, divides 1005, so scaler is 502.5.
        float scaler = (float) (imageSize + 5) / Math.max(upScale, limit);
        scaleMat.postScale(scaler, scaler, 0.f, 0.f);

        // The mesh is in layout units and drawScaledMesh moves the warped photo's corner to the
        // origin, so in mesh mode the matrix only scales layout units to the output, with the same
        // 2-pixel bleed as the fit offset.
        if (!item.getMeshMode()) {
            applyFitMatrix(item, canvas, scaleMat);
        } else {
            // setScale replaces the whole matrix, so the item matrix and pre-scale built above do
            // not reach the mesh drawing.
            scaleMat.setScale(scaler, scaler);
            scaleMat.postTranslate(-2.0f, -2.0f);
        }

        canvas.save();
        canvas.drawColor(Color.TRANSPARENT);
        if (item.getMeshMode()) {
            item.drawScaledMesh(canvas, scaleMat, paint);
        } else {
            canvas.drawBitmap(scaled, scaleMat, paint);
        }
        canvas.restore();
    }

    public static void drawToCanvas(GridImageItem item, Canvas canvas) {
        TimeRecorder.getInstance().start();

        item.getMode(canvas.getWidth(), canvas.getHeight());
        if (!ImageUtils.isBitmapValid(item.getFilteredBitmap())) {
            throw new InvalidParameterException("FilteredBitmap is not valid");
        }

        final int imageSize = Math.max(canvas.getWidth(), canvas.getHeight());

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // Within the bitmap's drawn area, DST_ATOP gives the result the bitmap's alpha: existing
        // canvas pixels show over the bitmap where the canvas is opaque, and bitmap pixels show
        // where it is transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

        final Bitmap bitmap = item.getFilteredBitmap();
        Matrix matrix = new Matrix(item.getMatrix());

        int itemWidth = item.getWidth();
        int itemHeight = item.getHeight();
        matrix.preScale((float) itemWidth / bitmap.getWidth(),
                (float) itemHeight / bitmap.getHeight(), 0f, 0f);
        float fitScale = item.getFitScale();
        float limit = item.getScaleLimit();
        float scale = (float) (imageSize + 5) / Math.max(fitScale, limit);
        matrix.postScale(scale, scale, 0.f, 0.f);

        applyFitMatrix(item, canvas, matrix);

        canvas.save();
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawBitmap(bitmap, matrix, paint);
        canvas.restore();
    }

    /**
     * Changes matrix in place and returns the same object.
     */
    private static Matrix applyFitMatrix(GridImageItem item, Canvas canvas,
                                         Matrix matrix) {
        RectF bounds = item.computeBounds();

        float w = Math.abs(bounds.right - bounds.left);
        float h = Math.abs(bounds.top - bounds.bottom);
        final int imageSize = Math.max(canvas.getWidth(), canvas.getHeight());
        // s maps the larger side of the item's bounds to the canvas's larger side, and the
        // translation moves the bounds' top-left to the origin, less 2 px. Example: bounds with
        // left 0.1 and top 0.2, 0.5 wide and 0.4 high, on a 1000-pixel side give s = 2000 and a
        // shift of (-202, -402).
        float s = (float) imageSize / Math.max(w, h);
        matrix.postTranslate(-s * bounds.left - 2.0f, -s * bounds.top - 2.0f);
        return matrix;
    }
}
