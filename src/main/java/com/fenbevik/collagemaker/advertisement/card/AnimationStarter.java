/*
 * Runnable posted to the card's icon when the card becomes visible, which sets the shopping bag
 * animation drawable and starts it.
 */
package com.fenbevik.collagemaker.advertisement.card;

import android.graphics.drawable.AnimationDrawable;

import com.bodyeditor.slimbody.perfect.R;

final class AnimationStarter implements Runnable {
    final AppWallCard card;
    
    AnimationStarter(AppWallCard card) {
        this.card = card;
    }
    
    @Override
    public final void run() {
        card.icon.setImageResource(R.drawable.shoppingbag);
        ((AnimationDrawable) card.icon.getDrawable()).start();
    }
}
