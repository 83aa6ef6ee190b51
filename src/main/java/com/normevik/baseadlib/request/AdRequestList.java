/*
 * An ordered list of requests that an ad object tries one after another, plus one shared listener;
 * VideoAd, for one, requires that listener to be a VideoAdListener.
 */
package com.normevik.baseadlib.request;

import java.util.ArrayList;

import com.normevik.baseadlib.request.listener.AdListener2;

public final class AdRequestList extends ArrayList<AdRequest2> {
    private AdListener2 adListener;

    public AdRequestList() {
    }

    public final void setAdListener(AdListener2 adListener) {
        this.adListener = adListener;
    }
    public AdRequestList(AdListener2 adListener) {
        this.adListener = adListener;
    }
    public final AdListener2 getAdListener() {
        return adListener;
    }

}
