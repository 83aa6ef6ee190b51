/*
 * Draws a fixed dot and, while an animator exists, a ring whose radius and opacity follow progress
 * from 0 to 1. Each cycle lasts 1200 ms and repeats without end. The animator writes progress and
 * invalidates, and onDraw reads it. Detaching cancels and drops the animator, so startAnimator
 * must be called again after the view is attached anew.
 */
package com.fenbevik.baseutils.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Guide hint: a white dot with a ring that keeps growing out of it and fading, once
 * startAnimator() has been called. The animation stops when the view leaves the window.
 */
public class AnimCircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;

    public AnimCircleView(Context context) {
        this(context, null);
    }

    public AnimCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
    }

    public void startAnimator() {
        // A running animator is kept, so repeated calls don't stack animators or update listeners.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Example: a 300 x 200 view gives centre (150, 100), maxRadius 100 and dot radius 33.3. At
        // progress 0.5 the ring has radius 66.7 and alpha 100.
        float maxRadius = Math.min(cx, cy);
        float dotRadius = maxRadius / 3f;
        paint.setStyle(Paint.Style.FILL);
        // Alpha is set back to 200 each frame because the ring step of the previous frame left it
        // lower.
        paint.setAlpha(200);
        canvas.drawCircle(cx, cy, dotRadius, paint);
        if (animator != null) {
            paint.setAlpha((int) (200 * (1f - progress)));
            canvas.drawCircle(cx, cy, dotRadius + (maxRadius - dotRadius) * progress, paint);
        }
    }
}
