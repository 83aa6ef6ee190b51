/*
 * Owns one FunnyAd for an activity and shows it in a given frame. showAd creates the ad only when
 * none exists, wiring in HomeAdSourceProvider for the request and effects and HomeAdListener for
 * the load result; release destroys it and reports whether one existed.
 */
package com.fenbevik.collagemaker.advertisement;

import android.app.Activity;
import android.widget.FrameLayout;

import com.normevik.baseadlib.request.AdRequestList;
import com.normevik.funnyad.FunnyAd;
import com.normevik.funnyad.effects.ParticleAnimator;

import java.util.List;

public final class HomeLightHouseAdManager {
    FunnyAd funnyAd;
    List<ParticleAnimator> effects = null;
    Activity activity;

    public HomeLightHouseAdManager(Activity activity) {
        this.activity = activity;
    }

    public final void showAd(FrameLayout containerView) {
        if (funnyAd == null) {
            AdRequestList requestList = new AdRequestList();
            requestList.setAdListener(new HomeAdListener(this));
            funnyAd = new FunnyAd(activity, new HomeAdSourceProvider(this, requestList));
        }
        // The close listener is set on every call, including when an existing ad is reused.
        funnyAd.setListener(new HomeAdCloseListener(this));
        funnyAd.show(containerView);
    }

    /**
     * Returns true only when an ad existed and was destroyed; the next showAd then builds a new
     * one.
     */
    public final boolean release() {
        boolean ret = false;
        if (funnyAd != null) {
            funnyAd.destroy();
            funnyAd = null;
            ret = true;
        }
        return ret;
    }

}
