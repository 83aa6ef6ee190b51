/*
 * Forwards a click to the owner's current FunnyAdListener.onClick, looked up at click time, so
 * nothing happens while the listener is null.
 */
package com.normevik.funnyad;

import android.view.View;

final class AdClickListener implements View.OnClickListener {

    final FunnyAd owner;

    AdClickListener(FunnyAd owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onClick();
        }
    }
}
