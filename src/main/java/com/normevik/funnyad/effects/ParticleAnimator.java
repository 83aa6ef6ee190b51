/*
 * Pairs a ValueAnimator timeline with a fixed set of sprite effects. The factory creates the
 * effects once from the bounds, and draw() paints each of them with the shared paint while the
 * animator is started.
 */
package com.normevik.funnyad.effects;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.normevik.funnyad.effects.particle.ParticleFactory;
import com.normevik.funnyad.effects.sprite.SpriteEffect;

public final class ParticleAnimator extends ValueAnimator {

    private SpriteEffect[] shapes;

    private Paint paint;

    private ParticleFactory emitter;

    public ParticleAnimator(ParticleFactory emitter, Rect bounds, Paint paint) {
        this.emitter = emitter;
        setFloatValues(0, 1);
        // One cycle runs from 0 to 1 over 1024 ms; callers set any repeat behaviour.
        setDuration(1024);
        this.paint = paint;
        shapes = emitter.createEffects(bounds);
    }

    public final void draw(Canvas canvas) {
        if (isStarted()) {
            for (SpriteEffect cell : shapes) {
                ((Float) getAnimatedValue()).floatValue();
                cell.draw(canvas, paint);
            }
        }
    }
}
