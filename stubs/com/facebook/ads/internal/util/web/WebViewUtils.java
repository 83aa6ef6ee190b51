// Stand-in for the Facebook Audience Network SDK's internal com.facebook.ads.internal.util.web.WebViewUtils.
package com.facebook.ads.internal.util.web;

public final class WebViewUtils {
    private WebViewUtils() {
    }

    /** Base url HTML ads are loaded against. */
    public static String getBaseUrl() {
        return "https://www.facebook.com/";
    }
}
