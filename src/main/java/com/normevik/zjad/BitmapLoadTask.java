/*
 * Decodes an entry's image file off the UI thread into its BitmapAdView's bitmap field and, when
 * that works, posts a BitmapSetTask to the activity's UI thread to show it.
 */
package com.normevik.zjad;

import android.app.Activity;
import android.graphics.BitmapFactory;

final class BitmapLoadTask implements Runnable {
    final AdEntry entry;
    final Activity activity;
    final BitmapAdView owner;

    BitmapLoadTask(BitmapAdView adView, AdEntry entry, Activity activity) {
        this.owner = adView;
        this.entry = entry;
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            synchronized (this.owner.lock) {
                // decodeFile returns null for a missing or unreadable file, and then nothing is
                // posted.
                this.owner.bitmap = BitmapFactory.decodeFile(this.entry.imagePath);
                if ((this.owner.bitmap != null) && !this.owner.bitmap.isRecycled()) {
                    activity.runOnUiThread(new BitmapSetTask(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }
}
