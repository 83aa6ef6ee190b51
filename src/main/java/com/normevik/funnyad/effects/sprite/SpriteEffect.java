/*
 * Base for animated sprites; draw runs update then drawSprite, so every draw call advances one
 * animation step.
 */
package com.normevik.funnyad.effects.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class SpriteEffect {

    protected abstract void drawSprite(Canvas canvas, Paint paint);

    protected abstract void update();

    public final void draw(Canvas canvas, Paint paint) {
        update();
        drawSprite(canvas, paint);
    }
}
