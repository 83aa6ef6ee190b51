// Stand-in for Facebook Audience Network (com.facebook.ads.NativeBannerAd): a native ad without a main
// image; loading and registering its view work as in NativeAdBase.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public final class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, ImageView iconView) {
        register(view, iconView);
    }
}
