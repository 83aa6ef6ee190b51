/*
 * Decides from the remote ad config and stored counters whether a photo-save interstitial is due.
 * loadConfig reads the interstitialControl JSON on every call. shouldShowAfterSave first resets
 * the daily counters when the last recorded save was not today, and then it and
 * shouldShowInterstitial both compare the saves since the last interstitial with either the first
 * or the regular interval.
 */
package com.fenbevik.collagemaker.advertisement.interstitial;

import android.content.Context;
import android.text.TextUtils;

import com.normevik.baseadlib.config.AdConfigHelper;
import android.text.format.DateUtils;
import com.fenbevik.collagemaker.appdata.AppPreferences;

import org.json.JSONObject;

public final class InterstitialConfig {

    /**
     * Picks which set of fields the constructor fills; the constructor assigns 2 before it checks.
     */
    private int type = 0;
    private boolean altEnabled = true;
    private boolean enabled = true;
    private int altInterval = 1;
    private int interval = 1;
    private int altFirstInterval = 1;
    private int firstInterval = 1;

    private InterstitialConfig(boolean enabled, int interval, int firstInterval) {
        // Only the second set of settings is in use.
        type = 2;
        if(type == 1) {
            altEnabled = enabled;
            altInterval = interval;
            altFirstInterval = firstInterval;
        } else if(type == 2){
            this.enabled = enabled;
            this.interval = interval;
            this.firstInterval = firstInterval;
        }
    }

    /**
     * An empty config, a missing interstitialControl object or any exception while reading gives a
     * disabled config; inside the object, a missing key gives disabled, and missing intervals give
     * 2.
     */
    private static InterstitialConfig loadConfig(Context context) {
        String  configContent = AdConfigHelper.getAdConfigJson(context);
        if(!TextUtils.isEmpty(configContent)) {
            try {
                JSONObject object = new JSONObject(configContent);
                if(object.has("interstitialControl")) {
                    object = object.optJSONObject("interstitialControl");
                    boolean interstitialEnable = object.optBoolean("enablePhotoInterstitial", false);
                    int interval = object.optInt("photoInterstitialInterval", 2);
                    int firstInterval = object.optInt("firstPhotoInterstitialInterval", 2);
                    return new InterstitialConfig(interstitialEnable, interval, firstInterval);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return new InterstitialConfig(false, 1, 1);
    }

    /**
     * Counts are compared with interval - 1, so an interval of n allows a show after n - 1 counted
     * saves: with firstInterval 3, saveTimes 0 and 1 give false and 2 gives true. An interval of 1
     * or less always passes.
     */
    public static boolean shouldShowAfterSave(Context context) {
        boolean shouldShow = true;
        InterstitialConfig config = loadConfig(context);
        if(config.enabled) {
            long lastSavedPhotoTime = AppPreferences.getCollagePrefs(context).getLong("LastPhotoSavedDate", -1);
            // -1 means no save has been recorded. The first call on a new day stores the current
            // time, marks the first interstitial as not finished and zeroes the counter, so the
            // first interval applies again each day.
            if (lastSavedPhotoTime == -1L || !DateUtils.isToday(lastSavedPhotoTime)) {
                long currentTime = System.currentTimeMillis();
                AppPreferences.getCollagePrefs(context).edit().putLong("LastPhotoSavedDate", currentTime).commit();
                AppPreferences.setFirstPhotoInterstitialFinished(context, false);
                AppPreferences.setPhotoSaveTimesSinceLastInterstitial(context, 0);
            }

            int saveTimes = AppPreferences.getPhotoSaveTimesSinceLastInterstitial(context);
            if (!AppPreferences.isFirstPhotoInterstitialFinished(context)) {
                if (saveTimes < config.firstInterval - 1) {
                    shouldShow = false;
                }
            } else if(saveTimes < config.interval - 1) {
                shouldShow = false;
            }
        } else {
            shouldShow = false;
        }
        return shouldShow;
    }

    /**
     * Makes the same threshold check as shouldShowAfterSave without the daily reset, so it writes
     * nothing; AdBannerHelper.loadAd uses it to decide whether to request the after-save ad.
     */
    public static boolean shouldShowInterstitial(Context context) {
        boolean shouldShow = true;
        InterstitialConfig config = loadConfig(context);
        if(config.enabled) {
            int saveTimes = AppPreferences.getPhotoSaveTimesSinceLastInterstitial(context);
            if (!AppPreferences.isFirstPhotoInterstitialFinished(context)) {
                if (saveTimes < config.firstInterval - 1) {
                    shouldShow = false;
                }
            } else if(saveTimes < config.interval - 1) {
                shouldShow = false;
            }
        } else {
            shouldShow = false;
        }
        return shouldShow;
    }
}
