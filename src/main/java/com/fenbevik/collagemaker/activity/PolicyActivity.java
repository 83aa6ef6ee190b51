/*
 * Opens the privacy policy URL, taken from string resources, in a WebView. The back listener, web
 * view client and chrome client are each built with this activity, so they can reach its
 * package-level members.
 */
package com.fenbevik.collagemaker.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.bodyeditor.slimbody.perfect.R;

/**
 * Shows the privacy policy page; the page stays hidden behind the progress bar until it has
 * loaded.
 */
public class PolicyActivity extends BaseActivity {
    /**
     * Package-private, unlike webView, so classes in the same package can reach it.
     */
    ProgressBar progressBar;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        findViewById(R.id.btn_back).setOnClickListener(new PolicyBackClickListener(this));
        progressBar = (ProgressBar) findViewById(R.id.web_page_progressbar);
        webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new PolicyWebViewClient(this));
        webView.setWebChromeClient(new PolicyWebChromeClient(this));
        webView.loadUrl(getString(R.string.privacy_policy_url));
    }

    /**
     * Only makes the WebView visible; any hiding before this depends on the layout.
     */
    final void onPageLoaded() {
        webView.setVisibility(View.VISIBLE);
    }
}
