/*
 * Passes a click on the self ad to the mediation listener as onAdClicked. With no listener, the
 * click is dropped.
 */
package com.normevik.zjad;

import com.normevik.baseadlib.request.adapter.AdCallbacks.AdEventListener;

final class ZjClickCallback implements BitmapAdView.Callback {
    final AdEventListener listener;

    ZjClickCallback(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick() {
        if (this.listener != null) {
            this.listener.onAdClicked();
        }
    }
}
