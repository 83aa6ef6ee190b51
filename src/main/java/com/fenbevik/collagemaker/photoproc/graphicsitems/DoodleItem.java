/*
 * Holds a freehand drawing as three collections of strokes: the strokes drawn since the last
 * commit, a stack of undone strokes, and batches of committed strokes. A stroke is begun by
 * startPath, which copies the current color, width and eraser setting into a new DoodlePath and
 * appends it; addPoint then extends the newest stroke. undo and redo move strokes between the
 * current and undone lists. commitPaths snapshots the current strokes into a batch that undo can
 * no longer reach. render, applyBitmap and transform each walk the committed batches first and
 * then the current strokes, and each stroke is drawn under its own matrix.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import com.fenbevik.collagemaker.utils.ReportUtils;

import java.util.ArrayList;
import java.util.List;

public final class DoodleItem extends GraphicsItem {
    private int strokeColor;
    private float strokeWidth;
    private boolean eraser;
    /**
     * Strokes since the last commit, in drawing order; undo removes from the end, and they are
     * drawn on top of every committed batch.
     */
    private List<DoodlePath> paths;
    /**
     * Strokes removed by undo, newest last, so redo restores them in the reverse of the order they
     * were removed.
     */
    private List<DoodlePath> undonePaths;
    /**
     * Committed batches; undo and refresh never touch them, so they stay drawn until the item is
     * replaced.
     */
    private List<List<DoodlePath>> savedPaths;

    public DoodleItem() {
        this.strokeColor = Color.RED;
        this.strokeWidth = 12.0f;
        this.eraser = false;
        this.paths = new ArrayList<DoodlePath>();
        this.undonePaths = new ArrayList<DoodlePath>();
        this.savedPaths = new ArrayList<List<DoodlePath>>();
    }

    public final void commitPaths() {
        // Resets the eraser so the next stroke draws in color unless setEraser is called again.
        this.eraser = false;
        // A copy is stored because the live list is cleared on the next line.
        this.savedPaths.add(new ArrayList<DoodlePath>(this.paths));
        this.paths.clear();
        this.undonePaths.clear();
    }
    
    public final void startPath(final float x, final float y) {
        // Color, width and eraser are read once here, so later setter calls affect only strokes
        // started afterwards.
        final DoodlePath path = new DoodlePath(this.context);
        path.moveTo(x, y);
        path.setColor(this.strokeColor);
        path.setStrokeWidth(this.strokeWidth);
        path.setEraser(this.eraser);
        this.paths.add(path);
    }
    
    /**
     * Returns null when nothing has been drawn since the last commit, which addPoint checks before
     * forwarding.
     */
    public final DoodlePath getLastPath() {
        DoodlePath path = null;
        if (this.paths.size() > 0) {
            path = this.paths.get(this.paths.size() - 1);
        }
        return path;
    }
    
    /**
     * Returns how many current strokes remain after one is moved to the undone list, or -1 if
     * there was none; with three strokes it returns 2.
     */
    public final int undo() {
        int size = -1;
        if (this.paths != null && this.paths.size() > 0) {
            final DoodlePath remove = this.paths.remove(this.paths.size() - 1);
            if (this.undonePaths != null) {
                this.undonePaths.add(remove);
            }
            size = this.paths.size();
        }
        return size;
    }
    
    /**
     * Moves the most recently undone stroke back onto the current list and returns how many undone
     * strokes remain; with nothing undone it returns 0 and changes nothing.
     */
    public final int redo() {
        int size;
        if (this.undonePaths.size() < 0) {
            size = this.undonePaths.size();
        }
        else {
            if (this.undonePaths != null && this.undonePaths.size() > 0) {
                final DoodlePath remove = this.undonePaths.remove(this.undonePaths.size() - 1);
                this.paths.add(remove);
            }
            size = this.undonePaths.size();
        }
        return size;
    }
    
    public final void setColor(final int strokeColor) {
        this.strokeColor = strokeColor;
    }
    
    public final int getColor() {
        return this.strokeColor;
    }
    
    public final void setStrokeWidth(final float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
    
    public final void setEraser(final boolean eraser) {
        this.eraser = eraser;
    }
    
    // Corners of the layout rectangle followed by its center.
    public final boolean fillCorners() {
        // Writes five x,y pairs in the order top-left, top-right, bottom-right, bottom-left,
        // center; a 200 by 100 layout gives a center of (100, 50).
        this.originalPoints[0] = 0.0f;
        this.originalPoints[1] = 0.0f;
        this.originalPoints[2] = this.originalPoints[0] + this.layoutWidth;
        this.originalPoints[3] = 0.0f;
        this.originalPoints[4] = this.originalPoints[0] + this.layoutWidth;
        this.originalPoints[5] = this.originalPoints[1] + this.layoutHeight;
        this.originalPoints[6] = 0.0f;
        this.originalPoints[7] = this.originalPoints[1] + this.layoutHeight;
        this.originalPoints[8] = this.originalPoints[0] + this.layoutWidth / 2;
        this.originalPoints[9] = this.originalPoints[1] + this.layoutHeight / 2;
        return true;
    }
    
    @Override
    public final boolean isActiveAt(final long timestamp) {
        // The drawing is active at every timestamp.
        return true;
    }
    
    @Override
    public final boolean containsPoint(final float x, final float y) {
        // Never reports a hit, so point tests never select this item through this method.
        return false;
    }
    
    /**
     * Has no effect if no stroke has been started since the last commit.
     */
    public final synchronized void addPoint(final PointF pointF) {
        if (this.getLastPath() != null) {
            this.getLastPath().addPoint(pointF);
        }
    }
    
    /**
     * A stroke with two or more points is drawn as an outlined path. A stroke with a single point
     * is drawn as a filled circle whose diameter equals the stroke width, so a tap still leaves a
     * dot. The style chosen is left set on the stroke's own paint.
     */
    private static void drawStroke(final Canvas canvas, final DoodlePath doodlePath) {
        final ArrayList<PointF> points = doodlePath.getPoints();
        final Paint paint = doodlePath.getPaint();
        if (points.size() > 1) {
            points.get(0);
            paint.setStyle(Paint.Style.FILL);
            points.get(points.size() - 1);
            points.get(points.size() - 2);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(doodlePath, paint);
        }
        else if (points.size() == 1) {
            final PointF pointF = points.get(0);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(pointF.x, pointF.y, paint.getStrokeWidth() / 2.0f, paint);
            canvas.drawPath(doodlePath, paint);
        }
    }
    
    /**
     * Each matrix is translated and then scaled about (px, py), so the order matters: with dx 10,
     * sx 2 and px 0, x = 5 becomes 15 and then 30. Undone strokes are not updated.
     */
    public final void transform(final float dx, final float dy, final float sx, final float sy, final float px, final float py) {
        for (final List<DoodlePath> list : this.savedPaths) {
            for (final DoodlePath doodlePath : list) {
                doodlePath.getMatrix().postTranslate(dx, dy);
                doodlePath.getMatrix().postScale(sx, sy, px, py);
            }
        }
        for (final DoodlePath doodlePath : this.paths) {
            doodlePath.getMatrix().postTranslate(dx, dy);
            doodlePath.getMatrix().postScale(sx, sy, px, py);
        }
    }
    
    @Override
    public final void render(final Canvas canvas) {
        // setMatrix replaces the canvas matrix for each stroke, so the save and restore pair
        // returns the caller's canvas state.
        canvas.save();
        for (final List<DoodlePath> list : this.savedPaths) {
            for (final DoodlePath doodlePath : list) {
                canvas.setMatrix(doodlePath.getMatrix());
                drawStroke(canvas, doodlePath);
            }
        }
        for (final DoodlePath doodlePath : this.paths) {
            canvas.setMatrix(doodlePath.getMatrix());
            drawStroke(canvas, doodlePath);
        }
        canvas.restore();
    }
    
    @Override
    public final void applyBitmap(final Bitmap bitmap) {
        ReportUtils.appendLog("DoodleItem/Save");
        final Canvas canvas = new Canvas(bitmap);
        // Maps layout units to bitmap pixels by comparing the longer sides; a 1000 by 500 layout
        // drawn onto a 2000 by 1000 bitmap gives 2.0.
        final float layoutScale = (float)Math.max(bitmap.getWidth(), bitmap.getHeight()) / Math.max(this.layoutWidth, this.layoutHeight);
        // Draws into a full-size layer that is cleared first, then merged into the bitmap at
        // restore.
        canvas.saveLayerAlpha(0.0f, 0.0f, (float)canvas.getWidth(), (float)canvas.getHeight(), 255, 31);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        for (final List<DoodlePath> list : this.savedPaths) {
            for (final DoodlePath doodlePath : list) {
                // The stroke's matrix is copied so the export scale does not change the on-screen
                // placement.
                final Matrix matrix = new Matrix(doodlePath.getMatrix());
                matrix.postScale(layoutScale, layoutScale, 0.0f, 0.0f);
                canvas.setMatrix(matrix);
                drawStroke(canvas, doodlePath);
            }
        }
        for (final DoodlePath doodlePath : this.paths) {
            final Matrix matrix = new Matrix(doodlePath.getMatrix());
            matrix.postScale(layoutScale, layoutScale, 0.0f, 0.0f);
            canvas.setMatrix(matrix);
            drawStroke(canvas, doodlePath);
        }
        canvas.restore();
    }
    
    @Override
    public final RectF computeBounds() {
        // The bounds are always the full layout rectangle, whatever the strokes cover.
        return new RectF(0.0f, 0.0f, this.layoutWidth, this.layoutHeight);
    }
    
    @Override
    public final void refresh() {
        // Clears only the current and undone strokes, keeping committed batches, and resets the
        // color; the width and eraser setting are left as they were.
        if (this.paths != null) {
            this.paths.clear();
        }
        if (this.undonePaths != null) {
            this.undonePaths.clear();
        }
        this.strokeColor = Color.RED;
    }
}
