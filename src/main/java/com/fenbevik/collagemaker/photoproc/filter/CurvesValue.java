/*
 * Stores one tone curve as five output levels on a 0–100 scale, placed at the fixed inputs 0, 25,
 * 50, 75 and 100. toPoints turns them into normalized control points, and isDefault tests whether
 * they still form the identity line.
 */
package com.fenbevik.collagemaker.photoproc.filter;

import android.graphics.PointF;

import java.io.Serializable;

public final class CurvesValue implements Serializable, Cloneable {
    public float blacksLevel = 0;
    public float shadowsLevel = 25;
    public float midtonesLevel = 50;
    public float highlightsLevel = 75;
    public float whitesLevel = 100;

    public float blacksPosition = 0f;
    public float shadowsPosition = 25f;
    public float midtonesPosition = 50f;
    public float highlightsPosition = 75f;
    public float whitesPosition = 100f;

    /**
     * Builds interleaved x,y pairs with x fixed at 0, 0.25, 0.5, 0.75 and 1, and y = level/100.
     * For example, shadowsLevel 40 gives the point (0.25, 0.4), and the default levels give the
     * diagonal y = x.
     */
    public PointF[] toPoints() {
        final float[] f = {
                0f, blacksLevel / 100f, 0.25f,
                shadowsLevel / 100f, 0.5f, midtonesLevel / 100f, 0.75f,
                highlightsLevel / 100f, 1f, whitesLevel / 100f
        };
        final PointF[] points = new PointF[5];
        for (int i = 0; i < 5; i++) {
            points[i] = new PointF(f[2 * i], f[2 * i + 1]);
        }
        return points;
    }

    /**
     * Compares only the five levels, each within 1e-5 of its starting value; the position fields
     * play no part.
     */
    public boolean isDefault() {
        return Math.abs(blacksLevel - 0) < 1e-5
                && Math.abs(shadowsLevel - 25) < 1e-5
                && Math.abs(midtonesLevel - 50) < 1e-5
                && Math.abs(highlightsLevel - 75) < 1e-5
                && Math.abs(whitesLevel - 100) < 1e-5;
    }

    @Override
    public String toString() {
        return "CurvesValue{" +
                "blacksLevel=" + blacksLevel +
                ", shadowsLevel=" + shadowsLevel +
                ", midtonesLevel=" + midtonesLevel +
                ", highlightsLevel=" + highlightsLevel +
                ", whitesLevel=" + whitesLevel +
                '}';
    }

    /**
     * A shallow copy is enough because every field is a primitive float.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
