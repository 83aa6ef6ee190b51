/*
 * Handles taps on the app wall entrance. It opens the ad activity, records the current click
 * period in preferences, clears the badge drawable on the card's button and then forwards the tap
 * to any listener set on the card.
 */
package com.fenbevik.collagemaker.advertisement.card;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenbevik.collagemaker.activity.FunnyAdActivity;
import com.fenbevik.collagemaker.appdata.AppPreferences;

final class AppWallClickListener implements View.OnClickListener {
    final AppWallCard card;
    final Context context;
    
    AppWallClickListener(AppWallCard card, Context context) {
        this.card = card;
        this.context = context;
    }
    
    @Override
    public final void onClick(View v) {
        Context context = this.context;
        try {
            // If the activity cannot be started, the exception is only printed, so the click is
            // still recorded and forwarded.
            Intent intent = new Intent(this.context, FunnyAdActivity.class);
            this.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppPreferences.getCollagePrefs(this.context).edit().putLong("appWallClickedTime", System.currentTimeMillis() / 84600000L).apply();
        card.button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (card.clickListener != null) {
            card.clickListener.onClick(v);
        }
    }
}
