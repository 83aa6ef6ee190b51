// Stand-in for the Facebook Audience Network SDK's internal com.facebook.ads.internal.adapters.HtmlAdapter:
// the state of an HTML (interstitial) ad that its page and cache callbacks update. No ad server is
// reachable in this build, so nothing ever fills one in.
package com.facebook.ads.internal.adapters;

import android.webkit.WebResourceError;
import android.webkit.WebViewClient;

import com.facebook.ads.AdError;

public class HtmlAdapter {
    public interface Listener {
        void onAdLoaded(HtmlAdapter adapter);

        void onAdError(HtmlAdapter adapter, AdError error);
    }

    /** The ad's HTML page and the local folder its files are read from. */
    public static final class HtmlAd {
        private final Page page;
        private String basePath;

        public HtmlAd(String url) {
            page = new Page(url);
        }

        public Page getPage() {
            return page;
        }

        public void setBasePath(String basePath) {
            this.basePath = basePath;
        }

        public String getBasePath() {
            return basePath;
        }
    }

    public static final class Page {
        private final String url;

        Page(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    boolean adReady;
    Listener adapterListener;
    HtmlAd htmlAd;

    /**
     * A page that timed out (no error) cannot be shown; a missing file or an unsupported link inside
     * a page that did load can be ignored.
     */
    static boolean canIgnoreError(HtmlAdapter adapter, WebResourceError error) {
        if (error == null) {
            return false;
        }
        int code = error.getErrorCode();
        return code == WebViewClient.ERROR_FILE_NOT_FOUND || code == WebViewClient.ERROR_UNSUPPORTED_SCHEME;
    }
}
