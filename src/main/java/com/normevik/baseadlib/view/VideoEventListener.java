/*
 * Bridges adapter events to a VideoAd's VideoAdListener. A failed load makes the VideoAd try its
 * next request. Load, click and close events are passed on only while a listener is still set.
 */
package com.normevik.baseadlib.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.adapter.AdCallbacks.AdEventListener;

final class VideoEventListener implements AdEventListener {
    final VideoAd video;
    VideoEventListener(VideoAd video) {
        this.video = video;
    }

    @Override
    public final void onAdLoadFailed(Activity activity, AdError2 error) {
        this.video.loadAd(activity, this.video.nextRequest());
    }

    @Override
    public final void onAdLoaded(Context context, View view) {
        if (this.video.listener != null) {
            // The adapter's view is not passed on; the listener only learns that loading finished.
            this.video.listener.onAdLoaded();
        }
    }

    @Override
    public final void onAdClicked() {
        // Video adapters report the reward (video watched) through onAdClicked.
        if (this.video.listener != null) {
            this.video.listener.onRewarded();
        }
    }

    @Override
    public final void onAdClosed() {
        if (this.video.listener != null) {
            this.video.listener.onAdClosed();
        }
    }
}
