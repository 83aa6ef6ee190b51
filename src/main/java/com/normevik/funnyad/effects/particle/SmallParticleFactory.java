/*
 * Builds a batch of eight leaf sprites that share one frame source, context and bounds, each
 * starting at its own random spot and heading.
 */
package com.normevik.funnyad.effects.particle;

import android.content.Context;
import android.graphics.Rect;

import com.normevik.funnyad.effects.BitmapFrames;
import com.normevik.funnyad.effects.sprite.LeafEffect;
import com.normevik.funnyad.effects.sprite.SpriteEffect;

public final class SmallParticleFactory implements ParticleFactory {
    private BitmapFrames source;
    private Context context;

    public SmallParticleFactory(Context context, BitmapFrames source) {
        this.source = source;
        this.context = context;
    }

    @Override
    public final SpriteEffect[] createEffects(Rect bounds) {
        SpriteEffect[] effects = new SpriteEffect[8];

        // Every call makes new leaves, so calling again gives a separate set rather than reusing
        // the earlier one.
        for (int i = 0; i < 8; i++) {
            effects[i] = LeafEffect.create(source, bounds, context);
        }

        return effects;
    }
}
