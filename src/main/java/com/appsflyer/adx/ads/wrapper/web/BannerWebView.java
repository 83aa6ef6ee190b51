/*
 * Shows a web page as a banner. A FrameLayout stacks a full-size WebView under a centered progress
 * spinner and sizes itself to a 16:9 box from the available width. The ad unit id is used directly
 * as the page URL. loadAd shows the spinner and starts loading; the WebViewClient hides the
 * spinner and logs a request success when a page finishes without a load error, reports SSL,
 * network and HTTP errors to the optional
 * AdListener, and sends every navigation away from that URL to an external app. The URL must be
 * set, through setAdUnitId or the view's content description, before loadAd or any link
 * navigation, since both use it directly.
 */
package com.appsflyer.adx.ads.wrapper.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.appsflyer.adx.ads.AdListener;
import com.appsflyer.adx.ads.AdNetwork;
import com.appsflyer.adx.ads.AdsType;
import com.appsflyer.adx.ads.LogAdsEvent;

public class BannerWebView extends FrameLayout {
    private WebView webView;
    private ProgressBar progressBar;
    private AdListener adListener;
    /**
     * Holds the page URL to load; it is also the one address allowed to load inside the view
     * itself.
     */
    private String adUnitId;

    private LogAdsEvent logAdsEvent;

    private boolean pageLoadFailed;

    public BannerWebView(Context context) {
        super(context);
        init();
    }

    public BannerWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        logAdsEvent = new LogAdsEvent(getContext(), AdNetwork.WEB, AdsType.BANNER);

        webView = new WebView(getContext());
        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        webView.setLayoutParams(params);

        // Scripts, DOM storage and database storage are switched on so pages that depend on them
        // can run inside the view.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // links leaving the ad page are opened externally
                if (!adUnitId.equals(url)) {
                    // FLAG_ACTIVITY_NEW_TASK is needed because getContext() may not be an
                    // Activity, and starting an activity from a non-Activity context without it
                    // throws.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                    }
                } else {
                    view.loadUrl(url);
                }

                // Returning true in both branches means the WebView never follows a link on its
                // own; the same-URL case is reloaded explicitly above.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pageLoadFailed = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                pageLoadFailed = true;
                if (adListener != null) {
                    adListener.onAdError();
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (request.isForMainFrame()) {
                    pageLoadFailed = true;
                    if (adListener != null) {
                        adListener.onAdError();
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // This fires for every finished page, including reloads of the ad URL, so one
                // loadAd can write more than one success event.
                if (!pageLoadFailed) {
                    logAdsEvent.logRequestSuccess();
                }

                progressBar.setVisibility(GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default WebViewClient handling cancels the request, so the page will not
                // load, and the listener is told the ad failed.
                super.onReceivedSslError(view, handler, error);
                pageLoadFailed = true;

                if (adListener != null) {
                    adListener.onAdError();
                }
            }
        });
        addView(webView);

        progressBar = new ProgressBar(getContext());
        FrameLayout.LayoutParams progressBarParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressBarParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(progressBarParams);
        // The spinner stays hidden until loadAd shows it.
        progressBar.setVisibility(GONE);
        addView(progressBar);
        // A content description, such as one set in layout XML and applied by the attrs
        // constructor, seeds the URL; a later setAdUnitId call overrides it.
        if (getContentDescription() != null) {
            adUnitId = getContentDescription().toString();
        }
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        progressBar.setVisibility(VISIBLE);

        webView.loadUrl(adUnitId);

        logAdsEvent.logLoad();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // fixed 16:9 aspect ratio based on the available width
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division truncates: a width of 1080 px gives 9720 / 16 = 607.5, which becomes
        // 607 px.
        int height = width * 9 / 16;

        // Both sizes are forced EXACTLY, so the parent's height constraint is ignored entirely.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
