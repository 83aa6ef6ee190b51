/*
 * Shows a web page in a WebView, set up from launch intent extras. onCreate inflates the views,
 * reads the URL, title and flags, and enables JavaScript and DOM storage. It then attaches the
 * page clients and loads the URL, bypassing the cache when asked. Pause and resume are passed to
 * the WebView by reflection, with the first resume skipped. Back walks the page history unless the
 * intent asked for an immediate finish.
 */
package com.fenbevik.collagemaker.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crash.reporting.CrashReporter;
import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.utils.FileCorruptedDialog;
import com.fenbevik.collagemaker.utils.ViewUtils2;

import java.util.HashMap;
import java.util.Map;

public class WebPageActivity extends BaseActivity implements View.OnClickListener {
    private AppCompatImageView closeButton;
    /**
     * When true, back finishes at once instead of stepping back through pages.
     */
    protected boolean directlyFinishWhenBackPressed;
    protected boolean extraTitleFromWeb;
    protected String gotoTag;
    /**
     * Starts true and is cleared at the end of the first onResume, so that resume is not passed on
     * to the new WebView.
     */
    private boolean isFirstResume;
    /**
     * When true, onCreate switches off cache use in the settings and also sends no-cache headers
     * with the first load.
     */
    protected boolean noCache;
    private ProgressBar progressBar;
    protected boolean processSslError;
    protected String title;
    private TextView titleView;
    protected String url;
    private WebView webView;

    /**
     * Every extra starts null or false, and stays that way if the intent is null or lacks the
     * extra.
     */
    public WebPageActivity() {
        this.url = null;
        this.title = null;
        this.gotoTag = null;
        this.extraTitleFromWeb = false;
        this.processSslError = false;
        this.noCache = false;
        this.directlyFinishWhenBackPressed = false;
        this.isFirstResume = true;
    }

    /**
     * Public accessors let code holding the activity reach the progress bar and title view.
     */
    public final ProgressBar getProgressBar() {
        return this.progressBar;
    }

    public final TextView getTitleView() {
        return this.titleView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If inflating or binding the layout throws, the error is printed and reported, a
        // corruption dialog is shown, and onCreate returns before any view field is used.
        try {
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.logException(e);
            com.fenbevik.baseutils.logging.Logger.info("WebPageActivity", "mIsLoadXmlError=" + true);
            e.getMessage();
            String deviceInfo = "WebPageActivity/" + Build.MODEL;
            FileCorruptedDialog fileCorruptedDialog = new FileCorruptedDialog(this);
            fileCorruptedDialog.show();
            return;
        }
        initViews();
        Intent intent = getIntent();
        // getBooleanExtra falls back to false for each missing flag, the same as the constructor
        // defaults.
        if (intent != null) {
            this.url = intent.getStringExtra("url");
            this.title = intent.getStringExtra("title");
            this.gotoTag = intent.getStringExtra("goto_tag");
            this.extraTitleFromWeb = intent.getBooleanExtra("extra_title_from_web", false);
            this.processSslError = intent.getBooleanExtra("process_ssl_error", false);
            this.noCache = intent.getBooleanExtra("no_cache", false);
            this.directlyFinishWhenBackPressed = intent.getBooleanExtra("directly_finish_when_back_pressed", false);
        }
        // A missing title reaches setText as null, which TextView shows as empty text.
        this.titleView.setText(this.title);
        WebView webView = this.webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Mode 2 is WebSettings.LOAD_NO_CACHE, so resources are fetched from the network rather
        // than the cache.
        if (this.noCache) {
            settings.setCacheMode(2);
        }
        // Each client receives this activity, so page events can reach its views.
        webView.setWebViewClient(new WebPageViewClient(this));
        webView.setWebChromeClient(new WebPageChromeClient(this));
        webView.setDownloadListener(new WebPageDownloadListener(this));
        // A null or empty URL skips loading and leaves the WebView blank.
        if (!TextUtils.isEmpty(this.url)) {
            String url = this.url;
            WebView webView2 = this.webView;
            if (webView2 != null) {
                if (this.noCache) {
                    Map<String, String> hashMap = new HashMap<>();
                    // These headers go only with this first request; later navigations rely on the
                    // cache mode set above.
                    hashMap.put("Pragma", "no-cache");
                    hashMap.put("Cache-Control", "no-cache");
                    webView2.loadUrl(url, hashMap);
                    return;
                }
                webView2.loadUrl(url);
            }
        }
    }

    /**
     * Inflates the page layout and binds the close button, progress bar, WebView and title view;
     * taps on the close button arrive at onClick.
     */
    private void initViews() {
        setContentView(R.layout.activity_web_page);
        this.closeButton = (AppCompatImageView) findViewById(R.id.btn_close);
        ViewUtils2.setOnClickSafe(this.closeButton, this);
        this.progressBar = (ProgressBar) findViewById(R.id.web_page_progressbar);
        this.webView = (WebView) findViewById(R.id.web_view);
        this.titleView = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void onResume() {
        Logger.debug("WebPageActivity", "onResume");
        super.onResume();
        // Later resumes call WebView.onResume through reflection; any exception from the lookup or
        // call is printed and swallowed.
        if (!this.isFirstResume) {
            WebView webView = this.webView;
            if (webView != null) {
                try {
                    Class.forName("android.webkit.WebView").getMethod("onResume", new Class[0]).invoke(webView, new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        this.isFirstResume = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }
    }

    @Override
    protected void onPause() {
        Logger.debug("WebPageActivity", "onPause");
        super.onPause();
        // onPause always forwards; if webView is already null the reflective call throws and the
        // catch absorbs it.
        try {
            Class.forName("android.webkit.WebView").getMethod("onPause", new Class[0]).invoke(this.webView, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the close button finishes the activity; clicks from any other view fall through and
        // do nothing.
        switch (view.getId()) {
            case R.id.btn_close:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        if (this.directlyFinishWhenBackPressed) {
            finish();
            return;
        }
        if (this.webView != null) {
            WebView webView = this.webView;
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }
}
