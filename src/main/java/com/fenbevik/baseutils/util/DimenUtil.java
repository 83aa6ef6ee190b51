/*
 * Static 2D geometry helpers: angles of points and vectors in degrees, the angle between two
 * vectors, straight-line distance, a bounded random integer, and a point-to-segment distance. The
 * methods keep no state, and calculateTriangleArea relies on pointDistance for its three side
 * lengths.
 */
package com.fenbevik.baseutils.util;

import android.graphics.PointF;

import java.util.Random;

public final class DimenUtil {

    public static float calculateAngle(PointF pointF, PointF pointF1) {
        // Gives the direction from pointF1 to pointF in -180..180 degrees, so (0, 1) seen from (0,
        // 0) gives atan2(1, 0), which is 90.
        final float angle = (float) Math.atan2((pointF.y - pointF1.y), (pointF.x - pointF1.x));
        return (float) Math.toDegrees(angle);
    }

    public static float calculateRotation(PointF event, PointF p) {
        float distanceX = event.x - p.x;
        float distanceY = event.y - p.y;
        // d is the sine of the angle from the vertical, and the clamps stop rounding past ±1 from
        // making asin NaN. When the points coincide, 0/0 is NaN, which the clamps leave alone, so
        // NaN is returned.
        double d = distanceX / Math.sqrt(distanceX * distanceX + distanceY * distanceY);
        if (d > 1.0) {
            d = 1.0;
        }
        if (d < -1.0) {
            d = -1.0;
        }
        float angleTmp = (float) (Math.asin(d) * 180 / Math.PI);
        // Maps the -90..90 asin result onto 0..360 by quadrant: offset (1, -1) gives 45 then 315,
        // (-1, -1) gives 45, (-1, 1) gives 135 and (1, 1) gives 225.
        if (distanceX >= 0 && distanceY <= 0) {
            angleTmp = 360 - angleTmp;
        } else if (distanceX <= 0 && distanceY <= 0) {
            angleTmp = -angleTmp;
        } else if (distanceX <= 0 && distanceY >= 0) {
            angleTmp = angleTmp + 180;
        } else if (distanceX >= 0 && distanceY >= 0) {
            angleTmp = angleTmp + 180;
        } else {
            angleTmp = 0f;
        }
        return angleTmp;
    }

    public static float getVectorAngle(final PointF v) {
        float a = 0;
        final double y = Math.pow(v.y, 2);
        final double x = Math.pow(v.x, 2);
        // vector's squared modulus
        final double vM2 = Math.pow(v.x, 2) + Math.pow(v.y, 2);
        if (v.x != 0 && v.y != 0) {
            // vM2 + x - y equals 2x, so cosA is |v.x| / |v| and angle is the 0..90 reference
            // angle. The branches then place it counter-clockwise with y pointing down, so (1, -1)
            // gives 45 and (1, 1) gives 315.
            final double cosA = (vM2 + x - y) / (2 * Math.sqrt(vM2) * Math.sqrt(x));
            final double angle = Math.acos(cosA) * 180 / Math.PI;
            if (v.x > 0 && v.y > 0) {
                a = 360 - (float) angle;
            } else if (v.x < 0 && v.y > 0) {
                a = (float) (180 + angle);
            } else if (v.x < 0 && v.y < 0) {
                a = (float) (180 - angle);
            } else if (v.x > 0 && v.y < 0) {
                a = (float) angle;
            } else {
                a = 0;
            }
        } else if (v.x > 0 && v.y == 0) {
            a = 0;
        } else if (v.x < 0 && v.y == 0) {
            a = 180;
        } else if (v.y > 0 && v.x == 0) {
            a = 270;
        } else if (v.y < 0 && v.x == 0) {
            a = 90;
        } else {
            a = 0;
        }
        // A float result that rounds up to 360, such as 360 minus a tiny angle, wraps to 0.
        if ((int) a >= 360) {
            a = 0;
        }
        return a;
    }

    public static float calculateDistance(float x1, float y1, float x2, float y2) {
        float x = x1 - x2;
        float y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }

    public static int randomInt(int max) {
        // A fresh Random is made on each call; the result is 0..max - 1, and nextInt throws
        // IllegalArgumentException when max is 0 or less.
        return new Random().nextInt(max + 0) + 0;
    }

    public static float angleBetweenVectors(PointF v1start, PointF v1end, PointF v2start, PointF v2end) {
        PointF v1 = new PointF(v1end.x - v1start.x, v1end.y - v1start.y);
        PointF v2 = new PointF(v2end.x - v2start.x, v2end.y - v2start.y);
        double lengths = (double) v1.length() * v2.length();
        // A zero-length vector has no direction, so 0 is returned instead of dividing by zero.
        if (lengths == 0) {
            return 0f;
        }
        // The clamp keeps rounding from pushing acos into NaN. The result is the unsigned angle
        // 0..180, so (1, 0) against (0, 1) gives cosine 0 and 90 degrees.
        double cos = Math.max(-1.0, Math.min(1.0, (v1.x * v2.x + v1.y * v2.y) / lengths));
        double angle = Math.acos(cos);
        return (float) Math.toDegrees(angle);
    }

    /**
     * Returns the distance from (x3, y3) to the segment (x1, y1)-(x2, y2): lenA is the segment,
     * and lenB and lenC run from its two ends to the third point, which gives 0 when it sits on an
     * end.
     */
    public static double calculateTriangleArea(float x1, float y1, float x2, float y2, float x3, float y3) {
        double dArea = 0.0;
        double dLenA = pointDistance(x1, y1, x2, y2);
        double dLenB = pointDistance(x1, y1, x3, y3);
        double dLenC = pointDistance(x2, y2, x3, y3);
        if (dLenB <= 1e-6 || dLenC <= 1e-6) {
            return dArea;
        }
        // A right or obtuse angle at one end of the segment, or a zero-length segment, makes that
        // end the nearest point, so the distance to it is returned.
        if (dLenA <= 1e-6 || dLenC * dLenC >= (dLenA * dLenA + dLenB * dLenB))
            return dLenB;
        if (dLenB * dLenB >= (dLenA * dLenA + dLenC * dLenC))
            return dLenC;
        // Heron's formula gives the area, and twice that over lenA is the height. For (0, 0), (4,
        // 0), (2, 3) the sides are 4, 3.606 and 3.606, the area is 6 and the result is 3.
        double dLenS = (dLenA + dLenB + dLenC) / 2;
        double dHeight = 2 * (Math.sqrt((dLenS - dLenB) * ((dLenS - dLenA) * dLenS) * (dLenS - dLenC))) / dLenA;
        return dHeight;
    }

    private static double pointDistance(float x1, float y1, float x2, float y2) {
        return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }
}
