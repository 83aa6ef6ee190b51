// Stand-in for Facebook Audience Network (com.facebook.ads.NativeAdBase): the texts of a native ad;
// no ad server is reachable, so loadAd fills in a plain local "ad" (headline "Ad", a body text and
// a call to action) on the main thread and reports onAdLoaded (onError NO_FILL without a Facebook
// app on the device, see Fill). Once a view is registered, showing it reports onLoggingImpression
// and a tap on it onAdClicked.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public abstract class NativeAdBase implements Ad {
    private final Context context;
    private final String placementId;
    private NativeAdListener listener;
    private String headline;
    private String bodyText;
    private String callToAction;
    private View registeredView;

    NativeAdBase(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Fill.load(context, this, listener, new Runnable() {
            @Override
            public void run() {
                headline = "Ad";
                bodyText = "A local ad";
                callToAction = "Open";
                if (listener != null) {
                    listener.onAdLoaded(NativeAdBase.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return headline != null;
    }

    public String getAdHeadline() {
        return headline;
    }

    public String getAdBodyText() {
        return bodyText;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    void register(View view, ImageView iconView) {
        unregisterView();
        registeredView = view;
        if (iconView != null) {
            iconView.setImageDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.GRAY));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(NativeAdBase.this);
                }
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (listener != null) {
                    listener.onLoggingImpression(NativeAdBase.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void unregisterView() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
