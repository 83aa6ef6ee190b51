/*
 * Keeps a rolling text log, with entries joined by '|', in two static buffers: one capped at 8192
 * chars and one at 32768. The shorter one is returned on request.
 */
package com.fenbevik.collagemaker.utils;

import android.content.Context;

import com.fenbevik.baseutils.logging.Logger;

public class ReportUtils {
    private static StringBuilder fullLogBuffer;
    private static StringBuilder reportBuffer;

    public static void appendLog(String str) {
        // Until reset() creates the buffers, entries are dropped and not even passed to Logger.
        if (reportBuffer == null) {
            return;
        }
        Logger.log("ReportUtils", str);
        synchronized (ReportUtils.class) {
            reportBuffer.append(str).append("|");
            if (reportBuffer.length() > 8192) {
                // Keeps only the newest 8192 chars: at length 8200 the first 8 are deleted.
                reportBuffer.delete(0, reportBuffer.length() - 8192);
            }
            fullLogBuffer.append(str).append("|");
            if (fullLogBuffer.length() > 32768) {
                fullLogBuffer.delete(0, fullLogBuffer.length() - 32768);
            }
        }
    }

    public static synchronized String getReport() {
        return reportBuffer != null ? reportBuffer.toString() : "";
    }

    public static void reportException(Context context, String str, Throwable th) {
        AnalyticsTracker.trackException(context, str, th, true);
    }

    public static void reset() {
        reportBuffer = new StringBuilder();
        fullLogBuffer = new StringBuilder();
    }
}
