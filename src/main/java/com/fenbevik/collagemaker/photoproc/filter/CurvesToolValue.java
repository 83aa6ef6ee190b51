/*
 * Groups four tone curves into one serializable value: luminance plus one each for red, green and
 * blue. It counts as default only when all four curves are default, and clone gives each curve its
 * own copy, so edits to a clone never reach the source.
 */
package com.fenbevik.collagemaker.photoproc.filter;

import java.io.Serializable;

public final class CurvesToolValue implements Serializable, Cloneable {

    public CurvesValue luminanceCurve = new CurvesValue();
    public CurvesValue redCurve = new CurvesValue();
    public CurvesValue greenCurve = new CurvesValue();
    public CurvesValue blueCurve = new CurvesValue();

    public boolean isDefault() {
        return luminanceCurve.isDefault()
                && redCurve.isDefault()
                && greenCurve.isDefault()
                && blueCurve.isDefault();
    }

    @Override
    public String toString() {
        return "CurvesToolValue{" +
                "luminanceCurve=" + luminanceCurve +
                ", redCurve=" + redCurve +
                ", greenCurve=" + greenCurve +
                ", blueCurve=" + blueCurve +
                '}';
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // super.clone copies only the curve references. Each curve is therefore cloned separately;
        // without this, the copy and the original would share and jointly mutate the same
        // CurvesValue objects.
        CurvesToolValue shareInstance = (CurvesToolValue) super.clone();
        shareInstance.redCurve = (CurvesValue) this.redCurve.clone();
        shareInstance.greenCurve = (CurvesValue) this.greenCurve.clone();
        shareInstance.blueCurve = (CurvesValue) this.blueCurve.clone();
        shareInstance.luminanceCurve = (CurvesValue) this.luminanceCurve.clone();
        return shareInstance;
    }
}
