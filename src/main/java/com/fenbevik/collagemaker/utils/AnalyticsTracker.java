package com.fenbevik.collagemaker.utils;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.analytics.b$b;

import java.util.HashMap;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.appdata.AppPreferences;

public final class AnalyticsTracker {
    private static AnalyticsTracker instance = null;
    HashMap<String, com.google.android.gms.analytics.e> trackers = new HashMap();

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
     * SDK 5 is the lowest level this analytics code accepts; lower levels skip sending.
     */
    private static boolean isSdkSupported() {
        return Build.VERSION.SDK_INT >= 5;
    }

    public static void trackEvent(Context context, String str, String str2, String str3) {
        // Long.MAX_VALUE is the sentinel for "no event value", so no &ev field is sent.
        sendEvent("YOUR_MAIN_TRACKING_ID", context, str, str2, str3, Long.valueOf(Long.MAX_VALUE));
    }

    public static void trackScreen(Context context, String str) {
        sendScreen("YOUR_COMMON_TRACKING_ID", context, str);
    }

    public static void trackScreenWithSetup(Context context, String str) {
        // Result is discarded; only any side effect of the call matters.
        AppPreferences.isNewUser(context);
        sendScreen("YOUR_MAIN_TRACKING_ID", context, str);
    }

    public static void trackScreenSecondary(Context context, String str) {
        sendScreen("YOUR_SECONDARY_TRACKING_ID", context, str);
    }

    public static void trackScreenDefault(Context context, String str) {
        sendScreen("YOUR_MAIN_TRACKING_ID", context, str);
    }

    public static void trackException(Context context, String str, Throwable th, boolean z) {
        AppPreferences.isNewUser(context);
        if (!AppPreferences.isNoGA(context)) {
            AnalyticsTracker instance = getInstance();
            if (instance != null && isSdkSupported()) {
                try {
                    com.google.android.gms.analytics.d_2 exceptionParser = new com.google.android.gms.analytics.d_2(context);
                    // This first call's result is unused; the description is taken from the second
                    // call.
                    exceptionParser.a(str, th);
                    String description = exceptionParser.a(str, th);
                    b$b exceptionBuilder = new b$b();
                    exceptionBuilder.a(description);
                    exceptionBuilder.a(z);
                    instance.getTracker(context, "YOUR_MAIN_TRACKING_ID").a(exceptionBuilder.a());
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

    private static void sendScreen(String str, Context context, String str2) {
        if (!AppPreferences.isNoGA(context)) {
            Logger.log(str, "Screen:" + str2);
            if (!(context == null || context.getClass() == null)) {
                Logger.debug(new StringBuilder().append(context.getClass().getName()).toString(), str2);
            }
            AnalyticsTracker instance = getInstance();
            if (instance != null && isSdkSupported()) {
                try {
                    com.google.android.gms.analytics.e tracker = instance.getTracker(context, str);
                    tracker.a("&cd", str2);
                    tracker.a(new com.google.android.gms.analytics.b_2.d_2().a());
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

    private static void sendEvent(String str, Context context, String str2, String str3, String str4, Long l) {
        // Only the common tracking ID passes this check, but every caller here passes the main ID,
        // so these events are logged nowhere.
        if (str.equals("YOUR_COMMON_TRACKING_ID") && !AppPreferences.isNoGA(context)) {
            Logger.log(str, str2 + "/" + str3 + "/" + str4);
            AnalyticsTracker instance = getInstance();
            if (instance != null && isSdkSupported()) {
                try {
                    com.google.android.gms.analytics.b_2.a_2 eventBuilder = new com.google.android.gms.analytics.b_2.a_2(str2, str3);
                    eventBuilder.c(str4);
                    if (l.longValue() != Long.MAX_VALUE) {
                        ((com.google.android.gms.analytics.b_2.c_2) eventBuilder).a("&ev", Long.toString(l.longValue()));
                    }
                    instance.getTracker(context, str).a(eventBuilder.a());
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
     * Trackers are created once per tracking ID and reused; synchronized so concurrent callers do
     * not create duplicates.
     */
    private synchronized com.google.android.gms.analytics.e getTracker(Context context, String str) {
        if (!this.trackers.containsKey(str)) {
            com.google.android.gms.analytics.e tracker = com.google.android.gms.analytics.a_2.a(context).a(str);
            if (str.equals("YOUR_MAIN_TRACKING_ID")) {
                // Sample rate 1.0 is set only on the main tracker.
                tracker.a("&sf", Double.toString(1.0d));
            }
            this.trackers.put(str, tracker);
        }
        return this.trackers.get(str);
    }

    /**
     * Lazy singleton without synchronization; two threads may briefly create separate instances.
     */
    private static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }
}
