/*
 * Draws a swatch as a circle into an offscreen bitmap, then copies it onto the view's canvas. The
 * swatch is either a solid color or a GradientDrawable. setColor and setDrawable switch colorMode
 * and invalidate; the other setters only store their value. The two Paint objects are static: the
 * first instance creates them and all share them, so fillPaint's color is set just before every
 * fill. A checked swatch gets a border ring drawn inside its diameter. state is only kept for
 * callers through getState and setState.
 */
package com.fenbevik.collagemaker.activity.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.view.View;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.utils.AppUtils2;

public final class DrawableCircleView extends View {
    private Drawable background;
    private boolean attached;
    private Bitmap bitmap;
    /**
     * Icon for color -20. setColor(-20) loads it, and it is kept afterwards even if another color
     * is set.
     */
    private Drawable icon;
    private Canvas canvas;
    private boolean checked;
    /**
     * True after setColor and false after setDrawable; it decides which branch onDraw renders.
     */
    private boolean colorMode;
    private int colorValue;
    /**
     * One dp in pixels. It nudges the icon down, shrinks the unchecked gradient's bottom edge, and
     * enlarges the checked color disc.
     */
    private int iconOffset;
    private int size;
    /**
     * Stored only; drawing never reads it.
     */
    private int state;
    private static Paint borderPaint;
    private static Paint fillPaint;

    public DrawableCircleView(Context context) {
        super(context);
        this.colorValue = Color.GRAY;
        this.size = AppUtils2.dpToPx(this.getContext(), 24f);
        this.colorMode = false;
        this.iconOffset = AppUtils2.dpToPx(this.getContext(), 1f);
        // The first construction builds the shared paints, with flag 1 meaning anti-aliasing. The
        // border is 3 dp in that first context's pixels, for every instance.
        if(DrawableCircleView.fillPaint == null) {
            DrawableCircleView.fillPaint = new Paint(1);
            DrawableCircleView.borderPaint = new Paint(1);
            DrawableCircleView.borderPaint.setStrokeWidth(((float)AppUtils2.dpToPx(this.getContext(), 3f)));
            DrawableCircleView.borderPaint.setStyle(Paint.Style.STROKE);
            DrawableCircleView.borderPaint.setColor(Color.parseColor("#487BF9"));
        }

        try {
            // Initial bitmap, which onDraw replaces whenever its width differs from the measured
            // width. A failed allocation is swallowed and leaves the field null.
            this.bitmap = Bitmap.createBitmap(AppUtils2.dpToPx(this.getContext(), (((float)this.size))), AppUtils2.dpToPx(this.getContext(), ((float)this.size)), Bitmap.Config.ARGB_4444);
            this.canvas = new Canvas(this.bitmap);
        }
        catch(Throwable e) {
        }
    }

    public final int getState() {
        return this.state;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final void setSize(int size) {
        if(this.size != size) {
            this.size = size;
        }
    }

    /**
     * Accepts any int color. Only -20 loads the icon, and the vector is created again on each such
     * call.
     */
    public final void setColor(int color) {
        this.colorMode = true;
        this.colorValue = color;
        // -20 stands for the "no color" option, shown with an icon
        if(color == -20) {
            this.icon = VectorDrawableCompat.create(this.getResources(), R.drawable.ic_text_none, null);
        }

        this.invalidate();
    }

    /**
     * onDraw renders the drawable only when it is a GradientDrawable; null or any other type
     * leaves just a transparent circle.
     */
    public final void setDrawable(Drawable drawable) {
        this.colorMode = false;
        this.background = drawable;
        this.invalidate();
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
    }

    public final void setChecked(boolean checked) {
        if(checked != this.checked) {
            this.checked = checked;
        }
    }

    @Override
    protected final void onDraw(Canvas target) {
        // Rebuilds the bitmap when it is missing or the width changed; a change in height alone
        // keeps the old bitmap. When bitmap was null, a failed createBitmap keeps it null and
        // drawing is skipped.
        if(this.bitmap == null || this.bitmap.getWidth() != this.getMeasuredWidth()) {
            if(this.bitmap != null) {
                this.bitmap.recycle();
                this.bitmap = null;
            }

            try {
                this.bitmap = Bitmap.createBitmap(this.getMeasuredWidth(), this.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                this.canvas = new Canvas(this.bitmap);
            }
            catch(Throwable e) {
            }
        }

        if(this.bitmap != null) {
            // Clears to transparent so the previous draw's disc, icon and ring do not remain.
            this.bitmap.eraseColor(0);
            if(this.colorMode) {
                if(this.colorValue == -20) {
                    // The option is shown as a white disc (-1) with the icon centered on it.
                    DrawableCircleView.fillPaint.setColor(-1);
                    this.canvas.drawCircle(((float)(this.getMeasuredWidth() / 2)), ((float)(this.getMeasuredHeight() / 2)), ((float)(this.size / 2)), DrawableCircleView.fillPaint);
                    if(this.icon != null) {
                        int centerX = this.getMeasuredWidth() / 2;
                        int centerY = this.getMeasuredHeight() / 2;
                        int iconHeight = this.icon.getIntrinsicHeight();
                        int iconWidth = this.icon.getIntrinsicWidth();
                        // Centers the icon at its intrinsic size, shifted down by iconOffset.
                        // Center (50, 50), a 24x24 icon and offset 3 give bounds (38, 41, 62, 65).
                        this.icon.setBounds(centerX - iconWidth / 2, centerY - iconHeight / 2 + this.iconOffset, iconWidth / 2 + centerX, iconHeight / 2 + centerY + this.iconOffset);
                        this.icon.draw(this.canvas);
                    }

                    if(this.checked) {
                        this.canvas.drawCircle(((float)(this.getMeasuredWidth() / 2)), ((float)(this.getMeasuredHeight() / 2)), ((((float)this.size)) - DrawableCircleView.borderPaint.getStrokeWidth()) / 2f, DrawableCircleView.borderPaint);
                    }
                }
                else {
                    DrawableCircleView.fillPaint.setColor(this.colorValue);
                    if(this.checked) {
                        // The checked fill is a smaller disc, so a gap separates it from the ring.
                        // Its radius is (size - 4 * stroke + iconOffset) / 2: size 60, stroke 6
                        // and offset 2 give 19. The ring's radius is 27, so its inner edge sits at
                        // 24.
                        this.canvas.drawCircle(((float)(this.getMeasuredWidth() / 2)), ((float)(this.getMeasuredHeight() / 2)), ((((float)this.size)) - DrawableCircleView.borderPaint.getStrokeWidth() * 4f + (((float)this.iconOffset))) / 2f, DrawableCircleView.fillPaint);
                        this.canvas.drawCircle(((float)(this.getMeasuredWidth() / 2)), ((float)(this.getMeasuredHeight() / 2)), ((((float)this.size)) - DrawableCircleView.borderPaint.getStrokeWidth()) / 2f, DrawableCircleView.borderPaint);
                    }
                    else {
                        this.canvas.drawCircle(((float)(this.getMeasuredWidth() / 2)), ((float)(this.getMeasuredHeight() / 2)), ((float)(this.size / 2)), DrawableCircleView.fillPaint);
                    }
                }
            }
            else {
                // Color 0 is fully transparent, so this circle adds nothing visible; the gradient
                // below supplies the swatch's look.
                DrawableCircleView.fillPaint.setColor(0);
                this.canvas.drawCircle(((float)(this.getMeasuredWidth() / 2)), ((float)(this.getMeasuredHeight() / 2)), ((float)(this.size / 2)), DrawableCircleView.fillPaint);
                if(this.background != null && this.background instanceof GradientDrawable) {
                    int centerX = this.getMeasuredWidth() / 2;
                    int centerY = this.getMeasuredHeight() / 2;
                    // A checked gradient is inset by twice the border width on each side to leave
                    // room for the ring; an unchecked one loses iconOffset at the bottom instead.
                    int inset = this.checked ? (((int)DrawableCircleView.borderPaint.getStrokeWidth())) : 0;
                    int bottomShift = this.checked ? 0 : this.iconOffset;
                    // Bounds form a square as wide as the height, centered horizontally. A 120x100
                    // view, unchecked, with offset 3 gives (10, 0, 110, 97). setShape(1) then
                    // makes the gradient an oval, which in that square is a circle.
                    this.background.setBounds(centerX - centerY + inset * 2, inset * 2, centerX + centerY - inset * 2, centerY * 2 - inset * 2 - bottomShift);
                    ((GradientDrawable)this.background).setShape(1);
                    this.background.draw(this.canvas);
                    if(this.checked) {
                        // The ring radius (size - stroke) / 2 keeps the stroke inside the
                        // diameter, the same as the color branch.
                        this.canvas.drawCircle(((float)(this.getMeasuredWidth() / 2)), ((float)(this.getMeasuredHeight() / 2)), ((((float)this.size)) - DrawableCircleView.borderPaint.getStrokeWidth()) / 2f, DrawableCircleView.borderPaint);
                    }
                }
            }

            // The bitmap is drawn at the view's origin with no scaling.
            target.drawBitmap(this.bitmap, 0f, 0f, null);
        }
    }
}
