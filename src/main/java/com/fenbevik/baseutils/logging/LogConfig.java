package com.fenbevik.baseutils.logging;

/** Tells whether log lines are being collected into the log files (the log folder is set). */
public final class LogConfig {
    private LogConfig() {
    }

    public static boolean isEnabled() {
        return Logger.sLogDir != null;
    }
}
