// Stand-in for Google Mobile Ads (com.google.android.gms.ads.formats.NativeContentAdView).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

/**
 * setLogoView here only stores the view; the Google Mobile Ads class also registers it with the
 * SDK as the ad's logo asset view.
 */
public final class NativeContentAdView extends NativeAdView {
    View logoView;

    public NativeContentAdView(Context context) {
        super(context);
    }

    public void setLogoView(View view) {
        logoView = view;
    }
}
