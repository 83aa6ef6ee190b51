/*
 * Holds every adjustment that makes up one photo filter (tone, color, tints, grain, sharpen,
 * vignette, gamma and four tone curves) as a serializable, cloneable value. Fields start at
 * neutral values: 0 for the additive amounts, 1 for contrast, saturation, highlights, shadows and
 * gamma, and 2.3 for grain size. isDefault reports whether a config still matches those values
 * within a small tolerance. FilterParser fills instances from JSON, and ISGPUFilter uses isDefault
 * to decide whether to render at all, overwriting grainSize from the bitmap size first.
 */
package com.fenbevik.collagemaker.photoproc.filter;

import android.graphics.Color;

import java.io.Serializable;

public final class FilterConfig implements Serializable, Cloneable {

    /**
     * Brightness, hue, light alpha, warmth, fade, vignette, grain and sharpen are neutral at 0;
     * isDefault requires each to be within 5e-4 of zero.
     */
    private float brightness;
    private float contrast = 1f;
    private float hue;
    private float saturation = 1f;
    private float lightAlpha;
    private float warmth;
    private float fade;
    /**
     * Highlights and shadows are neutral at 1, like contrast, saturation and gamma; isDefault
     * measures them as distance from 1.
     */
    private float highlights = 1f;
    private float shadows = 1f;
    private float vignette;
    private float grain;
    /**
     * ISGPUFilter rewrites this to shortSide*2.3/1200 before rendering, so 2.3 matches a 1200 px
     * short side and 600 px gives 1.15.
     */
    private float grainSize = 2.3f;
    private float sharpen;
    /**
     * ARGB color ints; the unset value 0 equals Color.TRANSPARENT, which isDefault treats as no
     * tint.
     */
    private int shadowsTintColor;
    private int highlightsTintColor;
    private float shadowsTint;
    private float highlightTint;
    /**
     * Each config owns its own curves instance, which clone deep-copies.
     */
    private CurvesToolValue curvesToolValue = new CurvesToolValue();
    private float gamma = 1f;

    /**
     * A shared, mutable instance: any setter called on it changes the value seen by everyone who
     * reads DEFAULT.
     */
    public final static FilterConfig DEFAULT = new FilterConfig();

    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public float getContrast() {
        return contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public float getHue() {
        return hue;
    }

    public void setHue(float hue) {
        this.hue = hue;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public float getLightAlpha() {
        return lightAlpha;
    }

    public void setLightAlpha(float lightAlpha) {
        this.lightAlpha = lightAlpha;
    }

    public float getWarmth() {
        return warmth;
    }

    public void setWarmth(float warmth) {
        this.warmth = warmth;
    }

    public float getFade() {
        return fade;
    }

    public void setFade(float fade) {
        this.fade = fade;
    }

    public float getHighlights() {
        return highlights;
    }

    public void setHighlights(float highlights) {
        this.highlights = highlights;
    }

    public float getShadows() {
        return shadows;
    }

    public void setShadows(float shadows) {
        this.shadows = shadows;
    }

    public float getVignette() {
        return vignette;
    }

    public void setVignette(float vignette) {
        this.vignette = vignette;
    }

    public float getGrain() {
        return grain;
    }

    public void setGrain(float grain) {
        this.grain = grain;
    }

    public float getSharpen() {
        return sharpen;
    }

    public void setSharpen(float sharpen) {
        this.sharpen = sharpen;
    }

    public float getShadowsTint() {
        return shadowsTint;
    }

    public void setShadowsTint(float shadowsTint) {
        this.shadowsTint = shadowsTint;
    }

    public float getHighlightTint() {
        return highlightTint;
    }

    public void setHighlightTint(float highlightTint) {
        this.highlightTint = highlightTint;
    }

    public int getShadowsTintColor() {
        return shadowsTintColor;
    }

    public void setShadowsTintColor(int shadowsTintColor) {
        this.shadowsTintColor = shadowsTintColor;
    }

    public int getHighlightsTintColor() {
        return highlightsTintColor;
    }

    public void setHighlightsTintColor(int highlightsTintColor) {
        this.highlightsTintColor = highlightsTintColor;
    }

    public CurvesToolValue getCurvesToolValue() {
        return curvesToolValue;
    }

    public void setCurvesToolValue(CurvesToolValue curvesToolValue) {
        // Stores the reference as given; a null here makes isDefault and clone throw
        // NullPointerException.
        this.curvesToolValue = curvesToolValue;
    }

    public float getGamma() {
        return gamma;
    }

    public void setGamma(float gamma) {
        this.gamma = gamma;
    }

    public float getGrainSize() {
        return grainSize;
    }

    public void setGrainSize(float grainSize) {
        this.grainSize = grainSize;
    }

    @Override
    public String toString() {
        return "FilterProperty{" +
                "brightness=" + brightness +
                ", contrast=" + contrast +
                ", hue=" + hue +
                ", saturation=" + saturation +
                ", lightAlpha=" + lightAlpha +
                ", warmth=" + warmth +
                ", fade=" + fade +
                ", highlights=" + highlights +
                ", shadows=" + shadows +
                ", vignette=" + vignette +
                ", grain=" + grain +
                ", grainSize=" + grainSize +
                ", sharpen=" + sharpen +
                ", shadowsTintColor=" + shadowsTintColor +
                ", highlightsTintColor=" + highlightsTintColor +
                ", shadowsTint=" + shadowsTint +
                ", highlightTint=" + highlightTint +
                ", curvesToolValue=" + curvesToolValue +
                '}';
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies all primitive fields. The curves are cloned separately so the copy's
        // curves are independent of the original's.
        FilterConfig shareInstance = (FilterConfig) super.clone();
        shareInstance.curvesToolValue = (CurvesToolValue) this.curvesToolValue.clone();
        return shareInstance;
    }

    /**
     * Each scalar must be within 5e-4 of its neutral value. A tint counts as neutral when either
     * its strength is about zero or its color is transparent, so shadowsTint 0.6 with
     * shadowsTintColor 0 still passes. The curves are checked with their own 1e-5 tolerance.
     */
    public boolean isDefault() {
        return Math.abs(brightness) < 5e-4f
                && Math.abs(hue) < 5e-4f
                && Math.abs(lightAlpha) < 5e-4f
                && Math.abs(warmth) < 5e-4f
                && Math.abs(fade) < 5e-4f
                && Math.abs(vignette) < 5e-4f
                && Math.abs(grain) < 5e-4f
                && Math.abs(grainSize - 2.3f) < 5e-4f
                && Math.abs(sharpen) < 5e-4f
                && ((Math.abs(shadowsTint) < 5e-4f) || shadowsTintColor == Color.TRANSPARENT)
                && ((Math.abs(highlightTint) < 5e-4f) || highlightsTintColor == Color.TRANSPARENT)
                && Math.abs(1f - contrast) < 5e-4f
                && Math.abs(1f - shadows) < 5e-4f
                && Math.abs(1f - highlights) < 5e-4f
                && Math.abs(1f - gamma) < 5e-4f
                && Math.abs(1f - saturation) < 5e-4f
                && curvesToolValue.isDefault();
    }
}
