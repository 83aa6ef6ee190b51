// Stand-in for Google Mobile Ads (com.google.android.gms.ads.formats.NativeAppInstallAdView).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

/**
 * setIconView here only stores the view; the Google Mobile Ads class also registers it with the
 * SDK as the ad's icon asset view.
 */
public final class NativeAppInstallAdView extends NativeAdView {
    View iconView;

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public void setIconView(View view) {
        iconView = view;
    }
}
