// Stand-in for the ad SDK's MonsterAdView (a banner view that its ad server fills); no ad server
// is reachable in this build, so loadAd gets no fill and the view stays empty.
package com.appsflyer.adx.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.appsflyer.adx.ads.wrapper.AdSize;

public class MonsterAdView extends FrameLayout {
    private AdSize adSize = AdSize.SMALL;

    public MonsterAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd() {
    }
}
