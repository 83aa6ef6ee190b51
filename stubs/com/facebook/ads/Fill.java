// Stand-in helper for Facebook Audience Network: the network serves ads only to people who have a
// Facebook app on the device, so a load gets the plain local "ad" when com.facebook.katana or
// com.facebook.lite is installed, and AdError.NO_FILL otherwise; either answer comes on the main
// thread, as the SDK's do.
package com.facebook.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

final class Fill {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs filled when the device can be served, else reports NO_FILL to listener. */
    static void load(Context context, final Ad ad, final AdListener listener, final Runnable filled) {
        final boolean served = hasFacebookApp(context);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (served) {
                    filled.run();
                } else if (listener != null) {
                    listener.onError(ad, AdError.NO_FILL);
                }
            }
        });
    }

    private static boolean hasFacebookApp(Context context) {
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : new String[]{"com.facebook.katana", "com.facebook.lite"}) {
            try {
                packageManager.getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }
}
