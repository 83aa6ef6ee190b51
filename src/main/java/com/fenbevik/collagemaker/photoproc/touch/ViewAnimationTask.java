/*
 * Base for view animations run as a Runnable. It holds the target view, the start and end
 * positions, and the from and to values, and turns elapsed time since construction into eased
 * progress. Subclasses supply the duration and the run body.
 */
package com.fenbevik.collagemaker.photoproc.touch;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public abstract class ViewAnimationTask implements Runnable
{
    protected final float startPosition;
    protected final float endPosition;
    protected final float fromValue;
    protected final float toValue;
    protected final View view;
    protected final long startTime;
    private final Interpolator interpolator;
    
    public ViewAnimationTask(final View view, final float startPosition, final float endPosition, final float fromValue, final float toValue) {
        this.interpolator = new AccelerateDecelerateInterpolator();
        this.view = view;
        this.fromValue = fromValue;
        this.toValue = toValue;
        // Captured at construction, so progress counts from when the task was created, not from
        // its first run.
        this.startTime = System.currentTimeMillis();
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }
    
    protected abstract int getDuration();
    
    /**
     * Elapsed time over getDuration(), capped at 1, is passed through the accelerate-decelerate
     * curve. Example: with a 200 ms duration, 100 ms gives 0.5, which the curve maps to 0.5; 300
     * ms is capped to 1.
     */
    protected final float getProgress() {
        return this.interpolator.getInterpolation(Math.min(1.0f, 1.0f * (System.currentTimeMillis() - this.startTime) / this.getDuration()));
    }
}
