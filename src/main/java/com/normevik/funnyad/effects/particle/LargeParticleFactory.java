/*
 * Builds a batch of 25 bubble sprites that share one frame source, context and bounds, each with
 * its own random start, heading and size.
 */
package com.normevik.funnyad.effects.particle;

import android.content.Context;
import android.graphics.Rect;

import com.normevik.funnyad.effects.BitmapFrames;
import com.normevik.funnyad.effects.sprite.BubbleEffect;
import com.normevik.funnyad.effects.sprite.SpriteEffect;

public final class LargeParticleFactory implements ParticleFactory {
    private BitmapFrames source;
    private Context context;

    public LargeParticleFactory(Context context, BitmapFrames source) {
        this.source = source;
        this.context = context;
    }

    @Override
    public final SpriteEffect[] createEffects(Rect bounds) {
        SpriteEffect[] effects = new SpriteEffect[25];

        // Every call makes new bubbles, so calling again gives a separate set rather than reusing
        // the earlier one.
        for (int i = 0; i < 25; i++) {
            effects[i] = BubbleEffect.create(source, bounds, context);
        }

        return effects;
    }
}
