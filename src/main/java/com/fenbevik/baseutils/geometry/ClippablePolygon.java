/*
 * Keeps an android Path in step with a vertex list and a list of PolygonHandle sides, so a clip
 * shape can be drawn and also tested geometrically. Points are added in order, and close() adds
 * the closing side and records the center of the bounds. expandPolygon shifts every side, rebuilds
 * the vertices from where neighbouring sides meet, and may replace the outline with a rounded
 * rectangle. containsPoint runs an even-odd crossing test against the sides.
 */
package com.fenbevik.baseutils.geometry;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.fenbevik.baseutils.logging.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Path with attached edge control points. The whole polygon or its individual
 * edges can be translated or widened.
 */
public final class ClippablePolygon extends Path {
    private PointF center = new PointF();
    private List<PolygonHandle> sides = new ArrayList<PolygonHandle>();
    private List<PointF> points = new ArrayList<PointF>();
    /**
     * Set by close(). While it is true, the next addPoint starts a new vertex list and close()
     * adds no second closing side.
     */
    private boolean isRectClosed = false;
    /**
     * Only containsPoint reads these, to place the start of its test segment.
     */
    private float width = -1;
    private float height = -1;

    public ClippablePolygon(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public final void addPoint(PointF point) {
        if (isRectClosed) {
            points = new ArrayList<PointF>();
            isRectClosed = false;
        }
        if (point != null) {
            // The first point of a list opens a contour with moveTo. Each later point draws a line
            // and adds a side from the previous vertex, so consecutive sides share the same PointF
            // object. Null points are ignored.
            if (points.size() == 0) {
                moveTo(point.x, point.y);
            } else {
                lineTo(point.x, point.y);
            }
            points.add(point);
            if (points.size() > 1) {
                PolygonHandle segment = new PolygonHandle(
                        points.get(points.size() - 2), point);
                sides.add(segment);
            }
        }
    }

    @Override
    public final void offset(float dx, float dy) {
        super.offset(dx, dy);
    }

    @Override
    public final void reset() {
        super.reset();
        Logger.log("Polygon", "reset");
    }

    @Override
    public final void close() {
        super.close();
        // The Path is closed before this check, so with fewer than 3 points the Path is already
        // closed when the exception is thrown.
        if (points.size() < 3) {
            throw new RuntimeException("Polygon must have at least 3 points");
        }
        if (!isRectClosed) {
            isRectClosed = true;
            // Add the closing side of the polygon (to the starting point)
            sides.add(new PolygonHandle(
                    points.get(points.size() - 1), points.get(0)));
        }
        RectF rect = new RectF();
        computeBounds(rect, true);
        // center is the midpoint of the exact path bounds, not an average of the vertices.
        center.set(rect.centerX(), rect.centerY());
    }

    private PointF findOtherVertex(PolygonHandle segment) {
        final PointF startPoint = segment.getStartPoint();
        final PointF endPoint = segment.getEndPoint();
        // Returns the first vertex equal to neither endpoint, comparing coordinates with
        // PointF.equals, or null if none exists. For a convex polygon this vertex lies on the
        // inner side of the segment, which makes it the control point for widenLine.
        for (PointF item : points) {
            if (startPoint.equals(item)) {
                continue;
            }
            if (endPoint.equals(item)) {
                continue;
            }
            return item;
        }
        return null;
    }

    public final void expandPolygon(float depth, float d) {
        Logger.log("Polygon", "d=" + depth);
        for (PolygonHandle polygonHandle : sides) {
            PointF controlPoint = findOtherVertex(polygonHandle);
            if (controlPoint != null) {
                // Each side moves by depth/2 toward its control point, then by depth/2 on both
                // axes. widenLine gives the side new PointF objects first, so the translate moves
                // only this side and not its neighbours' shared vertices.
                polygonHandle.widenLine(depth / 2.0f, controlPoint);
                polygonHandle.translate(depth / 2.0f, depth / 2.0f);
            }
        }
        final List<PointF> intersectionPoints = new ArrayList<PointF>();
        PointF point;
        // New vertex i is where side i meets side i+1, with the last side wrapping to side 0. The
        // new list therefore starts at the corner after the original first vertex.
        for (int i = 0; i < sides.size(); i++) {
            // Find intersections
            point = sides.get(i).intersectionWith(
                    i < sides.size() - 1 ? sides.get(i + 1) : sides.get(0));
            // A null result from two vertical sides is skipped by addPoint, and close() then
            // throws if fewer than 3 vertices remain.
            intersectionPoints.add(point);
        }

        // Reset polygon
        reset();
        // reset() clears only the Path, so sides, points and the closed flag are cleared here by
        // hand before rebuilding.
        sides.clear();
        points.clear();
        isRectClosed = false;
        for (PointF pointf : intersectionPoints) {
            addPoint(pointf);
        }
        close();
        // Runs after close() so that sides includes the closing edge, which isRectangle counts.
        buildRoundRect(d);
    }

    private void buildRoundRect(float d) {
        // Applies only to four axis-aligned sides. The Path becomes a clockwise rounded rectangle
        // over the vertices' bounding box with corner radius d, while points and sides still
        // describe the sharp corners.
        if (isRectangle() && points.size() == 4) {
            final PointF firstPoint = points.get(0);
            float left = firstPoint.x, right = firstPoint.x,
                    top = firstPoint.y, bottom = firstPoint.y;
            for (PointF pj : points) {
                if (pj.x < left) {
                    left = pj.x;
                }
                if (pj.x > right) {
                    right = pj.x;
                }
                if (pj.y < top) {
                    top = pj.y;
                }
                if (pj.y > bottom) {
                    bottom = pj.y;
                }
            }
            reset();
            RectF r = new RectF(left, top, right, bottom);
            addRoundRect(r, d, d, Path.Direction.CW);
            close();
        }
    }

    public final boolean containsPoint(PointF point) {
        // The test segment starts at (-width/2, -height/2) for positive sizes, or at the raw
        // non-positive value otherwise.
        float x = width > 0 ? -width / 2 : width;
        float y = height > 0 ? -height / 2 : height;
        PointF startPoint = new PointF(x, y);
        PolygonHandle polygonHandle = new PolygonHandle(startPoint, point);
        int intersections = 0;
        for (PolygonHandle polygonHandle2 : sides) {
            // Find all intersections
            PointF a = polygonHandle.getStartPoint();
            PointF b = polygonHandle.getEndPoint();
            PointF c = polygonHandle2.getStartPoint();
            PointF d = polygonHandle2.getEndPoint();
            Vector2 subjectLine1 = new Vector2(a, c);
            Vector2 subjectLine2 = new Vector2(a, d);
            Vector2 clipLine1 = new Vector2(b, c);
            Vector2 clipLine2 = new Vector2(b, d);
            // perpendiculars
            Vector2 subjectLine1Perp = GeometryUtils.perpendicular(subjectLine1);
            Vector2 clipLine1Perp = GeometryUtils.perpendicular(clipLine1);
            Vector2 subjectLine2Perp = GeometryUtils.perpendicular(subjectLine2);
            Vector2 clipLine2Perp = GeometryUtils.perpendicular(clipLine2);

            float epsilon = 1e-9f;
            // The product of cross products is at most epsilon when a and b lie on opposite sides
            // of line cd, touching included. The crosses of the reversed vectors c→a, c→b, d→a and
            // d→b tell on which side of line ab c and d lie; an end on the line counts with the
            // lower side, so a corner that the segment passes through is crossed once, not twice.
            float cp = GeometryUtils.crossProduct(subjectLine1, subjectLine2);
            boolean touches = (cp * GeometryUtils.crossProduct(clipLine1, clipLine2) <= epsilon)
                    && ((GeometryUtils.crossProduct(subjectLine1Perp, clipLine1Perp) > 0) != (GeometryUtils
                            .crossProduct(subjectLine2Perp, clipLine2Perp) > 0));
            if (touches) {
                ++intersections;
            }
        }
        Logger.log("Polygon", "intersection=" + intersections);
        // Even-odd rule: an odd crossing count puts the point inside.
        return (intersections % 2 == 1);
    }

    public final List<PolygonHandle> getSides() {
        // Returns the live list, so callers can mutate the PolygonHandles and with them the stored
        // geometry, though not the Path itself.
        return sides;
    }

    public final PointF getCenter() {
        return center;
    }

    public final RectF getBounds() {
        RectF rect = new RectF();
        computeBounds(rect, true);
        return rect;
    }

    public final boolean isRectangle() {
        if (sides == null || sides.size() <= 0) {
            Logger.log("Polygon", "mSides == null || mSides.size() <=0");
            return false;
        }
        // True only for exactly four sides, each exactly horizontal or vertical by float equality.
        // Any slanted side logs and returns false.
        if (sides.size() > 3 && sides.size() < 5) {
            for (PolygonHandle poly : sides) {
                // 线斜率为0（水平）,或(垂直:无斜率)
                if (poly.isVertical() || poly.isHorizontal()) {
                    continue;
                }
                Logger.log("Polygon", "-------------------------");
                Logger.log("Polygon", "斜率A=" + poly.getSlope());
                Logger.log("Polygon", "截距B=" + poly.getSlope());
                Logger.log("Polygon", "isHorizontal=" + poly.isHorizontal());
                Logger.log("Polygon", "isVertical=" + poly.isVertical());
                Logger.log("Polygon", "startPoint=" + poly.getStartPoint()
                        + ", endPoint=" + poly.getEndPoint());
                return false;
            }
            return true;
        } else {
            return false;
        }
    }
}
