// Stand-in helper for Facebook Audience Network: no ad server is reachable in this build, so every
// load is answered on the main thread with AdError.NO_FILL, as the SDK does when it has no ad.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static void report(final Ad ad, final AdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(ad, AdError.NO_FILL);
                }
            }
        });
    }
}
