// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics) FirebaseAnalytics:
// one instance per process; logged events stay in memory, nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final List<Bundle> events = new ArrayList<Bundle>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** The events logged so far (each bundle holds its name under "_name"), for reading back. */
    public List<Bundle> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<Bundle>(events);
        }
    }

    public void logEvent(String name, Bundle params) {
        Bundle event = new Bundle(params != null ? params : new Bundle());
        event.putString("_name", name);
        synchronized (events) {
            events.add(event);
        }
    }
}
