// Stand-in for Unity Ads monetization (com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent):
// shows the plain local "ad" as a full-screen dialog; onAdStarted when shown, and onAdFinished
// (COMPLETED) when it is closed.
package com.unity3d.services.monetization.placementcontent.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class ShowAdPlacementContent extends PlacementContent {
    public ShowAdPlacementContent() {
        super("SHOW_AD");
    }

    public void show(Activity activity, final IShowAdListener listener) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(activity);
        text.setText("Ad");
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(Color.LTGRAY);
        dialog.setContentView(text);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    // Any dismissal counts as COMPLETED for the id video here, while Unity Ads
                    // reports SKIPPED for a skipped ad and passes the shown placement's own id.
                    listener.onAdFinished("video", UnityAds.FinishState.COMPLETED);
                }
            }
        });
        dialog.show();
        if (listener != null) {
            listener.onAdStarted("video");
        }
    }
}
