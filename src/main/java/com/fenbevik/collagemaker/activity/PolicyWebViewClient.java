/*
 * Keeps every navigation on the policy screen inside its own WebView and ties the progress bar to
 * page start and finish. The activity's onPageLoaded runs after the base finish handling.
 */
package com.fenbevik.collagemaker.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PolicyWebViewClient extends WebViewClient {
    final PolicyActivity activity;

    PolicyWebViewClient(PolicyActivity policyActivity) {
        super();
        this.activity = policyActivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String s) {
        webView.loadUrl(s);
        return true;
    }

    @Override
    public final void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        activity.progressBar.setVisibility(View.VISIBLE);
        super.onPageStarted(webView, s, bitmap);
    }

    @Override
    public final void onPageFinished(WebView webView, String s) {
        // The bar is hidden before the activity is notified, so onPageLoaded sees it already gone.
        activity.progressBar.setVisibility(View.GONE);
        super.onPageFinished(webView, s);
        activity.onPageLoaded();
    }
}
