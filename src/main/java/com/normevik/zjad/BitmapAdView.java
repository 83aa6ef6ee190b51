/*
 * Serves one self promoted app as an ImageView ad. load picks an AdEntry, builds the view with a
 * StoreClickListener, starts a BitmapLoadTask on a new thread and then reports the view loaded at
 * once, without waiting for that thread. The bitmap, view and callback fields are package visible,
 * so classes in this package can reach them through this object, and destroy clears all three
 * under lock.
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
 * Self promoted app shown as its picture; a click opens the app's store page.
 */
public class BitmapAdView extends AdAdapter {

    interface Callback {
        void onClick();
    }

    final Object lock = new Object();
    Bitmap bitmap;
    ImageView imageView;
    Callback callback;

    @Override
    public final void load(Activity activity, AdRequest2 request, AdEventListener listener) {
        AdLog.getInstance();
        AdLog.log(activity, "ZJAd:load");
        // A missing listener throws, because there is nobody to report to. A missing activity with
        // a listener present is reported as a load failure instead.
        if (activity == null || listener == null) {
            if (listener == null) {
                throw new IllegalArgumentException("ZJAd:Please check MediationListener is right.");
            }
            listener.onAdLoadFailed(activity, new AdError2("ZJAd:Please check params is right."));
            return;
        }
        AdEntry entry = AdEntry.pick(activity);
        // A null entry means the config has no usable self ad, for example no picture on disk or
        // the app already installed.
        if (entry == null) {
            listener.onAdLoadFailed(activity, new AdError2("ZJAd:no self ad to show"));
            return;
        }
        // ZjClickCallback turns a later onClick into the listener's onAdClicked.
        this.callback = new ZjClickCallback(listener);
        this.imageView = new ImageView(activity);
        this.imageView.setAdjustViewBounds(true);
        this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.imageView.setOnClickListener(new StoreClickListener(this, entry, activity));
        new Thread(new BitmapLoadTask(this, entry, activity)).start();
        listener.onAdLoaded(activity, this.imageView);
    }

    @Override
    public final void destroy(Activity activity) {
        // The teardown runs inside lock, so it excludes any other code that synchronizes on the
        // same object. The bitmap is recycled only if it is not recycled already.
        synchronized (this.lock) {
            if (this.imageView != null) {
                this.imageView.setImageBitmap(null);
                this.imageView.setOnClickListener(null);
                this.imageView = null;
            }
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                this.bitmap.recycle();
            }
            this.bitmap = null;
            this.callback = null;
        }
    }
}
