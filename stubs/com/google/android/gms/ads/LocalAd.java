// Stand-in helper for Google Mobile Ads: no ad server is reachable in this build, so every request
// is answered on the main thread with a plain local "ad" (LocalAdPage's short text, or a grey image).
package com.google.android.gms.ads;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

public final class LocalAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable callback) {
        MAIN.post(callback);
    }

    public static Drawable image() {
        return new ColorDrawable(Color.GRAY);
    }
}
