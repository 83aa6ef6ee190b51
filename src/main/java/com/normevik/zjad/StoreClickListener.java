/*
 * Opens an entry's store link when its BitmapAdView is clicked, then notifies the view's callback
 * and reports the click with the entry's clickId. While the callback is null, a click does nothing
 * at all.
 */
package com.normevik.zjad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.normevik.baseadlib.prefs.ConsentManager;

final class StoreClickListener implements View.OnClickListener {
    final AdEntry entry;
    final Activity activity;
    final BitmapAdView owner;

    StoreClickListener(BitmapAdView bitmapAdView, AdEntry entry, Activity activity) {
        this.owner = bitmapAdView;
        this.entry = entry;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.callback != null) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.entry.storeUrl));
                // NEW_TASK starts the store screen in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Pinning the package sends the link to the store app; without it any app that
                // handles VIEW for this URL could be chosen.
                intent.setPackage("com.android.vending");
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // Play Store app could not handle the link; let any other app open it
                try {
                    Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(this.entry.storeUrl));
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent2);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            // The callback and report still run when both launches fail, since their exceptions
            // are caught above.
            this.owner.callback.onClick();
            ConsentManager.report(activity, this.entry.clickId, 1);
        }
    }
}
