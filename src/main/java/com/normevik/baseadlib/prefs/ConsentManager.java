package com.normevik.baseadlib.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

/**
 * Preferences of the ad library: the settings PromoterSdk.init stores, the config the
 * DownloadService fetches, and the consent state.
 */
public final class ConsentManager {

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("promoter_sdk", Context.MODE_PRIVATE);
    }

    /**
     * -1 not asked yet, 0 in the EEA or location unknown, 1 outside the EEA.
     */
    public static int getEeaStatus(Context context) {
        return getPrefs(context).getInt("eea_status", -1);
    }

    public static void setEeaStatus(Context context, int status) {
        getPrefs(context).edit().putInt("eea_status", status).apply();
    }

    public static ConsentStatus getConsentStatus(Context context) {
        return ConsentInformation.getInstance(context).getConsentStatus();
    }

    /**
     * The adx placement is used only for users known to be outside the EEA.
     */
    public static boolean isAdxEnabled(Context context) {
        return getEeaStatus(context) == 1;
    }

    /**
     * Counts the clicks on a self promoted ad, by its click id.
     */
    public static void report(Context context, String clickId, int count) {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putInt("click_" + clickId, prefs.getInt("click_" + clickId, 0) + count).apply();
    }
}
