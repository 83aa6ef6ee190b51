/*
 * Callbacks for an interstitial: shown, closed, a load failure with its error, and a click.
 */
package com.normevik.baseadlib.request.listener;

import com.normevik.baseadlib.request.AdError2;

public interface InterstitialEventListener extends AdListener2 {
    void onAdShown();

    void onAdClosed();

    void onAdLoadFailed(AdError2 error);

    void onAdClicked();
}
