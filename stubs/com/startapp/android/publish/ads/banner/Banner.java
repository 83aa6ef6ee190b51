// Stand-in for StartApp (com.startapp.android.publish.ads.banner.Banner); no ad server is
// reachable in this build, so the banner, which loads itself when created, puts a plain local "ad"
// text in itself on the main thread and reports onReceiveAd; a tap on it reports onClick.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenbevik.stubads.LocalAdPage;

public class Banner extends FrameLayout {
    public Banner(Context context, final BannerListener listener) {
        super(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TextView ad = LocalAdPage.view(getContext());
                ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(Banner.this);
                        }
                    }
                });
                addView(ad, new LayoutParams(-1, -2));
                if (listener != null) {
                    listener.onReceiveAd(Banner.this);
                }
            }
        });
    }
}
