/*
 * Keeps a polygon whose vertices are percentages of the canvas width and height, and builds a
 * ClippablePolygon from it at a chosen pixel size. setPolygon and the full constructor store the
 * points and settings, take the bounds of the raw points, then build the shape that contains,
 * getPath, getCenter and getHandles read. buildShape scales each vertex, closes the polygon and
 * calls expandPolygon with an inset distance and a corner radius taken from the two percent
 * settings. getScaledShape and getScaledBounds run the same build at other sizes without replacing
 * the stored shape, but each build overwrites cornerDistance.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.fenbevik.baseutils.geometry.ClippablePolygon;
import com.fenbevik.baseutils.geometry.PolygonHandle;
import com.fenbevik.baseutils.logging.Logger;

import java.util.ArrayList;
import java.util.List;

public final class IrregularPolygonItem {
    /**
     * Null until setPolygon or the full constructor runs. getPath, getCenter, getPathBounds and
     * getShapeBounds need one of those calls first.
     */
    private ClippablePolygon shape;
    private float canvasWidth;
    private float canvasHeight;
    private float marginX;
    private float marginY;
    /**
     * Inset distance in pixels from the last buildShape call, whichever size that call used.
     */
    private float cornerDistance;
    private List<PointF> extraPoints = new ArrayList<>();
    /**
     * Percent units: buildShape multiplies each coordinate by the size and divides by 100, so x =
     * 50 lands in the middle of the width.
     */
    private List<PointF> points = new ArrayList<>();
    private boolean irregular = false;
    /**
     * Bounds of the raw percent points, not of the scaled and expanded shape.
     */
    private RectF bounds;

    /**
     * Percent of the shorter canvas side, used as the inset distance.
     */
    private float insetPercent = 0.0F;

    /**
     * Used as a fraction: the radius is the shorter side of the polygon bounds times this value,
     * divided by 2.
     */
    private float radiusPercent = 0.0F;

    @Override
    protected final Object clone() {
        IrregularPolygonItem irregularPolygonItem = new IrregularPolygonItem();
        // The list is new but holds the same PointF objects, unlike the deep copy that copyPoints
        // makes.
        irregularPolygonItem.points = new ArrayList<>(this.points);
        irregularPolygonItem.bounds = new RectF(this.bounds);
        irregularPolygonItem.canvasWidth = this.canvasWidth;
        irregularPolygonItem.canvasHeight = this.canvasHeight;
        irregularPolygonItem.marginX = this.marginX;
        irregularPolygonItem.marginY = this.marginY;
        irregularPolygonItem.insetPercent = this.insetPercent;
        irregularPolygonItem.radiusPercent = this.radiusPercent;
        irregularPolygonItem.irregular = this.irregular;
        // Rebuilt rather than shared, so the clone's path can change without affecting this item.
        irregularPolygonItem.shape = irregularPolygonItem.buildShape(this.canvasWidth, this.canvasHeight, this.insetPercent, this.radiusPercent);
        return irregularPolygonItem;
    }

    public final List<PointF> copyPoints() {
        ArrayList<PointF> points2 = new ArrayList<>();
        for (PointF pointF : this.points) {
            points2.add(new PointF(pointF.x, pointF.y));
        }
        return points2;
    }

    public IrregularPolygonItem() {
    }

    public IrregularPolygonItem(List<PointF> points2, float canvasWidth, float canvasHeight, float insetPercent, float radiusPercent, float marginX, float marginY) {
        applyPolygon(points2, canvasWidth, canvasHeight, insetPercent, radiusPercent, marginX, marginY);
    }

    public final void setPolygon(List<PointF> list, float canvasWidth, float canvasHeight, float insetPercent, float radiusPercent, float marginX, float marginY) {
        applyPolygon(list, canvasWidth, canvasHeight, insetPercent, radiusPercent, marginX, marginY);
    }

    private void applyPolygon(List<PointF> list, float canvasWidth, float canvasHeight, float insetPercent, float radiusPercent, float marginX, float marginY) {
        // The caller's list is copied, so adding to it later does not change this item, but
        // changing its PointF objects does.
        this.points.clear();
        this.points.addAll(list);
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
        this.marginX = marginX;
        this.marginY = marginY;
        this.insetPercent = insetPercent;
        this.radiusPercent = radiusPercent;
        // This path only gives the bounds of the percent points and is not kept.
        Path path = new Path();
        RectF rectF = new RectF();
        for (int i = 0; i < this.points.size(); i++) {
            PointF pointF = this.points.get(i);
            if (i == 0) {
                path.moveTo(pointF.x, pointF.y);
            } else {
                path.lineTo(pointF.x, pointF.y);
            }
        }
        path.close();
        path.computeBounds(rectF, true);
        this.bounds = rectF;
        this.shape = buildShape(this.canvasWidth, this.canvasHeight, this.insetPercent, this.radiusPercent);
        // Marked irregular when the built shape is not a rectangle.
        this.irregular = !this.shape.isRectangle();
        Logger.log("ViewPort", "mIsIrregular=" + this.irregular);
        StringBuilder sb = new StringBuilder();
        sb.append("[mCanvasWidth, mCanvasHeight]=[");
        sb.append(this.canvasWidth);
        sb.append(", ");
        sb.append(this.canvasHeight);
        sb.append("], getBounds=");
        sb.append(this.shape.getBounds());
        Logger.log("ViewPort", sb.toString());
    }

    public final RectF getScaledBounds(float f, float f2) {
        return buildShape(f, f2, this.insetPercent, this.radiusPercent).getBounds();
    }

    public final ClippablePolygon getScaledShape(float f, float f2) {
        return buildShape(f, f2, this.insetPercent, this.radiusPercent);
    }

    /**
     * Example: at 1000 x 800 with inset 2, the distance is min(20, 16) = 16. If the polygon bounds
     * are 400 x 300 and the radius fraction is 0.5, the radius is 300 * 0.5 / 2 = 75.
     */
    private ClippablePolygon buildShape(float f, float f2, float f3, float f4) {
        ClippablePolygon clippablePolygon = new ClippablePolygon(f, f2);
        // points are stored as percentages of the canvas size
        for (int i = 0; i < this.points.size(); i++) {
            PointF pointF = this.points.get(i);
            clippablePolygon.addPoint(new PointF((pointF.x * f) / 100.0f, (pointF.y * f2) / 100.0f));
        }
        clippablePolygon.close();
        this.cornerDistance = Math.min((f * f3) / 100.0f, (f2 * f3) / 100.0f);
        Logger.log("ViewPort", "adjustPolygon d=" + this.cornerDistance);
        RectF c = clippablePolygon.getBounds();
        float min = (Math.min(c.width(), c.height()) * f4) / 2.0f;
        Logger.log("ViewPort", "adjustPolygon r=" + min);
        clippablePolygon.expandPolygon(this.cornerDistance, min);
        return clippablePolygon;
    }

    public final RectF getPathBounds() {
        return this.shape.getBounds();
    }

    public final Path getPath() {
        return this.shape;
    }

    /**
     * Returns false, rather than throwing, when no shape has been built yet.
     */
    public final boolean contains(PointF pointF) {
        return this.shape != null && this.shape.containsPoint(pointF);
    }

    public final List<PointF> getPoints() {
        // Returns the live list, so a caller's edits change this item's points directly.
        return this.points;
    }

    /**
     * Replaces the points (percent units) only; the shape follows on the next setPolygon.
     */
    public final void setPoints(List<PointF> list) {
        this.points.clear();
        this.points.addAll(list);
    }

    public final List<PointF> getExtraPoints() {
        return this.extraPoints;
    }

    /**
     * Only stored and returned; buildShape never reads these points.
     */
    public final void setExtraPoints(List<PointF> list) {
        this.extraPoints.clear();
        this.extraPoints.addAll(list);
    }

    public final PointF getCenter() {
        return this.shape.getCenter();
    }

    public final float getCornerDistance() {
        return this.cornerDistance;
    }

    public final RectF getBounds() {
        return this.bounds;
    }

    public final boolean isIrregular() {
        return this.irregular;
    }

    /**
     * Returns null before the first setPolygon.
     */
    public final List<PolygonHandle> getHandles() {
        if (this.shape != null) {
            return this.shape.getSides();
        }
        return null;
    }

    /**
     * Uses the same scaling as buildShape but skips expandPolygon, so it gives the unexpanded
     * bounds and leaves cornerDistance unchanged.
     */
    public final RectF measureBounds(float width, float height) {
        ClippablePolygon shape = new ClippablePolygon(width, height);
        for (int i = 0; i < this.points.size(); i++) {
            PointF p = this.points.get(i);
            shape.addPoint(new PointF((p.x * width) / 100.0f, (p.y * height) / 100.0f));
        }
        shape.close();
        return shape.getBounds();
    }

    public final RectF getShapeBounds() {
        return this.shape.getBounds();
    }

    public final float getInset() {
        return this.insetPercent;
    }
}
