// Stand-in for the Facebook Audience Network SDK's internal com.facebook.ads.internal.adapters.BannerAdData:
// the HTML markup and client token of a banner, read from the ad server's JSON.
package com.facebook.ads.internal.adapters;

import org.json.JSONObject;

public final class BannerAdData {
    private final String markup;
    private final String clientToken;

    private BannerAdData(String markup, String clientToken) {
        this.markup = markup;
        this.clientToken = clientToken;
    }

    public static BannerAdData fromJson(JSONObject data) {
        if (data == null) {
            return new BannerAdData(null, null);
        }
        return new BannerAdData(data.optString("markup", null), data.optString("ct", null));
    }

    public String getMarkup() {
        return markup;
    }

    public String getClientToken() {
        return clientToken;
    }
}
