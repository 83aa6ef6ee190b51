package com.fenbevik.baseutils.logging;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/** Drops a click that comes less than 500 ms after the last allowed click with the same key. */
public final class ClickFilter {
    private static final long MIN_CLICK_INTERVAL = 500;
    private static final Map<String, Long> sLastClickTimes = new HashMap<>();

    private ClickFilter() {
    }

    public static synchronized boolean isClickAllowed(String key) {
        long now = SystemClock.elapsedRealtime();
        Long last = sLastClickTimes.get(key);
        if (last != null && now - last < MIN_CLICK_INTERVAL) {
            return false;
        }
        sLastClickTimes.put(key, now);
        return true;
    }
}
