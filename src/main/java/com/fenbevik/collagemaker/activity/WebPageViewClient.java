/*
 * WebViewClient for WebPageActivity. http and https links stay in the WebView, other schemes go to
 * the system through an ACTION_VIEW intent, and load errors are logged. After each page finishes,
 * the activity's gotoTag, if set, is passed to the page's goTo JavaScript function.
 */
package com.fenbevik.collagemaker.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenbevik.baseutils.logging.Logger;

final class WebPageViewClient extends WebViewClient {

    WebPageViewClient(WebPageActivity webpageactivity) {
        activity = webpageactivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
        if (!s.startsWith("http:") && !s.startsWith("https:")) {
            try {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(s)));
                // True is returned whether or not a handler exists, so the WebView never loads
                // these URLs itself; a missing handler is only logged.
                return true;
            } catch (ActivityNotFoundException activitynotfoundexception) {
                activitynotfoundexception.printStackTrace();
                Logger.log("WebPageActivity", "\u5C1D\u8BD5\u6253\u5F00\u7CFB\u7EDF\u6D4F\u89C8\u5668\uFF0C\u4F46\u672A\u5B89\u88C5\u4EFB\u4F55\u6D4F\u89C8\u5668\u5BA2\u6237\u7AEF\uFF0C\u65E0\u6CD5\u6253\u5F00\u94FE\u63A5");
                return true;
            }
        } else {
            return super.shouldOverrideUrlLoading(webview, s);
        }
    }

    @Override
    public final void onReceivedError(WebView webview, int i, String s, String s1) {
        super.onReceivedError(webview, i, s, s1);
        Logger.log("WebPageActivity", (new StringBuilder("onReceivedError errorCode=")).append(i).append("; description=").append(s).append("; failingUrl=").append(s1).toString());
    }

    @Override
    public final void onPageFinished(WebView webview, String s) {
        super.onPageFinished(webview, s);
        // Runs on each finished page; a null or empty gotoTag skips the call.
        if (!TextUtils.isEmpty(activity.gotoTag)) {
            // escape the target so it stays inside the JavaScript string literal
            String target = activity.gotoTag.replace("\\", "\\\\").replace("\"", "\\\"");
            // A tag a"b becomes javascript:goTo("a\"b"), loaded with no extra headers.
            webview.loadUrl((new StringBuilder("javascript:goTo(\"")).append(target).append("\")").toString(), null);
        }
    }

    @Override
    public final void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror) {
        super.onReceivedSslError(webview, sslerrorhandler, sslerror);
    }

    final WebPageActivity activity;
}
