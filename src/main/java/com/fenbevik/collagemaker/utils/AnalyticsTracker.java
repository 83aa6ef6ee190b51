/*
 * Sends Google Analytics screen views, events and exceptions through a lazily created shared
 * instance that keeps one Tracker per tracking ID. Each public track method picks an ID and hands
 * off to sendScreen, sendEvent or the inline exception path. Each path first checks the NoGA
 * preference and returns silently when it is set. Events go out only for the main ID, and each
 * send is wrapped so that a thrown Exception or Error is printed instead of reaching the caller.
 */
package com.fenbevik.collagemaker.utils;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.appdata.AppPreferences;

public final class AnalyticsTracker {
    /**
     * Created on first use by getInstance and kept in a static field, so the tracker map below is
     * shared by every call.
     */
    private static AnalyticsTracker instance = null;
    /**
     * Keyed by tracking ID and filled by getTracker, so each ID gets one Tracker, built on its
     * first request.
     */
    HashMap<String, Tracker> trackers = new HashMap();

    public enum EventCategory {
        COMMON,
        FLOW,
        ALERT,
        RARE,
        SAVE,
        ERROR
    }

    public static String getDefaultTrackingId() {
        return "YOUR_MAIN_TRACKING_ID";
    }

    private AnalyticsTracker() {
    }

    /**
     * Hits are built only on Android API level 5 or above; on lower levels every send is skipped.
     */
    private static boolean isSdkSupported() {
        return Build.VERSION.SDK_INT >= 5;
    }

    /**
     * Long.MAX_VALUE tells sendEvent that no event value is attached, so the &ev field is left
     * unset.
     */
    public static void trackEvent(Context context, String str, String str2, String str3) {
        sendEvent("YOUR_MAIN_TRACKING_ID", context, str, str2, str3, Long.valueOf(Long.MAX_VALUE));
    }

    /**
     * Screens can go to the common ID because sendScreen, unlike sendEvent, sends for any ID.
     */
    public static void trackScreen(Context context, String str) {
        sendScreen("YOUR_COMMON_TRACKING_ID", context, str);
    }

    public static void trackScreenWithSetup(Context context, String str) {
        AppPreferences.isNewUser(context);
        sendScreen("YOUR_MAIN_TRACKING_ID", context, str);
    }

    public static void trackScreenSecondary(Context context, String str) {
        sendScreen("YOUR_SECONDARY_TRACKING_ID", context, str);
    }

    public static void trackScreenDefault(Context context, String str) {
        sendScreen("YOUR_MAIN_TRACKING_ID", context, str);
    }

    /**
     * z marks the hit as fatal. StandardExceptionParser builds the description from str and the
     * throwable, and the hit always goes to the main tracker.
     */
    public static void trackException(Context context, String str, Throwable th, boolean z) {
        AppPreferences.isNewUser(context);
        if (!AppPreferences.isNoGA(context)) {
            AnalyticsTracker instance = getInstance();
            if (instance != null && isSdkSupported()) {
                try {
                    StandardExceptionParser exceptionParser = new StandardExceptionParser(context, null);
                    exceptionParser.getDescription(str, th);
                    String description = exceptionParser.getDescription(str, th);
                    HitBuilders.ExceptionBuilder exceptionBuilder = new HitBuilders.ExceptionBuilder();
                    exceptionBuilder.setDescription(description);
                    exceptionBuilder.setFatal(z);
                    instance.getTracker(context, "YOUR_MAIN_TRACKING_ID").send(exceptionBuilder.build());
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (ExceptionInInitializerError e2) {
                    e2.printStackTrace();
                } catch (Throwable th2) {
                    th2.printStackTrace();
                }
            }
        }
    }

    public static void trackEventWithSetup(Context context, String str, String str2, String str3) {
        AppPreferences.isNewUser(context);
        sendEvent("YOUR_MAIN_TRACKING_ID", context, str, str2, str3, Long.valueOf(Long.MAX_VALUE));
    }

    public static void trackEventChecked(Context context, String str, String str2, String str3) {
        AppPreferences.isNewUser(context);
        sendEvent("YOUR_MAIN_TRACKING_ID", context, str, str2, str3, Long.valueOf(Long.MAX_VALUE));
    }

    public static void trackEventDefault(Context context, String str, String str2, String str3) {
        sendEvent("YOUR_MAIN_TRACKING_ID", context, str, str2, str3, Long.valueOf(Long.MAX_VALUE));
    }

    /**
     * Logs the screen name under the ID as tag and under the caller's class name. It then sets
     * &cd, the screen-name field, on the cached Tracker and sends a screen view. Because the field
     * is set on the Tracker itself, it stays on later hits from that tracker until the next screen
     * overwrites it.
     */
    private static void sendScreen(String str, Context context, String str2) {
        if (!AppPreferences.isNoGA(context)) {
            Logger.log(str, "Screen:" + str2);
            if (!(context == null || context.getClass() == null)) {
                Logger.debug(new StringBuilder().append(context.getClass().getName()).toString(), str2);
            }
            AnalyticsTracker instance = getInstance();
            if (instance != null && isSdkSupported()) {
                try {
                    Tracker tracker = instance.getTracker(context, str);
                    tracker.set("&cd", str2);
                    tracker.send(new HitBuilders.ScreenViewBuilder().build());
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (ExceptionInInitializerError e2) {
                    e2.printStackTrace();
                } catch (Error e3) {
                    e3.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends only when str equals the main ID string, and calls for any other ID are dropped before
     * logging. Example: value Long.MAX_VALUE sends only category, action and label, while value 5
     * also adds &ev="5".
     */
    private static void sendEvent(String str, Context context, String str2, String str3, String str4, Long l) {
        if (str.equals("YOUR_MAIN_TRACKING_ID") && !AppPreferences.isNoGA(context)) {
            Logger.log(str, str2 + "/" + str3 + "/" + str4);
            AnalyticsTracker instance = getInstance();
            if (instance != null && isSdkSupported()) {
                try {
                    HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder(str2, str3);
                    eventBuilder.setLabel(str4);
                    if (l.longValue() != Long.MAX_VALUE) {
                        eventBuilder.set("&ev", Long.toString(l.longValue()));
                    }
                    instance.getTracker(context, str).send(eventBuilder.build());
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (ExceptionInInitializerError e2) {
                    e2.printStackTrace();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

    /**
     * Synchronized, so the check-then-put on the map is atomic for callers sharing this instance.
     * The first request for an ID builds a Tracker from GoogleAnalytics.getInstance(context), and
     * later requests return that same object with any fields already set on it. Only the main ID's
     * tracker gets &sf, the sample-rate field, set to "1.0".
     */
    private synchronized Tracker getTracker(Context context, String str) {
        if (!this.trackers.containsKey(str)) {
            Tracker tracker = GoogleAnalytics.getInstance(context).newTracker(str);
            if (str.equals("YOUR_MAIN_TRACKING_ID")) {
                tracker.set("&sf", Double.toString(1.0d));
            }
            this.trackers.put(str, tracker);
        }
        return this.trackers.get(str);
    }

    /**
     * Creates the shared instance on its first call and returns that same object afterwards.
     */
    private static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }
}
