/*
 * Forwards named events to Firebase Analytics through one lazily created instance, copying each
 * string parameter into a Bundle.
 */
package com.appsflyer.adx.firebase;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * Sends the SDK's events, with string parameters, to Firebase Analytics.
 */
public class MonsterLog {
    private static MonsterLog monsterLog;
    private FirebaseAnalytics firebaseAnalytics;

    private MonsterLog(Context context) {
        // Uses the application context so the singleton holds no Activity.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
    }

    public static synchronized MonsterLog getInstance(Context context) {
        if (monsterLog == null) {
            monsterLog = new MonsterLog(context);
        }
        return monsterLog;
    }

    public void logEvent(String event, Map<String, String> params) {
        Bundle bundle = new Bundle();
        // A null map logs the event with an empty Bundle.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        firebaseAnalytics.logEvent(event, bundle);
    }
}
