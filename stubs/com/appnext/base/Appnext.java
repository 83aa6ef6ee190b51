// Stand-in for Appnext (com.appnext.base.Appnext); the ad service is not part of this build, so
// init does nothing.
package com.appnext.base;

import android.content.Context;

public class Appnext {
    public static void init(Context context) {
    }
}
