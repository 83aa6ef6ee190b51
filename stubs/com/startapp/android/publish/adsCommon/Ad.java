// Stand-in for StartApp (com.startapp.android.publish.adsCommon.Ad); the ad service is not part of this build.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
