// Stand-in for the ad SDK's MonsterInterstitialAd (the full-screen ad that its ad server fills
// through the network wrappers); no ad server is reachable in this build, so a load readies a
// plain local "ad" on the main thread (onAdLoaded), and showAd opens it as a full-screen dialog
// (onAdOpened) whose dismissal reports onAdClosed.
package com.appsflyer.adx.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class MonsterInterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private MonsterAdListener monsterAdListener;
    private boolean loaded;

    public MonsterInterstitialAd(Context context) {
        this.context = context;
    }

    public void setMonsterAdListener(MonsterAdListener monsterAdListener) {
        this.monsterAdListener = monsterAdListener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (monsterAdListener != null) {
                    monsterAdListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void showAd() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(context);
        text.setText("Ad");
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(Color.LTGRAY);
        dialog.setContentView(text);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (monsterAdListener != null) {
                    monsterAdListener.onAdClosed();
                }
            }
        });
        dialog.show();
        if (monsterAdListener != null) {
            monsterAdListener.onAdOpened();
        }
    }
}
