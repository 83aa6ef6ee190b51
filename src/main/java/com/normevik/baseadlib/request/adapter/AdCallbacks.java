package com.normevik.baseadlib.request.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.normevik.baseadlib.request.AdError2;

public final class AdCallbacks {

    /**
     * What an adapter reports back to the ad view that created it. A failed load makes the ad
     * view move on to the next request of its list.
     */
    public interface AdEventListener {
        void onAdLoadFailed(Activity activity, AdError2 error);

        void onAdLoaded(Context context, View view);

        void onAdClicked();

        void onAdClosed();
    }
}
