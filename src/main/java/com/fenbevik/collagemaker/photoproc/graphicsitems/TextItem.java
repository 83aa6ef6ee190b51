/*
 * Draws an editable block of user text on the collage canvas, optionally over a solid colour or
 * drawable brick, with an outline and a drop shadow. Three StaticLayouts share one text, wrap
 * width and alignment but use separate paints: the fill text, a stroked outline in a contrasting
 * colour, and a transparent copy whose only visible output is its shadow layer. Setters that
 * change the geometry rebuild the layouts and then call updateBounds, which rewrites the corner
 * and centre points and maps them through textMatrix in full-width mode (layoutMode 1) or through
 * matrix otherwise. init or restoreState has to run before render or any paint-touching setter,
 * because those two methods create the paints.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ImageUtils;
import com.fenbevik.collagemaker.utils.ReportUtils;

import java.util.Arrays;

public final class TextItem extends TimedItem {

    private String text;
    private TextPaint textPaint;
    private TextPaint outlinePaint;
    private TextPaint shadowPaint;
    private StaticLayout textLayout;
    private StaticLayout outlineLayout;
    private StaticLayout shadowLayout;
    private String fontName;
    private Typeface typeface;
    private Drawable backgroundDrawable;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private PorterDuff.Mode porterDuffMode = PorterDuff.Mode.SRC_IN;
    private int textColor = Color.WHITE;
    private int textSize = 24;
    /**
     * Second selection flag; while selected and editing, render fills the inner box, inset by
     * boundPadding, with the selected colour.
     */
    private boolean selected2 = false;

    // layout configuration
    private int layoutMode = 1;
    /**
     * Wrap width in pixels shared by all three layouts; it comes from measuring the longest line,
     * from resizeWidth dragging, or from resetWidth narrowing it.
     */
    private int textWidth;
    /**
     * Alpha for the text and outline; progress 0 maps to 255 and progress 100 maps to 0.
     */
    private int textAlpha = 0xFF;
    private int backgroundAlpha = 0xFF;
    private int textOpacityProgress = 0; // 0-100
    private int backgroundOpacityProgress = 0; // 0-100
    /**
     * Set once the user drags the width; setTypeface then keeps the dragged width instead of
     * remeasuring, except in full-width mode.
     */
    private boolean widthChanged;
    private boolean hasBackground;
    private boolean shadowEnabled = false;
    private boolean outlineEnabled = false;
    /**
     * -20 marks "no background colour"; drawText and hasBackground test for it, and
     * setBackgroundDrawable resets to it.
     */
    private int backgroundColor = -20;
    /**
     * Only stored and returned here; setBackgroundColor resets it to -1.
     */
    private int backgroundResId = -1;
    /**
     * Caps the floor that resizeWidth allows and sets the width that getContentWidth reports.
     */
    private int maxWidth = AppUtils2.dpToPx(context, 50.0f);
    /**
     * Taken off layoutWidth when capping the measured width outside full-width mode.
     */
    private int sidePadding = AppUtils2.dpToPx(context, 35.0f);

    /**
     * Transform used instead of matrix in full-width mode; init and moveVertical only ever
     * translate it on y, so it carries no scale.
     */
    private Matrix textMatrix = new Matrix();
    /**
     * Reused for the solid background brick in drawText.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Reads the persisted opacity, shadow and outline choices so a new item starts with the last
     * used settings; for example, stored progress 40 gives textAlpha (60/100)*255 = 153.
     */
    public TextItem() {
        boundPadding = AppUtils2.dpToPx(context, 10.0f);
        textOpacityProgress = AppPreferences.getCollagePrefs(context).getInt("TextOpacityProgress", 0);
        textAlpha = (int) (((100 - textOpacityProgress) / 100F) * 255);
        shadowEnabled = AppPreferences.getCollagePrefs(context).getBoolean("EnableTextShadow", false);
        outlineEnabled = AppPreferences.getCollagePrefs(context).getBoolean("EnableTextOutline", false);
    }

    /**
     * Pads the localized placeholder with one space on each side.
     */
    public static String getDefaultText(Context c) {
        return " " + c.getResources().getString(R.string.type_something) + " ";
    }

    /**
     * Returns the widest pixel width among the text's lines, splitting on the platform line
     * separator with "\n" as fallback; the result is 0 when every line is empty, and text must not
     * be null.
     */
    private static float measureMaxLineWidth(TextPaint textPaint, String text) {
        float maxWidth = 0;

        String[] lines = text.split(System.getProperty("line.separator", "\n"));
        for (String line : lines) {
            if (line == null) {
                continue;
            }
            float width = textPaint.measureText(line);
            if (width > maxWidth) {
                maxWidth = width;
            }
        }
        return maxWidth;
    }

    /**
     * 0 before any layout exists.
     */
    public final int getLineCount() {
        return textLayout != null ? textLayout.getLineCount() : 0;
    }

    /**
     * Loads colour, alignment and font from preferences, sizes the text to screen width (a 360dp
     * screen gives 360*20/320 = 22), builds the three layouts and centres the block in the layout
     * area. Returns false on every path.
     */
    public final boolean init() {
        SharedPreferences preferences = AppPreferences.getCollagePrefs(context);
        // A default of -1 equals Color.WHITE as an ARGB int.
        textColor = preferences.getInt("KEY_TEXT_COLOR", -1);
        // scale the text size relative to a 320dp wide screen
        textSize = (int) (AppUtils2.getScreenWidthDp(context) * 20 / 320);
        // Enum valueOf throws IllegalArgumentException if the stored string is not a
        // Layout.Alignment constant name.
        alignment = Layout.Alignment.valueOf(preferences.getString("KEY_TEXT_ALIGNMENT",
                Layout.Alignment.ALIGN_CENTER.toString()));
        fontName = preferences.getString("KEY_TEXT_FONT", "Roboto-Medium.ttf");
        typeface = Typeface.createFromAsset(context.getAssets(), fontName);

        // Order matters: createTextLayout creates textPaint and sets textWidth,
        // createOutlineLayout measures with textPaint, and createShadowLayout reuses that
        // textWidth.
        createTextLayout();
        createOutlineLayout();
        createShadowLayout();

        matrix.reset();
        textMatrix.reset();
        // Centres vertically only; for example, layoutHeight 1000 and layout height 100 give y
        // 450.
        textMatrix.postTranslate(0.0f, (layoutHeight - textLayout.getHeight()) / 2.0f);
        matrix.postTranslate((layoutWidth - textLayout.getWidth()) / 2.0f,
                (layoutHeight - textLayout.getHeight()) / 2.0f);
        // Runs after the layouts are built, so textSize 20 takes effect only when a create*Layout
        // method runs again; the paints just built keep the screen-based size.
        if (layoutMode == 1) {
            textSize = 20;
            boundPadding = 0;
        } else if (layoutMode == 2) {
            boundPadding = AppUtils2.dpToPx(context, 5.0f);
        }
        updateBounds(true);
        return false;
    }

    /**
     * Uses only the x distance between the two top corners and the y distance down the right edge,
     * and centres that box on getCenterX/getCenterY.
     */
    @Override
    public final RectF computeBounds() {
        float centerX = getCenterX();
        float centerY = getCenterY();

        float boundWidth = Math.abs(mappedPoints[2] - mappedPoints[0]);
        float boundHeight = Math.abs(mappedPoints[5] - mappedPoints[3]);

        return new RectF(centerX - boundWidth / 2.0f,
                centerY - boundHeight / 2.0f,
                centerX + boundWidth / 2.0f,
                centerY + boundHeight / 2.0f);
    }

    /**
     * Draws in local coordinates after concatenating the active transform. While editing, stroke
     * width and corner radius are divided by scale so they keep their on-screen size once the
     * matrix scales them back; for example, boundWidth 4 at scale 2 gives a 2-pixel local stroke.
     * Full-width mode uses factor 1 because textMatrix is not scaled.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public final void render(Canvas canvas) {
        canvas.save();
        canvas.concat(isFullWidth() ? textMatrix : matrix);
        canvas.setDrawFilter(drawFilter);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        double scaleFactor = isFullWidth() ? 1.0 : scale;
        if (selected && isEditing()) {
            p.setStrokeWidth((float) (boundWidth / scaleFactor));
            // Uses the flag from setHasBackground, not the background colour or drawable.
            if (hasBackground) {
                p.setColor(context.getResources().getColor(R.color.text_input_background_color));
                p.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(new RectF(originalPoints[0], originalPoints[1],
                                originalPoints[4], originalPoints[5]),
                        (float) (boundRoundCornerWidth / scaleFactor),
                        (float) (boundRoundCornerWidth / scaleFactor), p);
            }

            if (selected2) {
                p.setColor(context.getResources().getColor(R.color.text_selected_color));
                p.setStyle(Paint.Style.FILL);

                RectF rect = new RectF();
                rect.left = originalPoints[0] + boundPadding;
                rect.top = originalPoints[1] + boundPadding;
                rect.right = originalPoints[4] - boundPadding;
                rect.bottom = originalPoints[5] - boundPadding;
                canvas.drawRect(rect, p);
            }

            // Background and text go first so the border stroke is drawn on top of them.
            drawBackground(canvas, p);
            drawText(canvas, false);

            // draw a border line
            p.setColor(0xFF8365FF);
            p.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(new RectF(originalPoints[0], originalPoints[1],
                            originalPoints[4], originalPoints[5]),
                    (float) (boundRoundCornerWidth / scaleFactor),
                    (float) (boundRoundCornerWidth / scaleFactor), p);
        } else {
            drawBackground(canvas, p);
            drawText(canvas, false);
        }
        canvas.restore();
    }

    /**
     * Only full-width mode gets a translucent black band (alpha 148) across the whole bounding
     * rect; other modes draw their brick in drawText instead.
     */
    private void drawBackground(Canvas canvas, Paint p) {
        if (layoutMode == 1) {
            p.setStyle(Paint.Style.FILL);
            p.setColor(Color.argb(148, 0, 0, 0));
            canvas.drawRect(new RectF(originalPoints[0], originalPoints[1], originalPoints[4], originalPoints[5]), p);
        }
    }

    /**
     * Paints the optional brick, then the shadow pass, the outline and the fill text, with all
     * layouts at the same origin. forSave is true when drawing into the output bitmap, where the
     * shadow comes from a paint shadow layer instead of the offscreen pass.
     */
    private void drawText(Canvas canvas, boolean forSave) {
        canvas.save();

        // draw background brick
        if (layoutMode != 1) {
            // The brick spans the layout plus boundPadding+boundWidth on every side, matching
            // originalPoints; a 200x50 layout with padding 10 and border 2 gives -12,-12 to
            // 212,62.
            if (backgroundColor != -20) {
                paint.setColor(backgroundColor);
                paint.setAlpha(backgroundAlpha);

                float minX = -(boundPadding + boundWidth);
                float minY = -(boundPadding + boundWidth);
                float maxX = ((layoutMode == 1 ?
                        layoutWidth + boundWidth * 2f :
                        textLayout.getWidth() + (boundPadding + boundWidth) * 2f) - (boundPadding + boundWidth));
                float maxY = (textLayout.getHeight() + (boundPadding + boundWidth) * 2f -
                        (boundPadding + boundWidth));

                canvas.drawRect(minX, minY, maxX, maxY, paint);
            }


            // The setters keep the colour and the drawable exclusive: setBackgroundDrawable resets
            // the colour and setBackgroundColor clears the drawable.
            if (backgroundDrawable != null) {

                int minX = -(boundPadding + boundWidth);
                int minY = -(boundPadding + boundWidth);
                int maxX = (layoutMode == 1 ?
                        layoutWidth + boundWidth * 2 :
                        textLayout.getWidth() + (boundPadding + boundWidth) * 2) - (boundPadding + boundWidth);
                int maxY = textLayout.getHeight() + (boundPadding + boundWidth) * 2 -
                        (boundPadding + boundWidth);
                backgroundDrawable.setBounds(minX, minY, maxX, maxY);
                backgroundDrawable.setAlpha(backgroundAlpha);
                backgroundDrawable.draw(canvas);
            }
        }

        // A full-width layout is narrower than layoutWidth, so it shifts right by half the spare
        // width; for example, 1080 and 600 give 240.
        if (layoutMode == 1) {
            // center the text
            canvas.translate((layoutWidth - textLayout.getWidth()) / 2.0f, 0.0f);
        }

        // On screen with both effects, the shadow layout is drawn into an offscreen bitmap through
        // the transparent shadow paint, so only the blurred shadow appears beneath the outline.
        // The bitmap is offset by the padding so glyph shadows near the edges stay inside it, then
        // drawn back at minus the offset to line up.
        if (shadowEnabled && outlineEnabled && !forSave) {
            final int ioffset = (boundPadding + boundWidth);
            final float blurRadius = 2.5f;
            final float shadowDx = 3;
            final float shadowDy = 3;
            final int shadowColor = Color.argb(128, 0, 0, 0);
            final int width = (layoutMode == 1 ?
                    layoutWidth + boundWidth * 2 :
                    textLayout.getWidth() + (boundPadding + boundWidth) * 2);
            final int height = (textLayout.getHeight() + (boundPadding + boundWidth) * 2);
            // When this yields null, the shadow is skipped for this frame.
            Bitmap shadowBitmap = ImageUtils.createBitmapSafe(width, height, Bitmap.Config.ARGB_8888);
            if (shadowBitmap != null) {
                canvas.save();
                final Canvas shadowCanvas = new Canvas(shadowBitmap);
                shadowCanvas.save();
                if (shadowLayout == null) {
                    createShadowLayout();
                }
                shadowPaint.setShadowLayer(blurRadius, shadowDx, shadowDy, shadowColor);
                shadowCanvas.translate(ioffset, ioffset);
                shadowLayout.draw(shadowCanvas);
                shadowCanvas.restore();
                canvas.translate(-ioffset, -ioffset);
                canvas.drawBitmap(shadowBitmap, 0, 0, null);
                // A fresh bitmap is made and recycled on every frame.
                shadowBitmap.recycle();
                canvas.restore();
            }
        }
        if (outlineEnabled) {
            if (outlineLayout == null) {
                createOutlineLayout();
            }
            // The outline contrasts with the fill: black for white text and white for any other
            // colour.
            outlinePaint.setColor(textColor == Color.WHITE ? Color.BLACK : Color.WHITE);
            outlinePaint.setAlpha(textAlpha);
            // Only the saved render attaches a shadow to the outline; on screen, the bitmap pass
            // above supplies it. A radius of 0 removes the shadow layer.
            if (forSave) {
                if (shadowEnabled) {
                    outlinePaint.setShadowLayer(2.5f, 3, 3, Color.argb(128, 0, 0, 0));
                } else {
                    outlinePaint.setShadowLayer(0f, 3, 3, Color.argb(128, 0, 0, 0));
                }
            }
            outlineLayout.draw(canvas);
        }
        // draw text body
        textPaint.setAlpha(textAlpha);
        // The fill text carries the shadow only when there is no outline; with an outline, the
        // outline or the shadow bitmap carries it.
        if (shadowEnabled && !outlineEnabled) {
            textPaint.setShadowLayer(2.5f, 3, 3, Color.argb(128, 0, 0, 0));
        } else {
            textPaint.setShadowLayer(0f, 3, 3, Color.argb(128, 0, 0, 0));
        }
        textLayout.draw(canvas);

        canvas.restore();
    }

    @Override
    public final void refresh() {
    }

    /**
     * Draws the text into the full-resolution output by scaling a copy of the active transform by
     * the output width over layoutWidth; a 3000-pixel bitmap for a 1000-pixel layout scales by 3,
     * and the live matrix is left untouched.
     */
    @Override
    public final void applyBitmap(Bitmap original) {
        ReportUtils.appendLog("TextItem/Save");
        Canvas canvas = new Canvas(original);
        Matrix localMatrix = new Matrix(isFullWidth() ? textMatrix : matrix);
        float scale = ((float) (original.getWidth()) / layoutWidth);
        localMatrix.postScale(scale, scale, 0, 0);

        canvas.save();
        canvas.setMatrix(localMatrix);
        canvas.setDrawFilter(drawFilter);

        drawBackground(canvas, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        drawText(canvas, true);
        canvas.restore();
    }

    public final boolean isFullWidth() {
        return (layoutMode == 1);
    }

    public final int getMode() {
        return layoutMode;
    }

    public final void setMode(int mode) {
        layoutMode = mode;
    }

    /**
     * Whitespace-only text counts as empty.
     */
    public final boolean isTextEmpty() {
        return TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim());
    }

    // Fonts other than the Roboto-Medium default that init reads.
    public final boolean hasCustomFont() {
        return fontName != null && !"Roboto-Medium.ttf".equals(fontName);
    }

    // A colour other than the input default that new text items get.
    public final boolean hasCustomColor() {
        return textColor != context.getResources().getColor(R.color.text_input_default_color);
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final int getTextColor() {
        return textColor;
    }

    /**
     * Only the fill paint changes; drawText recomputes the outline colour from textColor on each
     * draw.
     */
    public final void setTextColor(int color) {
        if (textColor != color) {
            textColor = color;
            textPaint.setColor(textColor);
        }
    }

    public final Layout.Alignment getAlignment() {
        return alignment;
    }

    /**
     * Rebuilds the layouts at the current textWidth without remeasuring.
     */
    public final void setAlignment(Layout.Alignment alignment) {
        if (this.alignment != alignment) {
            this.alignment = alignment;
            refreshLayouts(false);
        }
    }

    /**
     * Compares references; the width is remeasured unless the user has dragged it outside
     * full-width mode.
     */
    public final void setTypeface(Typeface typeface) {
        if (this.typeface != typeface) {
            this.typeface = typeface;
            textPaint.setTypeface(this.typeface);
            outlinePaint.setTypeface(this.typeface);
            shadowPaint.setTypeface(this.typeface);

            refreshLayouts(isFullWidth() || !widthChanged);
        }

    }

    public final void refreshLayouts(boolean measureText) {
        if (measureText) {
            // resize width for alignment
            textWidth = Math.min(
                    Math.round(measureMaxLineWidth(textPaint, text)),
                    layoutMode == 1 ? layoutWidth : layoutWidth - sidePadding);
        }

        textLayout = new StaticLayout(text, textPaint, textWidth,
                alignment, 1.0f, 0.0f, true);

        // these two layout are support to draw text outline and shadow effect.
        outlineLayout = new StaticLayout(text, outlinePaint, textWidth,
                alignment, 1.0f, 0.0f, true);
        shadowLayout = new StaticLayout(text, shadowPaint, textWidth,
                alignment, 1.0f, 0.0f, true);

        updateBounds(true);
    }

    /**
     * Works like refreshLayouts(true) but also resets boundPadding for the mode, and passes false
     * so the matrix is not shifted to keep the old centre.
     */
    public final void resetLayout() {
        boundPadding = isFullWidth() ? 0 : AppUtils2.dpToPx(context, 5.0f);
        textWidth = Math.min(
                Math.round(measureMaxLineWidth(textPaint, text)),
                layoutMode == 1 ? layoutWidth : layoutWidth - sidePadding);
        textLayout = new StaticLayout(text, textPaint, textWidth,
                alignment, 1.0f, 0.0f, true);
        // these two layout are support to draw text outline and shadow effect.
        outlineLayout = new StaticLayout(text, outlinePaint, textWidth,
                alignment, 1.0f, 0.0f, true);
        shadowLayout = new StaticLayout(text, shadowPaint, textWidth,
                alignment, 1.0f, 0.0f, true);
        updateBounds(false);
    }

    public final String getFontName() {
        return fontName;
    }

    public final void setFontName(String fontName) {
        this.fontName = fontName;
    }

    /**
     * Progress 0..100 maps to alpha 255..0; for example, 25 gives (75/100)*255 = 191. Out-of-range
     * progress is still stored but leaves textAlpha unchanged.
     */
    public final void setTextOpacity(int opacity) {
        textOpacityProgress = opacity;
        int finalAlpha = (int) (((100 - opacity) / 100F) * 255);
        if (finalAlpha < 0 || finalAlpha > 255) return;
        textAlpha = finalAlpha;
    }

    public final int getTextOpacity() {
        return textOpacityProgress;
    }

    /**
     * Uses the same mapping as setTextOpacity, applied to the brick colour and drawable.
     */
    public final void setBackgroundOpacity(int opacity) {
        backgroundOpacityProgress = opacity;
        int finalAlpha = (int) (((100 - opacity) / 100F) * 255);
        if (finalAlpha < 0 || finalAlpha > 255) return;
        backgroundAlpha = finalAlpha;
    }

    public final int getBackgroundOpacity() {
        return backgroundOpacityProgress;
    }

    /**
     * Choosing a colour drops any drawable and resource id.
     */
    public final void setBackgroundColor(int color) {
        backgroundColor = color;
        backgroundDrawable = null;
        backgroundResId = -1;
    }

    public final int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Leaves backgroundResId as it is; callers set that through setBackgroundResId.
     */
    public final void setBackgroundDrawable(Drawable drawable) {
        backgroundDrawable = drawable;
        backgroundColor = -20;
    }

    public final void setBackgroundResId(int resId) {
        backgroundResId = resId;
    }

    public final int getBackgroundResId() {
        return backgroundResId;
    }

    /**
     * Persists the choice so the next TextItem constructor picks it up.
     */
    public final void setShadowEnabled(boolean enabled) {
        shadowEnabled = enabled;
        AppPreferences.getCollagePrefs(context).edit().
                putBoolean("EnableTextShadow", enabled).apply();
    }

    public final boolean isShadowEnabled() {
        return shadowEnabled;
    }

    public final void setOutlineEnabled(boolean enabled) {
        outlineEnabled = enabled;
        AppPreferences.getCollagePrefs(context).edit().
                putBoolean("EnableTextOutline", enabled).apply();
    }

    public final boolean isOutlineEnabled() {
        return outlineEnabled;
    }

    /**
     * True when a colour other than the -20 marker or a drawable is set; independent of the flag
     * render uses.
     */
    public final boolean hasBackground() {
        return backgroundColor != -20 || backgroundDrawable != null;
    }

    /**
     * Any accepted opacity progress above 0 makes this true.
     */
    public final boolean isTextAlphaChanged() {
        return textAlpha != 0xFF;
    }

    /**
     * Drag handler that changes the wrap width by dx screen pixels, divided by scale to get local
     * pixels. The floor is the longest line capped at maxWidth, so the width can shrink only down
     * to that floor. At scale 2, dx -40 lowers textWidth by 20, and the floor then clamps it.
     */
    public final void resizeWidth(float dx) {
        int newWidth = Math.min(maxWidth, Math.round(measureMaxLineWidth(textPaint, text)));
        // Already at the floor and dragging inward, so there is nothing to rebuild.
        if (textWidth == newWidth && dx < 0) {
            // reach limit or minimium width, we don't resize anymore.
            return;
        }
        // adjust delta for the item's scale
        dx = (float) (dx / scale);
        // The compound assignment truncates to int; for example, 300 + 12.7 gives 312.
        textWidth += dx;
        if (textWidth < newWidth)
            textWidth = newWidth;
        widthChanged = true;
        textLayout = new StaticLayout(text, textPaint, textWidth,
                alignment, 1.0f, 0.0f, true);
        // these two layout are support to draw text outline and shadow effect.
        outlineLayout = new StaticLayout(text, outlinePaint, textWidth,
                alignment, 1.0f, 0.0f, true);
        shadowLayout = new StaticLayout(text, shadowPaint, textWidth,
                alignment, 1.0f, 0.0f, true);
        updateBounds(true);
    }

    /**
     * Based on maxWidth rather than the current layout, plus padding and border on both sides.
     */
    public final float getContentWidth() {
        float width = maxWidth + (boundPadding + boundWidth) * 2f;
        return width;
    }

    /**
     * Shrinks textWidth back to the longest line if a drag left it wider. It never widens the
     * width, and it does nothing in full-width mode.
     */
    public final void resetWidth() {
        Logger.info("TextItem", "resetTextWidth");
        if (layoutMode == 1) return;
        final int limit = Math.round(measureMaxLineWidth(textPaint, text));
        if (textWidth > limit) {
            textWidth = limit;
            textLayout = new StaticLayout(text, textPaint, textWidth,
                    alignment, 1.0f, 0.0f, true);
            outlineLayout = new StaticLayout(text, outlinePaint, textWidth,
                    alignment, 1.0f, 0.0f, true);
            shadowLayout = new StaticLayout(text, shadowPaint, textWidth,
                    alignment, 1.0f, 0.0f, true);
            updateBounds(true);
        }
    }

    /**
     * Remaps the corners through the active transform, caches them in mappedPoints, and reports a
     * hit when the touch lies on the same side of all four edges taken clockwise, which also works
     * for a rotated box.
     */
    @Override
    public final boolean containsPoint(float x, float y){
        float[] actualMappedPoints = originalPoints.clone();
        (isFullWidth() ? textMatrix : matrix).mapPoints(actualMappedPoints, originalPoints);

        // A NaN mapping counts as a hit and leaves mappedPoints unchanged.
        if (hasNaN(actualMappedPoints)) {
            // Overlay contains NaN
            return true;
        }

        mappedPoints = actualMappedPoints;

        // Corners P0, P1, P2, P3 in clockwise order
        PointF p0 = new PointF(mappedPoints[0], mappedPoints[1]);
        PointF p1 = new PointF(mappedPoints[2], mappedPoints[3]);
        PointF p2 = new PointF(mappedPoints[4], mappedPoints[5]);
        PointF p3 = new PointF(mappedPoints[6], mappedPoints[7]);

        // Check if touching point is on the same sides of (p0, p1), (p1, p2), (p2, p3), and (p3, p0)
        PointF touchingPoint = new PointF(x, y);
        boolean isB1 = isSameDirection(p0, p1, touchingPoint);
        boolean isB2 = isSameDirection(p1, p2, touchingPoint);
        boolean isB3 = isSameDirection(p2, p3, touchingPoint);
        boolean isB4 = isSameDirection(p3, p0, touchingPoint);

        return isB1 && isB2 && isB3 && isB4;
    }

    /**
     * Adds text fields after the base state; the SaveTextState flag tells restoreState that these
     * keys exist.
     */
    @Override
    public final void saveState() {
        super.saveState();
        state.putBoolean("SaveTextState", true);
        state.putInt("KEY_TEXT_COLOR", textColor);
        state.putString("KEY_TEXT_ALIGNMENT", alignment.toString());
        state.putString("KEY_TEXT_FONT", fontName);
        state.putString("TextItemText", text);

        state.putString("TextItemPos", Arrays.toString(originalPoints));
        state.putString("TextItemMatrixValue", Arrays.toString(getMatrixValues()));
    }

    /**
     * Rebuilds the paints and layouts from the saved colour, alignment, font and text. The points
     * are zeroed first so that updateBounds sees a previous width of 0 and does not shift the
     * restored matrix.
     */
    @Override
    public final void restoreState() {
        super.restoreState();
        boolean restore = state.getBoolean("SaveTextState", false);
        if (restore) {
            textColor = state.getInt("KEY_TEXT_COLOR", Color.WHITE);
            alignment = Layout.Alignment.valueOf(state.getString("KEY_TEXT_ALIGNMENT"));
            fontName = state.getString("KEY_TEXT_FONT");
            typeface = Typeface.createFromAsset(context.getAssets(), fontName);
            text = state.getString("TextItemText");
            java.util.Arrays.fill(originalPoints, 0);
            java.util.Arrays.fill(mappedPoints, 0);
            if (state.getString("TextItemMatrixValue") != null) {
                setMatrixValues(AppUtils2.parseMatrixValues(state.getString("TextItemMatrixValue")));
            }

            createTextLayout();
            createOutlineLayout();
            createShadowLayout();

            updateBounds(true);
        }
    }

    /**
     * Creates a fresh fill paint from the current colour, typeface and textSize in sp, measures
     * textWidth with it, and builds the fill layout.
     */
    private void createTextLayout() {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(AppUtils2.spToPx(context, textSize));
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // resize width for alignment
        textWidth = Math.min(
                Math.round(measureMaxLineWidth(textPaint, text)),
                layoutMode == 1 ? layoutWidth : layoutWidth - sidePadding);

        textLayout = new StaticLayout(text, textPaint, textWidth,
                alignment, 1.0f, 0.0f, true);
    }

    /**
     * The 4sp stroke is centred on the glyph edges, so about 2sp of outline shows around the fill
     * drawn on top.
     */
    private void createOutlineLayout() {
        outlinePaint = new TextPaint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setTypeface(typeface);
        outlinePaint.setTextSize(AppUtils2.spToPx(context, textSize));
        outlinePaint.setStrokeWidth(AppUtils2.spToPx(context, 4));
        outlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // resize width for alignment
        textWidth = Math.min(
                Math.round(measureMaxLineWidth(textPaint, text)),
                layoutMode == 1 ? layoutWidth : layoutWidth - sidePadding);

        // textWidth was measured with textPaint, not outlinePaint, so the outline wraps like the
        // fill; createTextLayout must run first.
        outlineLayout = new StaticLayout(text, outlinePaint, textWidth,
                alignment, 1.0f, 0.0f, true);
    }

    /**
     * A transparent colour with zero alpha hides the glyphs, so only a shadow layer set later in
     * drawText shows. It reuses the textWidth left by the earlier create calls.
     */
    private void createShadowLayout() {
        shadowPaint = new TextPaint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setTypeface(typeface);
        shadowPaint.setTextSize(AppUtils2.spToPx(context, textSize));
        shadowPaint.setStrokeWidth(AppUtils2.spToPx(context, 4));
        shadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setAlpha(0);

        shadowLayout = new StaticLayout(text, shadowPaint, textWidth,
                alignment, 1.0f, 0.0f, true);
    }

    /**
     * Rebuilds originalPoints as the corners clockwise from top-left (indices 0-7) and the centre
     * (8-9), in local coordinates padded by boundPadding+boundWidth, with the left edge at 0 in
     * full-width mode. It then maps them through the active transform into mappedPoints.
     */
    private void updateBounds(boolean resetToLastRatio) {
        // The size before the rebuild, used to keep the centre fixed.
        float prevWidth = originalPoints[2] - originalPoints[0];
        float prevHeight = originalPoints[5] - originalPoints[1];

        float contentWidth = isFullWidth() ? layoutWidth : textLayout.getWidth() + (boundPadding + boundWidth) * 2f;
        float contentHeight = textLayout.getHeight() + (boundPadding + boundWidth) * 2f;

        originalPoints[0] = isFullWidth() ? 0 : -(boundPadding + boundWidth);
        originalPoints[1] = -(boundPadding + boundWidth);
        originalPoints[2] = originalPoints[0] + contentWidth;
        originalPoints[3] = -(boundPadding + boundWidth);
        originalPoints[4] = originalPoints[0] + contentWidth;
        originalPoints[5] = originalPoints[1] + contentHeight;
        originalPoints[6] = isFullWidth() ? 0 : -(boundPadding + boundWidth);
        originalPoints[7] = originalPoints[1] + contentHeight;
        originalPoints[8] = originalPoints[0] + contentWidth / 2.0f;
        originalPoints[9] = originalPoints[1] + contentHeight / 2.0f;

        // keep the content centred relative to the previous bounds
        if (!isFullWidth()) {
            // Pre-translating by half the size change keeps the old centre; a box growing from 200
            // to 240 wide shifts local x by -20.
            if (resetToLastRatio && prevWidth != 0 && prevHeight != 0) {
                matrix.preTranslate((prevWidth - contentWidth) / 2.0f,
                        (prevHeight - contentHeight) / 2.0f);
            }
        }


        ((isFullWidth()) ? textMatrix : matrix).mapPoints(mappedPoints, originalPoints);
    }

    public final void setSelected2(boolean selected) {
        this.selected2 = selected;
    }

    public final void setHasBackground(boolean hasBackground) {
        this.hasBackground = hasBackground;
    }

    /**
     * Scrolls full-width text by speedY local pixels and refreshes mappedPoints; matrix and
     * originalPoints are unchanged.
     */
    public final void moveVertical(float speedY) {
        textMatrix.preTranslate(0, speedY);
        textMatrix.mapPoints(mappedPoints, originalPoints);
    }

}
