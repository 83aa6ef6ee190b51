/*
 * An Android Path that carries, for one hair-colour stroke, its own Paint, its own transform
 * Matrix and a thinned list of touch points. The paint draws soft, round, blurred lines. The
 * eraser flag switches the paint's transfer mode, alpha and width between drawing and erasing.
 * HairColorItem configures each instance in a fixed order and draws it with its matrix and paint.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.fenbevik.baseutils.logging.Logger;

import java.util.ArrayList;

public final class HairPath extends Path {

    private int color = 0x26f97373;

    private float strokeWidth = 25f * 1.5f;

    private float eraserWidth = 25f * 1.5f;

    private int eraserAlpha = 0;

    private boolean eraser;

    private ArrayList<PointF> points;

    private PointF lastPoint = null;

    private Paint paint;

    private Matrix matrix;

    private Context context;

    /**
     * The blur radius is half the stroke width: 37.5 gives 18.75. A corner effect of 10 rounds
     * sharp turns.
     */
    public HairPath(final Context context) {
        this.context = context;
        this.points = new ArrayList<PointF>();
        this.paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        paint.setPathEffect(new CornerPathEffect(10f));
        paint.setMaskFilter(new BlurMaskFilter(strokeWidth / 2.0f,
                BlurMaskFilter.Blur.NORMAL));
        paint.setAlpha(255);

        matrix = new Matrix();
    }

    /**
     * @param strokeWidth the strokeWidth to set
     */
    public final void setStrokeWidth(float strokeWidth) {

        // Which width field is written depends on the eraser flag, so setEraser should already
        // have been called. The blur radius is rebuilt to stay at half the width.
        if (eraser) {
            this.eraserWidth = strokeWidth;
        } else {
            this.strokeWidth = strokeWidth;
        }

        paint.setStrokeWidth(strokeWidth);
        paint.setMaskFilter(new BlurMaskFilter(strokeWidth / 2.0f,
                BlurMaskFilter.Blur.NORMAL));
    }

    public final void setEraserAlpha(int eraserAlpha) {
        this.eraserAlpha = eraserAlpha;
        paint.setAlpha(eraserAlpha);
        Logger.debug("HairPath", "mEraserAlpha = " + this.eraserAlpha);
    }

    public final Matrix getMatrix() {
        return matrix;
    }

    /**
     * Forces the paint alpha back to 255 after taking the colour.
     */
    public final void setColor(int color) {
        this.color = color;

        paint.setColor(color);
        paint.setAlpha(255);
    }

    /**
     * Touches only the paint; the stored colour stays and is reapplied by the next setEraser.
     */
    public final void setPaintColor(int color) {
        paint.setColor(color);
    }

    /**
     * Eraser paint blends with MULTIPLY at eraserAlpha, and normal paint uses SRC. In the eraser
     * branch the colour is set before the alpha, because Paint.setColor also replaces alpha.
     */
    public final void setEraser(boolean eraser) {
        this.eraser = eraser;
        if (eraser) {
            paint.setColor(color);
            paint.setAlpha(eraserAlpha);
            paint.setStrokeWidth(eraserWidth);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        } else {
            paint.setAlpha(255);
            paint.setColor(color);
            paint.setStrokeWidth(strokeWidth);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        }
    }

    public final boolean isEraser() {
        return eraser;
    }

    public final ArrayList<PointF> getPoints() {
        return points;
    }

    /**
     * The first point is always kept. After that, a point is kept only if it moved more than 4 on
     * either axis from the last kept point. From (10,10), the point (13,12) is dropped, but
     * (15,11) is kept because dx is 5.
     */
    public final synchronized void addPoint(final PointF point) {
        if (points.size() == 0) {
            lastPoint = point;
            points.add(point);
        } else {
            float dx = Math.abs(point.x - lastPoint.x);
            float dy = Math.abs(point.y - lastPoint.y);
            if (dx > 4.0 || dy > 4.0) {
                points.add(point);
                lastPoint = point;
            }
        }
    }

    public final Paint getPaint() {
        return paint;
    }

}
