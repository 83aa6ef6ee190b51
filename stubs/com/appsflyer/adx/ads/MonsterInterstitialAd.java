// Stand-in for the ad SDK's MonsterInterstitialAd (the full-screen ad that its ad server fills
// through the network wrappers); no ad server is reachable in this build, so every load answers
// onAdError ("no fill") on the main thread and no ad is ever loaded.
package com.appsflyer.adx.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MonsterInterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MonsterAdListener monsterAdListener;

    public MonsterInterstitialAd(Context context) {
    }

    public void setMonsterAdListener(MonsterAdListener monsterAdListener) {
        this.monsterAdListener = monsterAdListener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (monsterAdListener != null) {
                    monsterAdListener.onAdError();
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void showAd() {
    }
}
