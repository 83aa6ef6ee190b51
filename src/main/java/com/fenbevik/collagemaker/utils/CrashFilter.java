/*
 * Helpers that report a caught crash, and that decide whether an uncaught throwable counts as
 * ignorable by matching its class name, message and stack-frame class names against fixed texts.
 */
package com.fenbevik.collagemaker.utils;

import android.content.Context;

public final class CrashFilter {
    /**
     * Reports the exception under str, appends str to the log only when it is non-empty, then
     * sends the error log with both flags false.
     */
    public static void reportCrash(Context context, Throwable th, String str) {
        ReportUtils.reportException(context, str, th);
        if (str != null && !str.equals("")) {
            ReportUtils.appendLog(str);
        }
        ErrorLogSender.sendErrorLog(context, th, false, false);
    }

    /**
     * Only a NullPointerException or a SecurityException can return true, or an NPE named inside
     * the message. The message is prefixed with "", so a null message becomes "null" instead of
     * throwing. Each pattern is a substring test on a frame's class name, and a SecurityException
     * whose message mentions READ_GSERVICES matches without a frame check.
     */
    public static boolean isIgnorableCrash(Throwable th) {
        StackTraceElement[] stackTrace = th.getStackTrace();
        String str = "";
        if (th.getClass() != null) {
            str = new StringBuilder(str).append(th.getClass().getName()).toString();
        }
        if (str.equals("java.lang.NullPointerException") || ("" + th.getMessage()).contains("java.lang.NullPointerException")) {
            for (StackTraceElement stackTraceElement : stackTrace) {
                String className = "" + stackTraceElement.getClassName();
                if (className.contains("zo.a(SourceFile:172)") || className.contains("java.util.concurrent.ThreadPoolExecutor.runWorker") || className.contains("android.webkit.WebViewClassic") || className.contains("com.google.android.gms.ads.AdActivity.onCreate")) {
                    return true;
                }
            }
        } else if (str.equals("java.lang.SecurityException")) {
            if (("" + th.getMessage()).contains("READ_GSERVICES")) {
                return true;
            }
            for (StackTraceElement stackTraceElement2 : stackTrace) {
                str = "" + stackTraceElement2.getClassName();
                if (str.contains("java.util.concurrent.ThreadPoolExecutor.runWorker") || str.contains("aem.a(SourceFile:44)")) {
                    return true;
                }
            }
        }
        return false;
    }
}
