// Stand-in helper for Google Mobile Ads: no ad server is reachable in this build, so every
// request is answered on the main thread with ERROR_CODE_NO_FILL, as the SDK does when it has no ad.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable callback) {
        MAIN.post(callback);
    }
}
