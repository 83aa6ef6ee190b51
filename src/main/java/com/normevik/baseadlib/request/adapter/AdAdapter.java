package com.normevik.baseadlib.request.adapter;

import android.app.Activity;
import android.content.Context;

import com.normevik.baseadlib.request.AdRequest2;

/**
 * One ad network's way to load and show a kind of ad. Ad views create adapters by the class name
 * the request carries, so every adapter needs a public no-argument constructor.
 */
public abstract class AdAdapter {

    public abstract void load(Activity activity, AdRequest2 request, AdCallbacks.AdEventListener listener);

    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    /**
     * Shows a loaded full screen ad; views handed over through onAdLoaded need no call.
     */
    public boolean show() {
        return false;
    }

    public boolean isReady() {
        return false;
    }

    public abstract void destroy(Activity activity);
}
