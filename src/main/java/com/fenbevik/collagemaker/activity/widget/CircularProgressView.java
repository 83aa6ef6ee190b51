/*
 * Animation state lives in fields that onDraw reads each frame, while three animator slots hold
 * whatever is running so stopAnimation can cancel it. restartAnimation is the single entry point
 * that rebuilds the animators; it runs when the view is attached, when it turns visible and when
 * the mode flips, and it does nothing while the view is hidden or detached. setProgress only
 * stores its target in indeterminate mode, and the determinate restart animates up to that stored
 * target.
 */
package com.fenbevik.collagemaker.activity.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Ring-shaped progress indicator. Indeterminate mode runs a looping arc that grows, shrinks and
 * turns; determinate mode draws an arc of currentProgress / maxProgress of the circle and animates
 * toward each new value. The animators write the drawing fields through the CircularProgress*
 * listeners.
 */
public class CircularProgressView extends View {
    /**
     * Shortest arc, in degrees, shown in indeterminate mode; each step grows the arc from this
     * value and shrinks it back to it.
     */
    private static final float INDETERMINATE_MIN_SWEEP = 15.0F;
    /**
     * Length in milliseconds of one whole indeterminate loop of ANIM_STEPS steps, each split into
     * two equal halves.
     */
    private static final int ANIM_DURATION = 4000;
    private static final int ANIM_STEPS = 3;
    private static final int ANIM_SWOOP_DURATION = 5000;
    private static final int ANIM_SYNC_DURATION = 500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int size;
    private int thickness;
    private int color = Color.rgb(29, 29, 29);
    private boolean indeterminate = true;
    private float maxProgress = 100.0F;
    /**
     * Target given to setProgress and returned by getCurrentProgress; currentProgress is the
     * animated value that is actually drawn.
     */
    private float actualProgress;

    float currentProgress;
    float startAngle = -90.0F;
    float sweepAngle;
    float rotationOffset;
    final List<Object> listeners = new ArrayList<>();

    private ValueAnimator startAngleRotate;
    private ValueAnimator progressAnimator;
    private AnimatorSet indeterminateAnimator;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A 3dp stroke, for example 6px at density 2.
        thickness = (int) (3.0F * getResources().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        updatePaint();
    }

    private void updatePaint() {
        paint.setColor(color);
        paint.setStrokeWidth(thickness);
    }

    private void updateBounds() {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        // The oval is inset by a full stroke width so the stroke, centred on the oval's edge,
        // stays inside the view; for example size 100, no padding and thickness 6 give an oval
        // from 6 to 94.
        bounds.set(paddingLeft + thickness, paddingTop + thickness,
                size - paddingLeft - thickness, size - paddingTop - thickness);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int xPad = getPaddingLeft() + getPaddingRight();
        int yPad = getPaddingTop() + getPaddingBottom();
        int width = getMeasuredWidth() - xPad;
        int height = getMeasuredHeight() - yPad;
        // Keeps the view square on the smaller side; for example a measured 200 by 120 with no
        // padding becomes 120 by 120.
        size = Math.min(width, height);
        setMeasuredDimension(size + xPad, size + yPad);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        size = Math.min(w, h);
        updateBounds();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indeterminate) {
            canvas.drawArc(bounds, startAngle + rotationOffset, sweepAngle, false, paint);
        } else {
            // For example currentProgress 25 of maxProgress 100 gives 90 degrees, drawn from
            // startAngle, which starts at the top (-90).
            float sweep = currentProgress / maxProgress * 360.0F;
            canvas.drawArc(bounds, startAngle, sweep, false, paint);
        }
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public void setIndeterminate(boolean indeterminate) {
        boolean changed = this.indeterminate != indeterminate;
        this.indeterminate = indeterminate;
        // Rebuilding only on a real change keeps repeated calls with the same value from
        // restarting the loop.
        if (changed) {
            restartAnimation();
        }
    }

    public void setColor(int color) {
        this.color = color;
        updatePaint();
        invalidate();
    }

    public float getCurrentProgress() {
        return actualProgress;
    }

    public void setProgress(float progress) {
        actualProgress = progress;
        if (!indeterminate) {
            // Cancelling first makes the new animation start from the value drawn right now; for
            // example a move from 20 to 60 runs over 500 ms with no jump.
            if (progressAnimator != null && progressAnimator.isRunning()) {
                progressAnimator.cancel();
            }
            progressAnimator = ValueAnimator.ofFloat(currentProgress, progress);
            progressAnimator.setDuration(ANIM_SYNC_DURATION);
            progressAnimator.setInterpolator(new LinearInterpolator());
            progressAnimator.addUpdateListener(new CircularProgressSweepListener(this));
            progressAnimator.addListener(new CircularProgressEndListener(this, progress));
            progressAnimator.start();
        }
        invalidate();
    }

    /**
     * Stops whatever runs and starts the animation of the current mode from its first frame.
     */
    void restartAnimation() {
        stopAnimation();
        // Nothing runs while hidden or detached; onAttachedToWindow and setVisibility(VISIBLE)
        // call this again later.
        if (getVisibility() != VISIBLE || !isAttachedToWindow()) {
            return;
        }
        if (!indeterminate) {
            startAngle = -90.0F;
            // Runs one full turn, from -90 to 270, over 5000 ms, slowing toward the end.
            startAngleRotate = ValueAnimator.ofFloat(-90.0F, 270.0F);
            startAngleRotate.setDuration(ANIM_SWOOP_DURATION);
            startAngleRotate.setInterpolator(new DecelerateInterpolator(2.0F));
            startAngleRotate.addUpdateListener(new CircularProgressOffsetListener(this));
            startAngleRotate.start();

            // The determinate arc is redrawn from empty up to the stored target.
            currentProgress = 0.0F;
            progressAnimator = ValueAnimator.ofFloat(currentProgress, actualProgress);
            progressAnimator.setDuration(ANIM_SYNC_DURATION);
            progressAnimator.setInterpolator(new LinearInterpolator());
            progressAnimator.addUpdateListener(new CircularProgressSweepListener(this));
            progressAnimator.start();
        } else {
            startAngle = -90.0F;
            rotationOffset = 0.0F;
            sweepAngle = INDETERMINATE_MIN_SWEEP;
            indeterminateAnimator = new AnimatorSet();
            AnimatorSet previous = null;
            // Each step is chained after the one before it, so the three steps play one after
            // another.
            for (int step = 0; step < ANIM_STEPS; step++) {
                AnimatorSet stepSet = createIndeterminateAnimator(step);
                AnimatorSet.Builder builder = indeterminateAnimator.play(stepSet);
                if (previous != null) {
                    builder.after(previous);
                }
                previous = stepSet;
            }
            indeterminateAnimator.addListener(new CircularProgressCancelListener(this));
            indeterminateAnimator.start();
        }
    }

    /**
     * One step of the indeterminate loop: the front end extends while the arc turns, then the
     * back end retracts while the front end stays put.
     */
    private AnimatorSet createIndeterminateAnimator(float step) {
        // With 3 steps this is 360 * 2 / 3 + 15 = 255 degrees.
        float maxSweep = 360.0F * (ANIM_STEPS - 1) / ANIM_STEPS + INDETERMINATE_MIN_SWEEP;
        // The steps begin at -90, 150 and 390 degrees, so each one starts where the previous arc
        // ended after growing by 240 degrees.
        float start = -90.0F + step * (maxSweep - INDETERMINATE_MIN_SWEEP);
        // Integer division gives 4000 / 3 / 2 = 666 ms for each half of a step.
        int duration = ANIM_DURATION / ANIM_STEPS / 2;

        ValueAnimator frontEndExtend = ValueAnimator.ofFloat(INDETERMINATE_MIN_SWEEP, maxSweep);
        frontEndExtend.setDuration(duration);
        frontEndExtend.setInterpolator(new DecelerateInterpolator(1.0F));
        frontEndExtend.addUpdateListener(new CircularProgressValueListener(this));

        // Step 0 rotates from 0 to 120 in its first half and 120 to 240 in its second; over all
        // three steps the rotation covers 0 to 720 degrees.
        ValueAnimator rotateAnimator1 = ValueAnimator.ofFloat(step * 720.0F / ANIM_STEPS,
                (step + 0.5F) * 720.0F / ANIM_STEPS);
        rotateAnimator1.setDuration(duration);
        rotateAnimator1.setInterpolator(new LinearInterpolator());
        rotateAnimator1.addUpdateListener(new CircularProgressAlphaListener(this));

        ValueAnimator backEndRetract = ValueAnimator.ofFloat(maxSweep, INDETERMINATE_MIN_SWEEP);
        backEndRetract.setDuration(duration);
        backEndRetract.setInterpolator(new DecelerateInterpolator(1.0F));
        backEndRetract.addUpdateListener(new CircularProgressCombinedListener(this, start, maxSweep));

        ValueAnimator rotateAnimator2 = ValueAnimator.ofFloat((step + 0.5F) * 720.0F / ANIM_STEPS,
                (step + 1.0F) * 720.0F / ANIM_STEPS);
        rotateAnimator2.setDuration(duration);
        rotateAnimator2.setInterpolator(new LinearInterpolator());
        rotateAnimator2.addUpdateListener(new CircularProgressScaleListener(this));

        AnimatorSet set = new AnimatorSet();
        set.play(frontEndExtend).with(rotateAnimator1);
        // The shrinking half starts only after the first rotation ends, so a step lasts about 1332
        // ms.
        set.play(backEndRetract).with(rotateAnimator2).after(rotateAnimator1);
        return set;
    }

    /**
     * Each animator is cancelled and cleared, so the next restart builds fresh ones.
     */
    private void stopAnimation() {
        if (startAngleRotate != null) {
            startAngleRotate.cancel();
            startAngleRotate = null;
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        if (indeterminateAnimator != null) {
            indeterminateAnimator.cancel();
            indeterminateAnimator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    public void setVisibility(int visibility) {
        // The old visibility is read before the change so that animations restart or stop only on
        // a real change.
        int current = getVisibility();
        super.setVisibility(visibility);
        if (visibility != current) {
            if (visibility == VISIBLE) {
                restartAnimation();
            } else {
                stopAnimation();
            }
        }
    }
}
