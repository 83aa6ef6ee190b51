package com.fenbevik.baseutils.logging;

import android.os.SystemClock;

/** Logs how long steps take: start() sets the start time, record() logs the time since then. */
public final class TimeRecorder {
    private static final TimeRecorder sInstance = new TimeRecorder();
    private static long sStartTime = SystemClock.elapsedRealtime();

    private TimeRecorder() {
    }

    public static TimeRecorder getInstance() {
        return sInstance;
    }

    public void start() {
        sStartTime = SystemClock.elapsedRealtime();
    }

    public static void record(String step) {
        Logger.debug("TimeRecorder", step + ": " + (SystemClock.elapsedRealtime() - sStartTime) + "ms");
    }
}
