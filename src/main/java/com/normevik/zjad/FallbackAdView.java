/*
 * Serves the self ad the same way as the clickable version, but without a click listener or
 * callback. load picks an AdEntry, builds a fit-center ImageView, starts a FallbackBitmapLoadTask
 * on a new thread and hands the still empty view to the listener at once. FallbackBitmapSetTask
 * later reads this object's imageView and bitmap through the task's owner, which is why both
 * fields are package visible.
 */
package com.normevik.zjad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.normevik.baseadlib.log.AdLog;
import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.AdRequest2;
import com.normevik.baseadlib.request.adapter.AdAdapter;
import com.normevik.baseadlib.request.adapter.AdCallbacks.AdEventListener;

/**
 * Self promoted app shown as its picture only, with no click handling.
 */
public class FallbackAdView extends AdAdapter {
    final Object lock = new Object();
    Bitmap bitmap;
    ImageView imageView;

    @Override
    public final void load(Activity activity, AdRequest2 request, AdEventListener listener) {
        AdLog.getInstance();
        AdLog.log(activity, "ZJFallbackAd:load");
        if (activity == null || listener == null) {
            if (listener == null) {
                throw new IllegalArgumentException("ZJFallbackAd:Please check MediationListener is right.");
            }
            listener.onAdLoadFailed(activity, new AdError2("ZJFallbackAd:Please check params is right."));
            return;
        }
        AdEntry entry = AdEntry.pick(activity);
        if (entry == null) {
            listener.onAdLoadFailed(activity, new AdError2("ZJFallbackAd:no self ad to show"));
            return;
        }
        // Adjusting view bounds together with FIT_CENTER shows the whole picture, centred, with
        // its aspect ratio kept.
        this.imageView = new ImageView(activity);
        this.imageView.setAdjustViewBounds(true);
        this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        new Thread(new FallbackBitmapLoadTask(this, entry, activity)).start();
        listener.onAdLoaded(activity, this.imageView);
    }

    @Override
    public final void destroy(Activity activity) {
        // Once destroy has run, imageView is null and the bitmap is recycled and nulled, so a
        // FallbackBitmapSetTask that runs afterwards finds nothing to set.
        synchronized (this.lock) {
            if (this.imageView != null) {
                this.imageView.setImageBitmap(null);
                this.imageView = null;
            }
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                this.bitmap.recycle();
            }
            this.bitmap = null;
        }
    }
}
