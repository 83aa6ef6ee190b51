/*
 * Draws its own seek bar: a grey track, a dark highlight from the start point to the thumb, an
 * optional centre dot, the thumb and a caption above it. Measuring, drawing and touch mapping all
 * use thumbRadius, trackLeft, trackWidth and trackY, so the drawn thumb and the touched value
 * agree. Touches map x to a whole value from 0 to 100 and report start, change and stop to the one
 * listener. setProgress and the other setters only redraw.
 */
package com.fenbevik.collagemaker.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Seek bar whose highlighted part runs from a start point (0 = left end, 0.5 = middle) to the
 * thumb, with a text label drawn above the thumb. Progress runs from 0 to getMaxValue().
 */
public class StartPointSeekBar extends View {
    private static final double MAX_VALUE = 100.0D;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * Stays within 0..MAX_VALUE. Touch sets only whole numbers, while setProgress also accepts
     * fractions.
     */
    private double progress;
    /**
     * A fraction of the track; not clamped here.
     */
    private float startPoint;
    private boolean centerMode;
    /**
     * Caption over the thumb; null skips drawing it.
     */
    private String progressText = "";
    private SeekBarListener listener;

    public interface SeekBarListener {
        void onProgressChanged(double value);

        void onStartTrackingTouch(StartPointSeekBar seekBar);

        void onStopTrackingTouch();
    }

    public StartPointSeekBar(Context context) {
        this(context, null);
    }

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.rgb(200, 200, 200));
        trackPaint.setStrokeWidth(2.0F * density);
        progressPaint.setColor(Color.rgb(72, 72, 72));
        progressPaint.setStrokeWidth(2.0F * density);
        thumbPaint.setColor(Color.rgb(72, 72, 72));
        textPaint.setColor(Color.rgb(72, 72, 72));
        textPaint.setTextSize(12.0F * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSeekBarChangeListener(SeekBarListener listener) {
        this.listener = listener;
    }

    public double getMaxValue() {
        return MAX_VALUE;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double value) {
        progress = Math.max(0.0D, Math.min(MAX_VALUE, value));
        invalidate();
    }

    public void setProgressText(String text) {
        progressText = text;
        invalidate();
    }

    /**
     * Where the highlight starts, as a fraction of the bar: 0 for the left end, 0.5 for the middle.
     */
    public void setStartPoint(float point) {
        startPoint = point;
        invalidate();
    }

    /**
     * In center mode the middle of the bar is marked as the neutral value.
     */
    public void setCenterMode(boolean center) {
        centerMode = center;
        invalidate();
    }

    private float thumbRadius() {
        return 8.0F * density;
    }

    private float trackLeft() {
        // The track is inset by the thumb radius at each end, so a thumb at 0 or 100 stays inside
        // the view.
        return getPaddingLeft() + thumbRadius();
    }

    private float trackWidth() {
        return getWidth() - getPaddingRight() - thumbRadius() - trackLeft();
    }

    private float trackY() {
        // The track sits 1.5 radii above the bottom padding, which leaves room above it for the
        // caption.
        return getHeight() - getPaddingBottom() - thumbRadius() * 1.5F;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Three radii plus 1.5 text sizes plus padding; at density 2 that is 48 + 36 = 84 px
        // before padding. resolveSize honours an exact or at-most height from the parent.
        int desiredHeight = (int) (thumbRadius() * 3.0F + textPaint.getTextSize() * 1.5F)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = trackLeft();
        float width = trackWidth();
        float y = trackY();
        // With left 16, width 200, progress 25 and startPoint 0.5, thumbX is 66 and startX is 116.
        // drawLine works in either direction, so a thumb left of the start highlights leftward.
        float thumbX = left + (float) (progress / MAX_VALUE) * width;
        float startX = left + startPoint * width;
        canvas.drawLine(left, y, left + width, y, trackPaint);
        canvas.drawLine(startX, y, thumbX, y, progressPaint);
        if (centerMode) {
            float centerX = left + width / 2.0F;
            // A dot a third of the thumb radius marks the middle of the track.
            canvas.drawCircle(centerX, y, thumbRadius() / 3.0F, progressPaint);
        }
        // Set on every draw because one paint serves both states; alpha 100 dims a disabled thumb.
        thumbPaint.setAlpha(isEnabled() ? 255 : 100);
        canvas.drawCircle(thumbX, y, thumbRadius(), thumbPaint);
        if (progressText != null) {
            // The baseline sits 1.5 radii above the track, half a radius clear of the thumb's top.
            canvas.drawText(progressText, thumbX, y - thumbRadius() * 1.5F, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar consumes no touches.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    // Start is reported before the jump below, so the listener sees start first
                    // and then change.
                    listener.onStartTrackingTouch(this);
                }
                trackTouch(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel apply the last x too, then release the parent and report the stop.
                trackTouch(event.getX());
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onStopTrackingTouch();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void trackTouch(float x) {
        float width = trackWidth();
        // Width is 0 or less before layout, or when padding fills the view; touches are ignored
        // then.
        if (width <= 0.0F) {
            return;
        }
        // The offset from the track's left, over the width, is scaled to 0..100 and rounded: with
        // left 16 and width 200, x 66 gives 25. Touches past either end clamp to 0 or 100.
        double value = Math.round((x - trackLeft()) / width * MAX_VALUE);
        value = Math.max(0.0D, Math.min(MAX_VALUE, value));
        // Unchanged values, such as further drags past an end, do not call the listener.
        if (value != progress) {
            progress = value;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(progress);
            }
        }
    }
}
