/*
 * Invalidates its SlideShineButton once per received message; it never reposts, so each redraw
 * needs a new message.
 */
package com.normevik.funnyad.effects;

import android.os.Handler;
import android.os.Message;

final class ButtonInvalidateHandler extends Handler {

    final SlideShineButton button;

    ButtonInvalidateHandler(SlideShineButton button) {
        this.button = button;
    }

    @Override
    public final void handleMessage(Message msg) {
        button.invalidate();
    }
}
