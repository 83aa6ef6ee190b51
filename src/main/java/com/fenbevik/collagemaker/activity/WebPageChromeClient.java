/*
 * WebChromeClient for WebPageActivity that copies page titles into the title view when
 * extraTitleFromWeb is set, and mirrors load progress on the activity's progress bar.
 */
package com.fenbevik.collagemaker.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

final class WebPageChromeClient extends WebChromeClient {
    final WebPageActivity activity;

    WebPageChromeClient(WebPageActivity webpageactivity) {
        activity = webpageactivity;
    }

    @Override
    public final void onReceivedTitle(WebView webview, String s) {
        super.onReceivedTitle(webview, s);
        if (activity.extraTitleFromWeb) {
            activity.getTitleView().setText(s);
        }
    }

    @Override
    public final void onProgressChanged(WebView webview, int i) {
        ProgressBar progressbar = activity.getProgressBar();
        // A null bar is skipped; otherwise the bar is made visible on every update and hidden
        // again at 100, so a new load shows it again.
        if (progressbar != null) {
            progressbar.setVisibility(0);
            progressbar.setProgress(i);
            if (i == 100) {
                progressbar.setVisibility(8);
                return;
            }
        }
    }
}
