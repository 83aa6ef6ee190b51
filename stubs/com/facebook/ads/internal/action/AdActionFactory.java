// Stand-in for the Facebook Audience Network SDK's internal com.facebook.ads.internal.action.AdActionFactory:
// turns an ad link into an action. fbad://store?store_url=... and fbad://open_link?link=... are clicks and
// open their target; plain http(s) links open in the browser; anything else gives no action.
package com.facebook.ads.internal.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.ads.internal.config.AdConfig;

import java.util.Map;

public final class AdActionFactory {
    private AdActionFactory() {
    }

    public static boolean isClickAction(String authority) {
        return "store".equals(authority) || "open_link".equals(authority);
    }

    public static AdAction create(final Context context, AdConfig adConfig, String clientToken, Uri uri,
                                  Map<String, String> requestHeaders) {
        String target = null;
        if ("fbad".equals(uri.getScheme())) {
            if ("store".equals(uri.getAuthority())) {
                target = uri.getQueryParameter("store_url");
            } else if ("open_link".equals(uri.getAuthority())) {
                target = uri.getQueryParameter("link");
            }
        } else if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            target = uri.toString();
        }
        if (target == null) {
            return null;
        }
        final Uri link = Uri.parse(target);
        return new AdAction() {
            @Override
            public void execute() {
                Intent intent = new Intent(Intent.ACTION_VIEW, link);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        };
    }
}
