// Stand-in for Facebook Audience Network (com.facebook.ads.NativeAd): a native ad with a main image;
// registering its view shows the local ad image in the media view (see NativeAdBase).
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public final class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, ImageView iconView) {
        register(view, iconView);
        if (mediaView != null) {
            ImageView image = new ImageView(mediaView.getContext());
            image.setImageDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.GRAY));
            mediaView.removeAllViews();
            mediaView.addView(image, new android.widget.FrameLayout.LayoutParams(-1, -1));
        }
    }
}
