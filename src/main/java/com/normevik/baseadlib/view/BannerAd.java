/*
 * Drives a banner waterfall: the constructor validates the request list, checks memory and calls
 * loadAd with the first request from nextRequest. loadAd builds the adapter class a request names
 * and hands it the shared BannerListener, which was given this instance. nextRequest walks an
 * index through the list and returns null once it is used up, and loadAd turns that null into an
 * error. Errors reach the app's BannerLoadListener through notifyError, and destroy tears down
 * both the loading and the showing adapter.
 */
package com.normevik.baseadlib.view;

import android.app.Activity;
import android.view.View;

import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.AdRequest2;
import com.normevik.baseadlib.request.AdRequestList;
import com.normevik.baseadlib.request.adapter.AdAdapter;
import com.normevik.baseadlib.request.adapter.AdCallbacks.AdEventListener;
import com.normevik.baseadlib.request.listener.BannerLoadListener;
import com.normevik.baseadlib.util.MemoryUtil;

/**
 * Banner waterfall: tries the requests of the list in order until one delivers a view. The adapter
 * showing the current view is kept until the next one has loaded.
 */
public final class BannerAd {
    /**
     * Position of the next request to try; only nextRequest advances it.
     */
    private int index = 0;
    private Activity activity;
    private AdRequestList requestList;
    private AdEventListener adListener = new BannerListener(this);
    /**
     * Adapter whose banner is showing; pendingAdapter is the one currently loading, and the two
     * may be the same object.
     */
    AdAdapter adapter;
    AdAdapter pendingAdapter;
    View currentView;
    BannerLoadListener listener;

    /**
     * A bad list throws before anything is stored; low memory reports an error and loads nothing.
     */
    public BannerAd(Activity activity, AdRequestList requestList) {
        if (requestList == null) throw new IllegalArgumentException("BannerAD:ADRequestList == null, please check.");
        if (requestList.getAdListener() == null) throw new IllegalArgumentException("BannerAD:requestList.getADListener() == null, please check.");
        if (!(requestList.getAdListener() instanceof BannerLoadListener)) throw new IllegalArgumentException("BannerAD:requestList.getADListener() type error, please check.");
        this.index = 0;
        this.activity = activity;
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
        if (request.getClassName() != null) {
            try {
                // A previous attempt's adapter is destroyed unless it is the one on screen, so the
                // visible banner survives until its successor loads.
                if (this.pendingAdapter != null && this.pendingAdapter != this.adapter) this.pendingAdapter.destroy(activity);
                // The request names the adapter class to instantiate.
                this.pendingAdapter = (AdAdapter) Class.forName(request.getClassName()).newInstance();
                this.pendingAdapter.load(activity, request, this.adListener);
                return;
            } catch (Exception e1) {
                e1.printStackTrace();
                notifyError(new AdError2("ad type set error, please check."));
            }
        }
    }

    /**
     * With two requests, successive calls return the first (index 0 to 1), then the second (1 to
     * 2), then null.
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

    public final void resume() {
        if (this.adapter != null) this.adapter.resume(this.activity);
    }

    public final void pause() {
        if (this.adapter != null) this.adapter.pause(this.activity);
    }

    /**
     * The pending adapter is skipped when it is the showing one, so no adapter is destroyed twice;
     * clearing listener silences any later errors.
     */
    public final void destroy(Activity activity) {
        if (this.pendingAdapter != null && this.pendingAdapter != this.adapter) {
            this.pendingAdapter.destroy(activity);
        }
        if (this.adapter != null) {
            this.adapter.destroy(activity);
        }
        this.adapter = null;
        this.pendingAdapter = null;
        this.currentView = null;
        this.listener = null;
    }
}
