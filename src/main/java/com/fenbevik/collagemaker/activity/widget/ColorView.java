/*
 * The swatch keeps the code string it was given, so a caller can read back which color it shows,
 * and it draws itself at 40dp unless a parent constrains it.
 */
package com.fenbevik.collagemaker.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round swatch of one color given as a code such as "#RRGGBB"; a selected swatch gets a ring
 * around it.
 */
public class ColorView extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String colorString;
    private boolean colorSelected;

    public ColorView(Context context) {
        this(context, null);
    }

    public ColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2.0F * density);
        ringPaint.setColor(Color.rgb(72, 72, 72));
    }

    public String getColorString() {
        return colorString;
    }

    public void setColor(String color) {
        colorString = color;
        // Color.parseColor throws IllegalArgumentException for an unknown code; colorString has
        // already changed by then while the fill keeps its old color.
        fillPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setColorSelected(boolean selected) {
        colorSelected = selected;
        invalidate();
    }

    /** 40dp square unless the parent asks for less: the adapter inflates it without a parent, dropping the layout's size. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(40.0F * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2.0F;
        float cy = getHeight() / 2.0F;
        // For example an 80px view at density 2 has a 4px stroke, giving a ring radius of 36; a
        // selected swatch's fill then shrinks to 28, leaving a gap inside the ring.
        float radius = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        if (colorSelected) {
            canvas.drawCircle(cx, cy, radius, ringPaint);
            radius -= ringPaint.getStrokeWidth() * 2.0F;
        }
        // No fill is drawn until setColor has been called.
        if (colorString != null) {
            canvas.drawCircle(cx, cy, radius, fillPaint);
        }
    }
}
