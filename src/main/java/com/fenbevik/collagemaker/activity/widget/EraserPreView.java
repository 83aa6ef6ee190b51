package com.fenbevik.collagemaker.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the current brush or eraser size as a circle in the middle of the view, while its size
 * slider is dragged.
 */
public class EraserPreView extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float eraserWidth;

    public EraserPreView(Context context) {
        this(context, null);
    }

    public EraserPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.argb(100, 255, 255, 255));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        strokePaint.setColor(Color.WHITE);
    }

    /**
     * Brush width in pixels, drawn as the circle's diameter.
     */
    public void setEraserWidth(float width) {
        eraserWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = eraserWidth / 2.0F;
        canvas.drawCircle(getWidth() / 2.0F, getHeight() / 2.0F, radius, fillPaint);
        canvas.drawCircle(getWidth() / 2.0F, getHeight() / 2.0F, radius, strokePaint);
    }
}
