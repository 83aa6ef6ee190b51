package com.fenbevik.collagemaker.photoproc.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;

/**
 * The filter described by a FilterConfig, applied to pixels with a ColorMatrix and Canvas
 * (brightness, contrast, saturation, hue, warmth, fade, light, tints, vignette) and a pass over the
 * pixels (highlights, shadows, sharpen, grain), blended over the input by the config's alpha
 * (stored as gamma: 1 is the full filter).
 */
public class PropertyGpuFilter {

    private final Context context;
    private final FilterConfig property;

    public PropertyGpuFilter(Context context, FilterConfig property) {
        this.context = context;
        this.property = property;
    }

    private ColorMatrix buildColorMatrix() {
        ColorMatrix cm = new ColorMatrix();

        ColorMatrix saturation = new ColorMatrix();
        saturation.setSaturation(property.getSaturation());
        cm.postConcat(saturation);

        if (property.getHue() != 0f) {
            cm.postConcat(hueMatrix(property.getHue()));
        }

        // Contrast scales about mid grey; brightness (-1..1) shifts every channel.
        float c = property.getContrast();
        float shift = 127.5f * (1f - c) + property.getBrightness() * 255f * 0.3f;
        cm.postConcat(new ColorMatrix(new float[]{
                c, 0, 0, 0, shift,
                0, c, 0, 0, shift,
                0, 0, c, 0, shift,
                0, 0, 0, 1, 0}));

        // Warmth (-1..1) raises red and lowers blue, or the reverse.
        float w = property.getWarmth() * 0.1f;
        if (w != 0f) {
            cm.postConcat(new ColorMatrix(new float[]{
                    1 + w, 0, 0, 0, 0,
                    0, 1, 0, 0, 0,
                    0, 0, 1 - w, 0, 0,
                    0, 0, 0, 1, 0}));
        }

        // Fade pulls every channel towards mid grey; light washes it towards white.
        cm.postConcat(blendTowards(property.getFade() * 0.3f, 127.5f));
        cm.postConcat(blendTowards(property.getLightAlpha() * 0.2f, 255f));
        return cm;
    }

    private static ColorMatrix blendTowards(float amount, float value) {
        float k = 1f - amount;
        float lift = amount * value;
        return new ColorMatrix(new float[]{
                k, 0, 0, 0, lift,
                0, k, 0, 0, lift,
                0, 0, k, 0, lift,
                0, 0, 0, 1, 0});
    }

    private static ColorMatrix hueMatrix(float degrees) {
        float angle = (float) Math.toRadians(degrees);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        return new ColorMatrix(new float[]{
                lr + cos * (1 - lr) + sin * (-lr), lg + cos * (-lg) + sin * (-lg), lb + cos * (-lb) + sin * (1 - lb), 0, 0,
                lr + cos * (-lr) + sin * (0.143f), lg + cos * (1 - lg) + sin * (0.140f), lb + cos * (-lb) + sin * (-0.283f), 0, 0,
                lr + cos * (-lr) + sin * (-(1 - lr)), lg + cos * (-lg) + sin * (lg), lb + cos * (1 - lb) + sin * (lb), 0, 0,
                0, 0, 0, 1, 0});
    }

    private static void drawTint(Canvas canvas, Bitmap result, int color, float intensity, PorterDuff.Mode mode) {
        if (color == Color.TRANSPARENT || intensity <= 0f) {
            return;
        }
        // The colour is mixed with the mode's neutral (black for SCREEN, white for MULTIPLY) by
        // the intensity and drawn opaque: a translucent MULTIPLY would also multiply the alpha.
        float k = Math.min(1f, intensity);
        int neutral = mode == PorterDuff.Mode.MULTIPLY ? 255 : 0;
        Paint tintPaint = new Paint();
        tintPaint.setColor(Color.rgb(Math.round(neutral + (Color.red(color) - neutral) * k),
                Math.round(neutral + (Color.green(color) - neutral) * k),
                Math.round(neutral + (Color.blue(color) - neutral) * k)));
        tintPaint.setXfermode(new PorterDuffXfermode(mode));
        canvas.drawRect(0, 0, result.getWidth(), result.getHeight(), tintPaint);
    }

    /**
     * Highlights (1 is neutral) scale the bright tones and shadows (1 is neutral) the dark ones,
     * each weighted by how bright or dark the pixel is; sharpen (0.11..0.71) adds back the
     * difference from a 3x3 blur; grain (0..0.04) adds fixed-seed noise. All scaled by alpha.
     */
    private void applyTonesAndDetail(Bitmap result, float alpha) {
        float highlights = (property.getHighlights() - 1f) * alpha;
        float shadows = (property.getShadows() - 1f) * alpha;
        float sharpen = property.getSharpen() * alpha;
        float grain = property.getGrain() * alpha;
        if (Math.abs(highlights) < 5e-4f && Math.abs(shadows) < 5e-4f && sharpen < 5e-4f && grain < 5e-5f) {
            return;
        }
        int w = result.getWidth();
        int h = result.getHeight();
        int[] src = new int[w * h];
        result.getPixels(src, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        java.util.Random noise = new java.util.Random(w * 31L + h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                int c = src[i];
                float r = Color.red(c), g = Color.green(c), b = Color.blue(c);
                if (sharpen >= 5e-4f) {
                    float br = 0, bg = 0, bb = 0;
                    for (int dy = -1; dy <= 1; dy++) {
                        for (int dx = -1; dx <= 1; dx++) {
                            int n = src[Math.min(h - 1, Math.max(0, y + dy)) * w + Math.min(w - 1, Math.max(0, x + dx))];
                            br += Color.red(n);
                            bg += Color.green(n);
                            bb += Color.blue(n);
                        }
                    }
                    float k = sharpen * 4f;
                    r += k * (r - br / 9f);
                    g += k * (g - bg / 9f);
                    b += k * (b - bb / 9f);
                }
                float lum = (0.299f * r + 0.587f * g + 0.114f * b) / 255f;
                lum = Math.max(0f, Math.min(1f, lum));
                float gain = 1f + highlights * lum * lum + shadows * (1f - lum) * (1f - lum);
                float grainShift = grain >= 5e-5f ? (float) noise.nextGaussian() * grain * 255f : 0f;
                out[i] = Color.argb(Color.alpha(c), clamp(r * gain + grainShift), clamp(g * gain + grainShift),
                        clamp(b * gain + grainShift));
            }
        }
        result.setPixels(out, 0, w, 0, 0, w, h);
    }

    private static int clamp(float v) {
        return Math.round(Math.max(0f, Math.min(255f, v)));
    }

    public Bitmap apply(Bitmap source) {
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), config);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, 0, 0, paint);

        Paint filterPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        filterPaint.setColorFilter(new ColorMatrixColorFilter(buildColorMatrix()));
        float alpha = Math.max(0f, Math.min(1f, property.getGamma()));
        filterPaint.setAlpha(Math.round(alpha * 255));
        canvas.drawBitmap(source, 0, 0, filterPaint);

        applyTonesAndDetail(result, alpha);

        // Tints: the highlight colour is screened over the image, the shadow colour multiplied in.
        drawTint(canvas, result, property.getHighlightsTintColor(), property.getHighlightTint() * alpha, PorterDuff.Mode.SCREEN);
        drawTint(canvas, result, property.getShadowsTintColor(), property.getShadowsTint() * alpha, PorterDuff.Mode.MULTIPLY);

        if (property.getVignette() > 0f) {
            float cx = result.getWidth() / 2f;
            float cy = result.getHeight() / 2f;
            float radius = (float) Math.hypot(cx, cy);
            Paint vignettePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int edge = Color.argb(Math.round(255 * Math.min(1f, property.getVignette()) * alpha), 0, 0, 0);
            vignettePaint.setShader(new RadialGradient(cx, cy, radius, new int[]{Color.TRANSPARENT, Color.TRANSPARENT, edge},
                    new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, result.getWidth(), result.getHeight(), vignettePaint);
        }
        return result;
    }
}
