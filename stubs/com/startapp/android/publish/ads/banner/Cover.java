// Stand-in for StartApp (com.startapp.android.publish.ads.banner.Cover), the large banner; it
// loads the plain local "ad" like Banner.
package com.startapp.android.publish.ads.banner;

import android.content.Context;

public class Cover extends Banner {
    public Cover(Context context, BannerListener listener) {
        super(context, listener);
    }
}
