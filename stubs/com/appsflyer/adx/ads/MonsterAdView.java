// Stand-in for the ad SDK's MonsterAdView (a banner view that its ad server fills); no ad server
// is reachable in this build, so loadAd puts a plain local "ad" text in the view on the main
// thread, in the requested size (SMALL: a 50dp strip, LARGER: a 250dp box).
package com.appsflyer.adx.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.appsflyer.adx.ads.wrapper.AdSize;
import com.fenbevik.stubads.LocalAdPage;

public class MonsterAdView extends FrameLayout {
    private AdSize adSize = AdSize.SMALL;

    public MonsterAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                float density = getResources().getDisplayMetrics().density;
                int height = (int) ((adSize == AdSize.LARGER ? 250 : 50) * density);
                int width = adSize == AdSize.LARGER ? (int) (300 * density) : LayoutParams.MATCH_PARENT;
                removeAllViews();
                addView(LocalAdPage.view(getContext()), new LayoutParams(width, height));
            }
        });
    }
}
