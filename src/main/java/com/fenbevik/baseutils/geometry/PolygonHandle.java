/*
 * Models a straight segment between two PointF objects and caches its slope, y-intercept and axis
 * alignment whenever the points are set. widenLine shifts the segment parallel to itself toward a
 * control point, translate moves both points, and intersectionWith solves for where the infinite
 * lines through two handles cross. ClippablePolygon combines these to offset polygon edges.
 */
package com.fenbevik.baseutils.geometry;

import android.graphics.PointF;

import com.fenbevik.baseutils.logging.Logger;

/**
 * Representation of a line segment which can be translated and widened.
 */
public final class PolygonHandle {
    /**
     * Stored by reference, not copied. translate mutates these objects, so any vertex list sharing
     * them moves too.
     */
    private PointF startPoint;
    private PointF endPoint;
    private float slope = Float.NaN;
    private float yIntercept = Float.NaN;
    private boolean isVertical = false;
    private boolean isHorizontal = false;

    public PolygonHandle(PointF startPoint, PointF endPoint) {
        setPoints(startPoint, endPoint);
    }

    private void setPoints(PointF startPoint, PointF endPoint) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        // For a vertical segment, slope and yIntercept are not recomputed and keep their earlier
        // values, which are NaN for a new handle.
        if (this.endPoint.x - this.startPoint.x != 0) {
            slope = (this.endPoint.y - this.startPoint.y)
                    / (this.endPoint.x - this.startPoint.x);
            yIntercept = this.startPoint.y - slope * this.startPoint.x;
        }
        isVertical = (this.endPoint.x - this.startPoint.x == 0);
        isHorizontal = (this.endPoint.y - this.startPoint.y == 0);
    }

    public final boolean isVertical() {
        return isVertical;
    }

    public final boolean isHorizontal() {
        return isHorizontal;
    }

    public final float getSlope() {
        return slope;
    }

    /**
     * Return start point (control point #1) coordinates.
     */
    public final PointF getStartPoint() {
        return startPoint;
    }

    /**
     * Return end point (control point #2) coordinates.
     */
    public final PointF getEndPoint() {
        return endPoint;
    }

    public final float getAngleDegrees() {
        // Degrees in the range of atan2, -180 to 180. For example, (0,0) to (0,1) gives 90.
        return (float) Math.toDegrees(Math.atan2(
                endPoint.y - startPoint.y,
                endPoint.x - startPoint.x
                ));
    }

    /**
     * Public method which returns the point that is halfway between the handle
     * endpoints.
     * 
     * @return the midpoint for this handle
     */
    public final PointF getMidpoint() {
        return new PointF(
                (startPoint.x + endPoint.x) / 2.0f,
                (startPoint.y + endPoint.y) / 2.0f
                );
    }

    /**
     * Public method which returns absolute value (height) of the handle.
     */
    public final float getHeightDelta() {
        return Math.abs(endPoint.y - startPoint.y);
    }

    /**
     * Public method which returns absolute value (width) of the handle.
     */
    public final float getWidthDelta() {
        return Math.abs(endPoint.x - startPoint.x);
    }

    /**
     * 扩展线段,控制点
     * Moves the segment by d along its normal, towards the side of the control point.
     */
    public final PolygonHandle widenLine(float d, PointF cp) {
        double angle = GeometryUtils.getLineAngle(this);
        // Splits the offset d into x and y parts from the line's angle. The move is perpendicular
        // to the line, so x uses |sin| and y uses |cos|.
        float adjustedWidth = (float) Math.abs(Math.sin(angle) * d);
        float adjustedHeight = (float) Math.abs(Math.cos(angle) * d);
        PointF vanPoint;
        if (startPoint.x == endPoint.x) {
            vanPoint = new PointF(startPoint.x, cp.y);
        } else {
            // Projection of the control point onto the line
            final float a = ((startPoint.y - endPoint.y) / (startPoint.x - endPoint.x));
            // a is the line's slope and a1 its intercept, taken through the midpoint. vanPoint is
            // the foot of the perpendicular from cp onto that line.
            final float a1 = (startPoint.y + endPoint.y - (startPoint.x + endPoint.x) * a) / 2.0f;
            vanPoint = new PointF();
            vanPoint.x = (cp.x + cp.y * a - a * a1) / (a * a + 1);
            vanPoint.y = a1 + a * vanPoint.x;
        }

        // The signs follow the side cp lies on. Example: segment (0,0)-(10,0), cp (5,4), d 2.
        // Angle 0 gives x shift 0 and y shift 2, vanPoint is (5,0), and cp.y exceeds 0, so the
        // shift stays positive and the segment becomes (0,2)-(10,2).
        if (cp.x < vanPoint.x) {
            adjustedWidth = -adjustedWidth;
        }
        if (cp.y < vanPoint.y) {
            adjustedHeight = -adjustedHeight;
        }

        PointF newStartPoint = new PointF();
        PointF newEndPoint = new PointF();

        newStartPoint.x = startPoint.x + adjustedWidth;
        newStartPoint.y = startPoint.y + adjustedHeight;

        newEndPoint.x = endPoint.x + adjustedWidth;
        newEndPoint.y = endPoint.y + adjustedHeight;

        final PolygonHandle newSegment = new PolygonHandle(
                newStartPoint,
                newEndPoint
                );
        // Replaces the points with fresh PointF objects and recomputes the cached slope and flags,
        // so later translate calls no longer touch the old instances. Returns this.
        setPoints(newSegment.startPoint, newSegment.endPoint);
        return this;
    }

    public final void translate(float deltaX, float deltaY) {
        startPoint.offset(deltaX, deltaY);
        endPoint.offset(deltaX, deltaY);
    }

    public final PointF intersectionWith(PolygonHandle s) {
        PointF a = startPoint;
        PointF b = endPoint;
        PointF c = s.startPoint;
        PointF d = s.endPoint;
        float x1 = a.x;
        float y1 = a.y;
        float x2 = b.x;
        float y2 = b.y;
        float x3 = c.x;
        float y3 = c.y;
        float x4 = d.x;
        float y4 = d.y;
        PointF result;
        // Treats both handles as infinite lines, so the result can lie outside either segment.
        // Parallel non-vertical lines make the denominator 0, which in float arithmetic yields
        // infinite or NaN coordinates rather than null.
        if (x1 - x2 == 0 && x3 - x4 == 0) {
            // Both lines are vertical
            Logger.log("LineUtils", "x1 - x2 == 0 && x3 - x4 == 0");
            result = null;
        } else if (x1 - x2 == 0) {
            result = new PointF(x1, (y3 - y4) / (x3 - x4) * x1 + (x3 * y4 - y3 * x4) / (x3 - x4));
        } else if (x3 - x4 == 0) {
            result = new PointF(x3, (y2 * x1 - y1 * x2) / (x1 - x2) + (y1 - y2) / (x1 - x2) * x3);
        } else {
            // General case. For example, (0,0)-(2,2) with (0,2)-(2,0) gives numerators and
            // denominators of 8, so the result is (1,1).
            result = new PointF(((x1 - x2) * (x3 * y4 - x4 * y3) - (x3 - x4) * (x1 * y2 - x2 * y1))
                    / ((x3 - x4) * (y1 - y2) - (x1 - x2) * (y3 - y4)),
                    ((y1 - y2) * (x3 * y4 - x4 * y3) - (x1 * y2 - x2 * y1) * (y3 - y4))
                    / ((y1 - y2) * (x3 - x4) - (x1 - x2) * (y3 - y4)));
        }
        return result;
    }

    @Override
    public final String toString() {
        return String.format("%s-%s", startPoint, endPoint);
    }
}
