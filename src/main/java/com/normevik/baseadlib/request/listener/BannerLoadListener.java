/*
 * Callbacks for a banner load: the loaded view, a load failure with its error, and a click.
 */
package com.normevik.baseadlib.request.listener;

import android.view.View;

import com.normevik.baseadlib.request.AdError2;

public interface BannerLoadListener extends AdListener2 {
    void onAdLoaded(View view);

    void onAdLoadFailed(AdError2 error);

    void onAdClicked();
}
