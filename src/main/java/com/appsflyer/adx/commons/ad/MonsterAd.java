/*
 * Holds one house ad, built in a single call with nine strings and read through getters; its
 * fields are assigned only in the constructor. Rating and rating count stay as the strings they
 * were given. goPlayStore is the only behavior: it opens the store page for the ad's package from
 * any context.
 */
package com.appsflyer.adx.commons.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * One house ad: the advertised app's texts, image URLs and rating, and its store page.
 */
public class MonsterAd {
    private String title;
    private String description;
    private String icon;
    private String banner;
    private String callAction;
    private String rate;
    private String rateCount;
    private String devName;
    /**
     * The package name has no getter and is used only to build the store URIs in goPlayStore.
     */
    private String packageName;

    public MonsterAd(String title, String description, String icon, String banner, String callAction,
                     String rate, String rateCount, String devName, String packageName) {
        this.title = title;
        this.description = description;
        this.icon = icon;
        this.banner = banner;
        this.callAction = callAction;
        this.rate = rate;
        this.rateCount = rateCount;
        this.devName = devName;
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getBanner() {
        return banner;
    }

    public String getCallAction() {
        return callAction;
    }

    public String getRate() {
        return rate;
    }

    public String getRateCount() {
        return rateCount;
    }

    public String getDevName() {
        return devName;
    }

    /**
     * Opens the advertised app's page in Google Play, or in the browser when Play is missing.
     */
    public void goPlayStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity context, such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            web.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(web);
        }
    }
}
