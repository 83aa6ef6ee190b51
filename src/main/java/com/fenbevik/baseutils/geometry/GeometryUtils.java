/*
 * Stateless planar helpers on PointF, PolygonHandle and Vector2: distances, triangle heights, line
 * angles and 2D cross products, used by PolygonHandle.widenLine and
 * ClippablePolygon.containsPoint.
 */
package com.fenbevik.baseutils.geometry;

import android.graphics.PointF;

public final class GeometryUtils {
    /**
     * Compute the height of a triangle made up of three points on a plane. The
     * base is assumed to be the line between the start and end point and the
     * function returns the distance of the third point to this base. If the
     * base line segment consists of identical start and end points, the
     * distance from the start point to the third point is returned. If the
     * points are colinear, 0 is returned.
     */
    public static double computeTriangleHeight(PointF startPoint,
            PointF endPoint, PointF triPoint) {
        // Edge lengths:
        double a = distance(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
        double b = distance(startPoint.x, startPoint.y, triPoint.x, triPoint.y);
        double c = distance(endPoint.x, endPoint.y, triPoint.x, triPoint.y);
        double result = b;
        double ab = c + b;
        double bc = c - b;
        double ca = b - c;

        // Colinear points
        if (!(a <= 1e-6) && (ab == a || bc == a || ca == a)) {
            // Exact float equality of edge sums and differences detects colinearity. For example,
            // b + c == a when the third point lies on the base between its ends.
            return 0;
        }
        // Trivial cases:
        if (!(a <= 1e-6)) {
            // Heron's formula: area from the semi-perimeter, then height = 2*area/a. Example: base
            // (0,0)-(4,0) and point (0,3) give a 4, b 3, c 5, s 6, area sqrt(36) = 6 and height 3.
            // A base of length up to 1e-6 skips this and returns b.
            double s = (a + b + c) / 2;
            double areasq = (s - b) * ((s - a) * s) * (s - c);
            if (s - a < 0) {
                result = 0;
            } else {
                result = Math.sqrt(areasq) * 2 / a;
            }
        }
        return result;
    }

    public static double distance(float x1, float y1, float x2, float y2) {
        return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    /**
     * Return rotation angle of the line in radians. Provided line should be of
     * the PolygonHandle type.
     */
    public static double getLineAngle(PolygonHandle item) {
        return Math.atan2(
                item.getEndPoint().y - item.getStartPoint().y,
                item.getEndPoint().x - item.getStartPoint().x
                );
    }

    public static Vector2 perpendicular(Vector2 v) {
        // Returns the vector from v's end back to its start, so dx and dy are negated.
        return new Vector2(v.getEnd(), v.getStart());
    }

    public static float crossProduct(Vector2 v1, Vector2 v2) {
        // z component of the 2D cross product, for example (1,0) x (0,1) = 1. Its sign tells which
        // side of v1 the vector v2 points to, and it is zero when they are parallel.
        return v1.dx * v2.dy - v2.dx * v1.dy;
    }
}
