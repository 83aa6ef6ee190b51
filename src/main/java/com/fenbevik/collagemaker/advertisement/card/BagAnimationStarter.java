/*
 * Runnable posted once during card setup that starts the shopping bag animation on the icon. If
 * loading the animated drawable runs out of memory, it falls back to another drawable resource.
 */
package com.fenbevik.collagemaker.advertisement.card;

import android.graphics.drawable.AnimationDrawable;

import com.bodyeditor.slimbody.perfect.R;

final class BagAnimationStarter implements Runnable {
    final AppWallCard card;
    
    BagAnimationStarter(AppWallCard card) {
        this.card = card;
    }
    
    @Override
    public final void run() {
        try {
            card.icon.setImageResource(R.drawable.shoppingbag);

            ((AnimationDrawable) card.icon.getDrawable()).start();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            card.icon.setImageResource(R.drawable.shoppingbag01);
        }
    }
}
