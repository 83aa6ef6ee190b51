/*
 * Callbacks for a video ad: loaded, rewarded, closed, a load failure with its error, and a click.
 */
package com.normevik.baseadlib.request.listener;

import com.normevik.baseadlib.request.AdError2;

public interface VideoAdListener extends AdListener2 {
    void onAdLoaded();

    void onRewarded();

    void onAdClosed();

    void onAdLoadFailed(AdError2 error);

    void onAdClicked();
}
