/*
 * Keeps a stack of freehand hair-colour strokes, each a HairPath, with a second stack for redo.
 * startStroke opens a new path from the current colour, width and eraser settings, and
 * addPointToLast feeds touch samples into the newest one. translate and zoomAround post-apply each
 * pan or zoom to the item, to the matrix of every path in both stacks, and to adjustMatrix.
 * saveState later reverses what adjustMatrix has gathered. render draws the strokes on screen
 * inside one cleared offscreen layer, and applyBitmap repeats that on a full-size bitmap, scaled
 * from layout to bitmap pixels.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.utils.ImageUtils;
import com.fenbevik.collagemaker.utils.ReportUtils;

import java.util.ArrayList;
import java.util.List;

public final class HairColorItem extends GraphicsItem {

    /**
     * Colour given to each new stroke; refresh resets it to 0xffff0000.
     */
    private int color = 0x26f97373;

    /**
     * Width for new drawing strokes: 25 * 1.5 = 37.5.
     */
    private float strokeWidth = 25f * 1.5f;

    private float eraserWidth = 25f * 1.5f;

    /**
     * When true, startStroke builds eraser paths that use eraserWidth and eraserAlpha.
     */
    private boolean eraserMode = false;

    /**
     * Live strokes in drawing order; the last one is extended by addPointToLast and taken off by
     * undo.
     */
    private List<HairPath> paths = new ArrayList<>();

    /**
     * Strokes removed by undo, newest last. They get the same matrix updates as paths, so a redone
     * stroke lines up with the rest.
     */
    private List<HairPath> redoPaths = new ArrayList<>();

    private boolean hidden;

    private int eraserAlpha = 0;

    private PointF cursorPoint = new PointF();

    private Bitmap eraserIcon;

    /**
     * Gathers pans and zooms since the last saveState so they can be inverted there.
     */
    private Matrix adjustMatrix = new Matrix();

    /**
     * setEraserAlpha must run before setEraser, because setEraser copies the path's stored eraser
     * alpha into its paint. setStrokeWidth must run after setEraser, so the width goes into the
     * field that matches the mode.
     */
    public final void startStroke(float x, float y) {
        HairPath path = new HairPath(context);
        path.moveTo(x, y);
        path.setColor(color);

        if (eraserMode) {
            path.setEraserAlpha(eraserAlpha);
        }
        path.setEraser(eraserMode);
        path.setStrokeWidth(eraserMode ? eraserWidth : strokeWidth);

        // Decoded again on every stroke; render shows it only once it holds a valid bitmap.
        eraserIcon = ImageUtils.decodeResource(context.getResources(),
                R.drawable.icon_eraser_point);
        // redoPaths is left untouched here; clearRedo empties it separately.
        paths.add(path);

    }

    public final HairPath getLastPath() {
        if (paths.size() > 0) {
            return paths.get(paths.size() - 1);
        }
        return null;
    }

    /**
     * Moves the newest stroke onto the redo stack and returns how many strokes remain. With 3
     * strokes it returns 2; with none it returns -1.
     */
    public final int undo() {
        int size = -1;
        if (paths != null && paths.size() > 0) {
            HairPath path = paths.remove(paths.size() - 1);
            if (redoPaths != null) {
                redoPaths.add(path);
            }

            size = paths.size();
        }
        return size;
    }

    /**
     * Moves the most recently undone stroke back into paths and returns how many strokes are still
     * redoable. With 2 waiting it returns 1; with none it returns 0.
     */
    public final int redo() {
        int size = 0;
        if (redoPaths.size() < 0) {
            size = redoPaths.size();
        } else {
            if (redoPaths != null && redoPaths.size() > 0) {
                HairPath path = redoPaths.remove(redoPaths.size() - 1);
                paths.add(path);
            }
            size = redoPaths.size();
        }
        return size;
    }

    public final void clearAll() {
        paths.clear();
        redoPaths.clear();
    }

    public final void clearRedo() {
        if (!redoPaths.isEmpty()) {
            redoPaths.clear();
        }
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public final boolean canUndo() {
        return paths != null && paths.size() > 0;
    }

    public final boolean canRedo() {
        return redoPaths != null && redoPaths.size() > 0;
    }

    /**
     * Changes only the paint of existing non-eraser strokes, in both stacks, through
     * setPaintColor. Each path's own colour field stays as it was.
     */
    public final void setColor(int color) {
        this.color = color;
        if (paths != null && paths.size() > 0) {
            for (HairPath pi : paths) {
                if (!pi.isEraser()) {
                    pi.setPaintColor(color);
                }
            }
        }

        if (redoPaths != null && redoPaths.size() > 0) {
            for (HairPath pi : redoPaths) {
                if (!pi.isEraser()) {
                    pi.setPaintColor(color);
                }
            }
        }
    }

    /**
     * @param strokeWidth
     *            the strokeWidth to set
     */
    public final void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * @param eraserWidth
     *            the eraserWidth to set
     */
    public final void setEraserWidth(float eraserWidth) {
        this.eraserWidth = eraserWidth;
    }

    public final void setEraserAlpha(int eraserAlpha) {
        this.eraserAlpha = eraserAlpha;
    }

    public final void setEraserMode(boolean on) {
        this.eraserMode = on;
    }

    /**
     * Does nothing if no stroke has been started yet.
     */
    public final synchronized void addPointToLast(final PointF point) {
        HairPath last = getLastPath();
        if (last != null) {
            last.addPoint(point);
        }
    }

    // four corners of the layout rectangle followed by its center
    public final boolean updateCorners() {
        // Fills originalPoints with x,y pairs, where index i<<1 holds the x of point i: (0,0),
        // (w,0), (w,h), (0,h) and the centre. It then maps them through matrix into mappedPoints.
        // For example, w=100 and h=60 give a centre of (50,30).
        originalPoints[0 << 1] = 0;
        originalPoints[(0 << 1) + 1] = 0;
        originalPoints[1 << 1] = originalPoints[0 << 1] + layoutWidth;
        originalPoints[(1 << 1) + 1] = 0;
        originalPoints[2 << 1] = originalPoints[0 << 1] + layoutWidth;
        originalPoints[(2 << 1) + 1] = originalPoints[(0 << 1) + 1] + layoutHeight;
        originalPoints[3 << 1] = 0;
        originalPoints[(3 << 1) + 1] = originalPoints[(0 << 1) + 1] + layoutHeight;
        originalPoints[4 << 1] = originalPoints[0 << 1] + layoutWidth / 2;
        originalPoints[(4 << 1) + 1] = originalPoints[(0 << 1) + 1] + layoutHeight / 2;
        matrix.mapPoints(mappedPoints, originalPoints);

        return true;
    }

    @Override
    public final boolean containsPoint(final float x, final float y) {
        // Reports no hit for any point.
        return false;
    }

    public final void setCursorPoint(PointF point) {
        this.cursorPoint = point;
    }

    /**
     * A path with fewer than two recorded points draws nothing. The outline drawn is the Path
     * geometry itself; the point list only decides whether to draw it.
     */
    private static void drawPath(final Canvas canvas, final HairPath pi) {
        final ArrayList<PointF> points = pi.getPoints();
        final Paint paint = pi.getPaint();
        if (points.size() > 1) {
            paint.setStyle(Paint.Style.FILL);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(pi, paint);
        }
    }

    @Override
    public final void translate(float dx, float dy) {
        // The base item and every stroke, including undone ones, move together.
        super.translate(dx, dy);

        for (HairPath path : paths) {
            path.getMatrix().postTranslate(dx, dy);
        }
        for (HairPath path : redoPaths) {
            path.getMatrix().postTranslate(dx, dy);
        }

        adjustMatrix.postTranslate(dx, dy);
    }

    @Override
    public final void zoomAround(float factor, float cx, float cy) {
        super.zoomAround(factor, cx, cy);

        for (HairPath path : paths) {
            path.getMatrix().postScale(factor, factor, cx, cy);
        }
        for (HairPath path : redoPaths) {
            path.getMatrix().postScale(factor, factor, cx, cy);
        }

        adjustMatrix.postScale(factor, factor, cx, cy);
    }

    @Override
    public final void render(final Canvas canvas) {
        if (hidden) {
            return;
        }
        canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(),
                255, Canvas.ALL_SAVE_FLAG);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        for (HairPath path : paths) {
            // Replaces the whole canvas matrix with the path's own matrix, so each stroke's
            // accumulated transform applies.
            canvas.setMatrix(path.getMatrix());
            drawPath(canvas, path);
        }

        // draw eraser icon
        if (cursorPoint != null && ImageUtils.isValidBitmap(eraserIcon)) {
            // Centres the icon on cursorPoint, using the matrix set for the last path drawn.
            float mLeft = cursorPoint.x - eraserIcon.getWidth() / 2;
            float mTop = cursorPoint.y - eraserIcon.getHeight() / 2;
            canvas.drawBitmap(eraserIcon, mLeft, mTop, null);
        }

        canvas.restore();
    }

    @Override
    public final void applyBitmap(final Bitmap bitmap) {
        ReportUtils.appendLog("HairColorItem/Save");
        final Canvas canvas = new Canvas(bitmap);
        float scale = (float) Math.max(bitmap.getWidth(), bitmap.getHeight())
                / Math.max(layoutWidth, layoutHeight);

        canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(),
                255, Canvas.ALL_SAVE_FLAG);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);

        Matrix m = null;
        for (HairPath path : paths) {
            m = new Matrix(path.getMatrix());
            m.postScale(scale, scale, 0, 0);
            canvas.setMatrix(m);
            drawPath(canvas, path);
        }

        canvas.restore();

    }

    @Override
    public final void saveState() {
        if (adjustMatrix != null && !adjustMatrix.isIdentity() && this.matrix != null) {
            Matrix inverse = new Matrix();

            boolean result = adjustMatrix.invert(inverse);
            Logger.debug("HairColorItem",
                    "mAdjustMatrix.invert result=" + result);
            applyMatrix(inverse);

            adjustMatrix.reset();
        }

        super.saveState();
    }

    /**
     * Recomputes mappedPoints right after changing matrix, so the corner cache follows the new
     * transform.
     */
    private void applyMatrix(Matrix matrix1) {
        this.matrix.postConcat(matrix1);
        this.matrix.mapPoints(mappedPoints, originalPoints);

        for (HairPath path : paths) {
            path.getMatrix().postConcat(matrix1);
        }
        for (HairPath path : redoPaths) {
            path.getMatrix().postConcat(matrix1);
        }
    }

    @Override
    public final RectF computeBounds() {
        RectF bounds = new RectF(0, 0, layoutWidth, layoutHeight);
        return bounds;
    }

    @Override
    public final void refresh() {
        if (paths != null) {
            paths.clear();
        }

        if (redoPaths != null) {
            redoPaths.clear();
        }

        color = 0xffff0000;
    }

}
