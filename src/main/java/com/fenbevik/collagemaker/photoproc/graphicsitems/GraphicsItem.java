/*
 * Abstract base for items on the editing canvas. It holds a transform matrix and a separate
 * background matrix, plus scale, rotation, flip, visibility, editable and layout-size state. A
 * five-point outline in originalPoints is mapped through the matrix into mappedPoints by every
 * transform helper. Hit-testing, centre, angle and scale-ratio queries read these mapped points.
 * saveState and restoreState round-trip the fields through one Bundle, storing matrices as
 * Arrays.toString text. Subclasses supply refresh, render, computeBounds and applyBitmap.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;

import com.fenbevik.baseutils.util.DimenUtil;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.utils.AppUtils2;

import java.util.Arrays;

public abstract class GraphicsItem {

    protected Context context;
    protected int layoutWidth;
    protected int layoutHeight;
    protected boolean ready;
    protected int layer = 1;
    /**
     * Written by saveState and read back by restoreState; subclasses add their own keys to this
     * same bundle.
     */
    protected Bundle state = new Bundle();
    public boolean selected;
    protected Matrix matrix = new Matrix();
    /**
     * Changed only by rotate and scaleBackground, both about the origin; translate and the other
     * helpers leave it alone.
     */
    protected Matrix backgroundMatrix = new Matrix();
    protected double baseScale = 1.0D;
    /**
     * Changed by zoomAround and setScale, not by scaleAt; getWidth and getHeight multiply by it.
     */
    protected double scale = 1.0D;
    protected float degree = 0.0F;
    protected boolean visible = true;
    protected boolean editable = true;
    protected boolean changed = true;
    private boolean editing;
    protected int bgColor = Color.WHITE;
    public float posX;
    public float posY;
    /**
     * Angles of the centre-to-touch vector and of the centre-to-corner-2 vector, recorded by
     * ItemView while an item is rotated with its handle.
     */
    public float edgeAngle;
    public float cornerAngle;
    /**
     * Outline in item space as x,y pairs: indices 0-7 are four vertices in order around the
     * outline, and 8-9 are the centre.
     */
    public float[] originalPoints = new float[10];
    /**
     * originalPoints mapped through matrix; refreshed by each transform helper and by
     * containsPoint.
     */
    public float[] mappedPoints = new float[10];
    protected boolean vFlip = false;
    protected boolean hFlip = false;

    public GraphicsItem() {
        context = CollageMakerApplication.getAppContext();
    }

    public int getMode(int posX, int posY) {
        return 0;
    }

    public final Context getContext() {
        return context;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final Matrix getMatrix() {
        return matrix;
    }

    /**
     * Replaces the Matrix by reference and leaves mappedPoints as they were until the next
     * transform or containsPoint call.
     */
    public final void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    /**
     * Returns a new 9-element array each call, so editing it does not change the matrix.
     */
    public final float[] getMatrixValues() {
        float[] matrix1 = new float[9];
        matrix.getValues(matrix1);
        return matrix1;
    }

    public final void setMatrixValues(float[] matrixValues) {
        matrix.setValues(matrixValues);
    }

    public final float[] getBackgroundMatrixValues() {
        float[] values = new float[9];
        backgroundMatrix.getValues(values);
        return values;
    }

    public Matrix getBackgroundMatrix() {
        return backgroundMatrix;
    }

    public void resetBackgroundMatrix() {
        backgroundMatrix.reset();
    }

    public final void setBackgroundMatrixValues(float[] values) {
        backgroundMatrix.setValues(values);
    }

    public double getBaseScale() {
        return baseScale;
    }

    public final double getScale() {
        return scale;
    }

    public final void setScale(double scale) {
        this.scale = scale;
    }

    public final float getDegree() {
        return degree;
    }

    /**
     * A non-zero value is added as a delta and wrapped with Java's remainder, while 0 resets.
     * Example: 350 plus 20 gives 10, and 10 plus -30 gives -20, because the remainder keeps the
     * sign.
     */
    public final void setDegree(float degree) {
        if (degree != 0f) {
            this.degree += degree;
            this.degree %= 360;
        } else {
            this.degree = 0;
        }
    }

    public final int getLayoutWidth() {
        return layoutWidth;
    }

    /**
     * Non-positive widths are still stored; they only log a stack trace.
     */
    public void setLayoutWidth(int layoutWidth) {
        this.layoutWidth = layoutWidth;
        if (layoutWidth <= 0) {
            Logger.log("restoreState", "layoutWidth is set to 0:");
            AppUtils2.logStackTrace();
        }
    }

    public final int getLayoutHeight() {
        return layoutHeight;
    }

    public void setLayoutHeight(int layoutHeight) {
        this.layoutHeight = layoutHeight;
    }

    public boolean isActiveAt(long position) {
        return false;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final boolean isVisible() {
        return visible;
    }

    public abstract void refresh();

    public final void markReady() {
        ready = true;
    }

    public final boolean isReady() {
        return ready;
    }

    public void draw(Canvas canvas) {
    }

    public abstract void render(Canvas canvas);

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final boolean isChanged() {
        return changed;
    }

    public final void setChanged(boolean changed) {
        this.changed = changed;
    }

    public final boolean isEditing() {
        return editing;
    }

    public final void setEditing(boolean editing) {
        this.editing = editing;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public abstract RectF computeBounds();

    public abstract void applyBitmap(Bitmap bitmap);

    /**
     * The item rotates about its current mapped centre, but the background matrix rotates about
     * the origin.
     */
    public final void rotate(float degree) {
        matrix.postRotate(degree, getCenterX(), getCenterY());
        matrix.mapPoints(mappedPoints, originalPoints);
        backgroundMatrix.postRotate(degree, 0, 0);
    }

    public final void scaleAt(float scaleX, float scaleY, float x, float y) {
        matrix.postScale(scaleX, scaleY, x, y);
        matrix.mapPoints(mappedPoints, originalPoints);
    }

    public final void scaleBackground(float scaleX, float scaleY) {
        backgroundMatrix.postScale(scaleX, scaleY, 0, 0);
    }

    public void rotateAround(float degree, float x, float y) {
        matrix.postRotate(degree, x, y);
        matrix.mapPoints(mappedPoints, originalPoints);
    }

    public void zoomAround(float scale, float x, float y) {
        this.scale *= scale;
        matrix.postScale(scale, scale, x, y);
        matrix.mapPoints(mappedPoints, originalPoints);
    }

    public void translate(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        matrix.mapPoints(mappedPoints, originalPoints);
    }

    public PointF getCenter() {
        return new PointF(mappedPoints[8], mappedPoints[9]);
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        float x = x1 - x2;
        float y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Measures the unmapped first edge and multiplies by scale. Example: vertices (0,0) and
     * (200,0) with scale 1.5 give 300; rotation and scaleAt do not affect the result.
     */
    public int getWidth() {
        return (int) (distance(originalPoints[0], originalPoints[1], originalPoints[2], originalPoints[3]) * this.scale);
    }

    public int getHeight() {
        return (int) (distance(originalPoints[2], originalPoints[3], originalPoints[4], originalPoints[5]) * this.scale);
    }

    public float getCenterX() {
        return mappedPoints[8];
    }

    public float getCenterY() {
        return mappedPoints[9];
    }

    /**
     * Ratio of the mapped first edge to the unmapped one; a zero-length original edge gives an
     * infinite or NaN float result.
     */
    public float getScaleRatio() {
        float currentWidth = DimenUtil.calculateDistance(mappedPoints[0], mappedPoints[1], mappedPoints[2], mappedPoints[3]);
        float originWidth = DimenUtil.calculateDistance(originalPoints[0], originalPoints[1], originalPoints[2], originalPoints[3]);
        return currentWidth / originWidth;
    }

    /**
     * The helper's angle between the original and mapped first edge is mirrored to 360 minus
     * itself when the mapped edge has negative y and non-zero x. Example: a helper value of 30 for
     * an edge with x>0, y<0 returns 330.
     */
    public final float getAngle() {
        PointF originStart = new PointF(originalPoints[0], originalPoints[1]);
        PointF originEnd = new PointF(originalPoints[2], originalPoints[3]);
        PointF newStart = new PointF(mappedPoints[0], mappedPoints[1]);
        PointF newEnd = new PointF(mappedPoints[2], mappedPoints[3]);
        float degree = DimenUtil.angleBetweenVectors(originStart, originEnd, newStart, newEnd);
        float x = newEnd.x - newStart.x;
        float y = newEnd.y - newStart.y;
        if (x < 0 && y < 0) {
            degree = 360.0F - degree;
        } else if (x > 0 && y < 0) {
            degree = 360.0F - degree;
        }
        return degree;
    }

    protected static boolean hasNaN(float[] a) {
        for (int x = 0, n = a.length; x < n; x++) {
            if (Float.isNaN(a[x])) return true;
        }
        return false;
    }

    /**
     * True when the dot product of AB and AC is positive, meaning C lies ahead of A along AB; a
     * NaN product also counts as true.
     */
    protected static boolean isSameDirection(PointF a, PointF b, PointF c) {
        double d = (b.x - a.x) * (c.x - a.x) + (b.y - a.y) * (c.y - a.y);
        return d > 0.00 || Double.isNaN(d);
    }

    /**
     * Each test checks that the point is ahead of one vertex along its edge; for a rectangle, the
     * four tests together bound its interior, and edge points fail because the test is strict.
     * Example: for (0,0),(100,0),(100,50),(0,50), the point (50,25) gives products 5000, 1250,
     * 5000 and 1250 and is inside, while (150,25) gives -5000 on the third edge. The mapped points
     * are also stored in mappedPoints as a side effect.
     */
    public boolean containsPoint(float x, float y) {
        float[] newPoints = originalPoints.clone();
        matrix.mapPoints(newPoints, originalPoints);
        // Invalid mapped points count as a hit
        if (hasNaN(newPoints)) return true;
        else {
            mappedPoints = newPoints;
            PointF p0 = new PointF(mappedPoints[0], mappedPoints[1]);
            PointF p1 = new PointF(mappedPoints[2], mappedPoints[3]);
            PointF p2 = new PointF(mappedPoints[4], mappedPoints[5]);
            PointF p3 = new PointF(mappedPoints[6], mappedPoints[7]);
            PointF p = new PointF(x, y);
            boolean b0 = isSameDirection(p0, p1, p);
            boolean b1 = isSameDirection(p1, p2, p);
            boolean b2 = isSameDirection(p2, p3, p);
            boolean b3 = isSameDirection(p3, p0, p);
            return b0 && b1 && b2 && b3;
        }
    }

    /**
     * Matrices are saved as text; restoreState parses them back with AppUtils2.parseMatrixValues.
     */
    public void saveState() {
        state.putBoolean("IsChanged", changed);
        state.putString("Matrix", Arrays.toString(getMatrixValues()));
        state.putDouble("Scale", scale);
        state.putFloat("Degree", degree);
        state.putInt("BGColor", bgColor);
        state.putInt("LayoutWidth", layoutWidth);
        state.putInt("LayoutHeight", layoutHeight);

        state.putString("BackgroundMatrix", Arrays.toString(getBackgroundMatrixValues()));
        state.putBoolean("IsVFlip", vFlip);
        state.putBoolean("IsHFlip", hFlip);
        state.putBoolean("IsSelected", selected);
    }

    /**
     * Keys without defaults read as false or 0 when missing, so an empty bundle gives layoutWidth
     * 0 and triggers the stack-trace log.
     */
    public void restoreState() {
        changed = state.getBoolean("IsChanged");
        setMatrixValues(AppUtils2.parseMatrixValues(state.getString("Matrix")));
        scale = state.getDouble("Scale", 1.0D);
        degree = state.getFloat("Degree", 0.0F);
        bgColor = state.getInt("BGColor", Color.WHITE);
        layoutWidth = state.getInt("LayoutWidth");
        if (layoutWidth <= 0) {
            Logger.log("restoreState", "layoutWidth is set to 0:");
            AppUtils2.logStackTrace();
        }
        layoutHeight = state.getInt("LayoutHeight");
        setBackgroundMatrixValues(AppUtils2.parseMatrixValues(state.getString("BackgroundMatrix")));
        vFlip = state.getBoolean("IsVFlip", false);
        hFlip = state.getBoolean("IsHFlip", false);
        selected = state.getBoolean("IsSelected", false);
    }

    public final boolean isVFlip() {
        return vFlip;
    }

    public final void setVFlip(boolean vFlip) {
        this.vFlip = vFlip;
    }

    public final boolean isHFlip() {
        return hFlip;
    }

    public void setHFlip(boolean hFlip) {
        this.hFlip = hFlip;
    }

    public boolean isEditable() {
        return editable;
    }

    public final void setEditable(boolean editable) {
        this.editable = editable;
    }

    public final int getLayer() {
        return layer;
    }

    public final void setLayer(int layer) {
        this.layer = layer;
    }
}
