/*
 * Drives the policy screen's progress bar from WebView load progress. The bar is hidden and the
 * activity told the page is loaded at 100, and shown with the current value otherwise.
 */
package com.fenbevik.collagemaker.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PolicyWebChromeClient extends WebChromeClient {
    final PolicyActivity activity;

    PolicyWebChromeClient(PolicyActivity policyActivity) {
        super();
        this.activity = policyActivity;
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        // onPageLoaded can run here and again from PolicyWebViewClient.onPageFinished during the
        // same load.
        if (i == 100) {
            activity.progressBar.setVisibility(View.GONE);
            activity.onPageLoaded();
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(i);
        }
    }
}
