/*
 * Draws a color swatch as a filled circle into an offscreen bitmap, then copies that bitmap onto
 * the view's canvas. The three Paint objects are static: the first instance creates them and every
 * instance shares them, so each draw sets the fill and stroke colors right before using them. The
 * circle's diameter comes from size, which starts as 24 dp in pixels, while the bitmap follows the
 * view's measured size. setCircleSize and setChecked only store their value; setCircleColor also
 * invalidates.
 */
package com.fenbevik.collagemaker.activity.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.fenbevik.collagemaker.utils.AppUtils2;

public final class ColorCircleView extends View {
    /**
     * Shared by every instance; onDraw sets its color on each draw, so concurrent swatches never
     * keep separate fill colors.
     */
    private static Paint fillPaint;
    private static Paint linePaint;
    private static Paint strokePaint;
    private boolean attached;
    private Bitmap bitmap;
    private Canvas canvas;
    private boolean checked;
    private int color;
    /**
     * Circle diameter in pixels, independent of the view's measured size; the circle is centered
     * in whatever space the view gets.
     */
    private int size;

    public ColorCircleView(Context context) {
        super(context);
        this.color = Color.GRAY;
        this.size = AppUtils2.dpToPx(this.getContext(), 24.0f);
        // The first construction builds the shared paints, with flag 1 meaning anti-aliasing.
        // Stroke widths use that first context's dp conversion for all later instances.
        if(ColorCircleView.fillPaint == null) {
            ColorCircleView.fillPaint = new Paint(1);
            ColorCircleView.strokePaint = new Paint(1);
            ColorCircleView.strokePaint.setStrokeWidth(((float)AppUtils2.dpToPx(this.getContext(), 2.0f)));
            ColorCircleView.strokePaint.setStyle(Paint.Style.STROKE);
            ColorCircleView.strokePaint.setColor(Color.parseColor("#484848"));
            ColorCircleView.linePaint = new Paint(1);
            ColorCircleView.linePaint.setColor(Color.RED);
            ColorCircleView.linePaint.setStrokeWidth(((float)AppUtils2.dpToPx(this.getContext(), 2.0f)));
            ColorCircleView.linePaint.setStyle(Paint.Style.STROKE);
        }

        try {
            // Initial bitmap, which onDraw replaces whenever its width differs from the measured
            // width. A failed allocation is swallowed and leaves the field null.
            this.bitmap = Bitmap.createBitmap(AppUtils2.dpToPx(this.getContext(), ((float)this.size)), AppUtils2.dpToPx(this.getContext(), ((float)this.size)), Bitmap.Config.ARGB_4444);
            this.canvas = new Canvas(this.bitmap);
        }
        catch(Throwable e) {
        }
    }

    /**
     * Does not invalidate; the new diameter shows at the next redraw.
     */
    public final void setCircleSize(int size) {
        if(this.size != size) {
            this.size = size;
        }
    }

    public final void setCircleColor(int color) {
        this.color = color;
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

    /**
     * Does not invalidate; the ring state shows at the next redraw.
     */
    public final void setChecked(boolean checked) {
        if(checked != this.checked) {
            this.checked = checked;
        }
    }

    @Override
    protected final void onDraw(Canvas target) {
        // Rebuilds the bitmap when it is missing or the width changed; a change in height alone
        // keeps the old bitmap. When bitmap was null, a failed createBitmap keeps it null and the
        // draw below is skipped.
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

        ColorCircleView.fillPaint.setColor(this.color);
        if(this.bitmap != null) {
            // Clears to transparent so the previous draw's circle, line and ring do not remain.
            this.bitmap.eraseColor(0);
            // Radius uses integer division: size 63 gives a radius of 31.
            this.canvas.drawCircle(((float)(this.getMeasuredWidth() / 2)), ((float)(this.getMeasuredHeight() / 2)), ((float)(this.size / 2)), ColorCircleView.fillPaint);
            // White gets a red diagonal line and a grey ring
            if(this.color == -1) {
                // The line's endpoints are offset equally on both axes from the center, so it runs
                // from top-left to bottom-right.
                float centerX = this.getMeasuredWidth() / 2;
                float centerY = this.getMeasuredHeight() / 2;
                float offset = (float)((this.size / 2 - 5) * Math.sin(Math.toRadians(45.0)));
                this.canvas.drawLine(centerX - offset, centerY - offset, centerX + offset, centerY + offset, ColorCircleView.linePaint);
                ColorCircleView.strokePaint.setColor(Color.parseColor("#C8C8C8"));
                // A radius of (size - strokeWidth) / 2 keeps the stroke, which is centered on its
                // path, inside the diameter. Size 60 and stroke 6 give radius 27, so the outer
                // edge lands at 30.
                this.canvas.drawCircle(((float)(this.getMeasuredWidth() / 2)), ((float)(this.getMeasuredHeight() / 2)), ((((float)this.size)) - ColorCircleView.strokePaint.getStrokeWidth()) / 2f, ColorCircleView.strokePaint);
            }
            else if(this.checked) {
                ColorCircleView.strokePaint.setColor(Color.parseColor("#FFFFFF"));
                this.canvas.drawCircle(((float)(this.getMeasuredWidth() / 2)), ((float)(this.getMeasuredHeight() / 2)), ((((float)this.size)) - ColorCircleView.strokePaint.getStrokeWidth()) / 2f, ColorCircleView.strokePaint);
            }

            // The bitmap is drawn at the view's origin with no scaling.
            target.drawBitmap(this.bitmap, 0f, 0f, null);
        }
    }
}
