// Stand-in for StartApp (com.startapp.android.publish.ads.banner.Banner); no ad server is
// reachable in this build, so the banner, which loads itself when created, answers
// onFailedToReceiveAd ("no fill") on the main thread and stays empty.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {
    public Banner(Context context, final BannerListener listener) {
        super(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailedToReceiveAd(Banner.this);
                }
            }
        });
    }
}
