// Stand-in for StartApp (com.startapp.android.publish.adsCommon.StartAppSDK); the ad service is
// not part of this build, so init does nothing.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppSDK {
    public static void init(Activity activity, String appId, boolean returnAdsEnabled) {
    }
}
