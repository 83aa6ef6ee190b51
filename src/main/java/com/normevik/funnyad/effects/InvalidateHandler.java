/*
 * Drives the particle redraw loop: each message invalidates the view and posts the next one 10 ms
 * later, until ParticlesView.stop() removes message 0.
 */
package com.normevik.funnyad.effects;

import android.os.Handler;
import android.os.Message;

final class InvalidateHandler extends Handler {

    final ParticlesView view;

    InvalidateHandler(ParticlesView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        view.invalidate();
        view.handler.sendEmptyMessageDelayed(0, 10);
    }
}
