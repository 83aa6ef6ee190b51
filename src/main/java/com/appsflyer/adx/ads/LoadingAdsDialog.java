/*
 * Builds a full-screen dialog whose window is a translucent black layer with a centred white
 * "Loading ads..." label covering it.
 */
package com.appsflyer.adx.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class LoadingAdsDialog extends Dialog {
    public LoadingAdsDialog(@NonNull Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // The colour string is ARGB, so its first byte gives partial opacity over the app beneath.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#90000000")));

        TextView textView = new TextView(context);
        textView.setText("Loading ads...");
        textView.setTextColor(Color.WHITE);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        setContentView(textView);
        // The dialog starts non-cancelable; AdsUtils makes it cancelable right after showing it,
        // so back can dismiss it while the ad is pending.
        setCancelable(false);
    }

}
