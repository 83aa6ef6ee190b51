/*
 * Custom view that hosts particle animators and redraws itself on a 10 ms handler loop while they
 * run. start() launches every animator and the loop, and stop() cancels both. Window attach,
 * detach and visibility changes call these, so the effect runs only while the view is attached and
 * visible. onDraw lets each animator paint onto the canvas.
 */
package com.normevik.funnyad.effects;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ParticlesView extends View {

    /**
     * The list only grows, because addAnimators appends; calling it twice keeps both sets.
     */
    private List<ParticleAnimator> animators = new ArrayList<>();

    private boolean attached;

    /**
     * 用于重绘
     */
    Handler handler = new InvalidateHandler(this);

    public ParticlesView(Context context) {
        super(context);
    }

    public ParticlesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParticlesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ParticlesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public final void addAnimators(List<ParticleAnimator> animators) {
        if (animators != null) {
            this.animators.addAll(animators);
        }
    }

    /**
     * Throws on an empty list, which is why the lifecycle hooks check isEmpty first.
     */
    public final void start() {
        if (animators.isEmpty()) {
            throw new IllegalStateException("Must add at least one animator");
        }
        for (ParticleAnimator animator : animators) {
            animator.start();
        }
        // Removing any pending message before posting keeps a single redraw loop when start() is
        // called again, for example by both FunnyAd.show() and a visibility change.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 10);
    }

    public final void stop() {
        handler.removeMessages(0);
        if (!animators.isEmpty()) {
            for (ParticleAnimator animator : animators) {
                animator.cancel();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ParticleAnimator animator : animators) {
            animator.draw(canvas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Animators are often added after attachment, so this start happens only when they already
        // exist, as on a re-attach.
        if (!animators.isEmpty()) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        stop();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (attached) {
            if (visibility == VISIBLE) {
                if (!animators.isEmpty()) {
                    start();
                }
            } else {
                stop();
            }
        }
    }
}
