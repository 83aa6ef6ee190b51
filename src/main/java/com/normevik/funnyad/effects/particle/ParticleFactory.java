/*
 * Contract for making a set of sprite effects placed within given bounds.
 */
package com.normevik.funnyad.effects.particle;

import android.graphics.Rect;

import com.normevik.funnyad.effects.sprite.SpriteEffect;

public interface ParticleFactory {
    SpriteEffect[] createEffects(Rect bounds);
}
