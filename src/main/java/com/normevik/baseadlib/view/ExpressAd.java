/*
 * Runs a native card waterfall: the constructor checks the list's listener, skips loading when
 * memory is low and calls loadAd with nextRequest's first pick. loadAd instantiates the adapter
 * class the request names and passes it the ExpressListener built around this instance.
 * nextRequest returns null once every request has been handed out, and loadAd turns that into an
 * error for the BannerLoadListener. Only one adapter is held at a time.
 */
package com.normevik.baseadlib.view;

import android.app.Activity;

import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.AdRequest2;
import com.normevik.baseadlib.request.AdRequestList;
import com.normevik.baseadlib.request.adapter.AdAdapter;
import com.normevik.baseadlib.request.adapter.AdCallbacks.AdEventListener;
import com.normevik.baseadlib.request.listener.BannerLoadListener;
import com.normevik.baseadlib.util.MemoryUtil;

/**
 * Native card waterfall: tries the requests of the list in order until one delivers its view,
 * which is handed to the listener once.
 */
public final class ExpressAd {
    private int index = 0;
    private AdAdapter adapter;
    private AdRequestList requestList;
    private AdEventListener adListener = new ExpressListener(this);
    BannerLoadListener listener;

    /**
     * A null list leaves listener null, so the loader stays silent; a listener of the wrong type
     * throws.
     */
    public ExpressAd(Activity activity, AdRequestList requestList) {
        // A loader made without requests (FunnyAd's fallback loader) loads nothing.
        if (requestList == null) return;
        if (requestList.getAdListener() == null) throw new IllegalArgumentException("ExpressAD:requestList.getADListener() == null, please check.");
        if (!(requestList.getAdListener() instanceof BannerLoadListener)) throw new IllegalArgumentException("ExpressAD:requestList.getADListener() type error, please check.");
        this.index = 0;
        this.listener = ((BannerLoadListener) requestList.getAdListener());
        this.requestList = requestList;
        MemoryUtil.getInstance();
        if (MemoryUtil.isLowMemory(activity)) {
            notifyError(new AdError2("Free RAM Low, can't load ads."));
            return;
        }
        loadAd(activity, nextRequest());
    }

    final void loadAd(Activity activity, AdRequest2 request) {
        if (request == null) {
            notifyError(new AdError2("load all request, but no ads return"));
            return;
        }
        // A request without a class name makes no adapter and reports nothing.
        if (request.getClassName() != null) {
            try {
                // The adapter of a previous attempt is released before its replacement is made.
                if (this.adapter != null) this.adapter.destroy(activity);
                // The request names the adapter class to instantiate.
                this.adapter = (AdAdapter) Class.forName(request.getClassName()).newInstance();
                this.adapter.load(activity, request, this.adListener);
                return;
            } catch (Exception e1) {
                e1.printStackTrace();
                notifyError(new AdError2("ad type set error, please check."));
            }
        }
    }

    /**
     * Returns the request at index and moves index on; past the end it returns null.
     */
    final AdRequest2 nextRequest() {
        AdRequest2 request = null;
        if ((this.requestList != null) && (this.requestList.size() > 0) && (this.index < this.requestList.size())) {
            request = this.requestList.get(this.index);
            this.index += 1;
        }
        return request;
    }

    private void notifyError(AdError2 error) {
        if (this.listener != null) this.listener.onAdLoadFailed(error);
    }

    /**
     * Clearing listener stops notifyError from reaching the app afterward.
     */
    public final void destroy(Activity activity) {
        if (this.adapter != null) {
            this.adapter.destroy(activity);
            this.adapter = null;
        }
        this.listener = null;
    }
}
