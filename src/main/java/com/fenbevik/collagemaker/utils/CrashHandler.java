/*
 * Uncaught-exception handler that keeps the default handler present at construction. For each
 * crash it may set the NoGA preference, then reports the throwable and flushes the log. Crashes
 * that CrashFilter deems ignorable, or whose direct cause is an UnsatisfiedLinkError from a
 * checkFipsMode frame, are sent with both flags false and swallowed. All others are sent with both
 * flags true and passed to the kept handler.
 */
package com.fenbevik.collagemaker.utils;

import android.content.Context;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.appdata.AppPreferences;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private boolean handled = false;
    private boolean sending = false;

    public CrashHandler(Context context) {
        this.context = context.getApplicationContext();
        // Captured at construction, so create this handler before installing it as the default, or
        // it would capture itself and recurse.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public final void uncaughtException(Thread th, Throwable throwable) {
        if (!AppPreferences.isNoGA(this.context)) {
            StackTraceElement[] stackTrace = throwable.getStackTrace();
            Class clazz = throwable.getClass();
            String str = "";
            if (clazz != null) {
                str = new StringBuilder(str).append(throwable.getClass().getName()).toString();
            }
            // A crash inside the analytics library turns analytics off
            boolean z = false;
            // One matching frame is enough, and the loop stops at the first.
            for (StackTraceElement stackTraceElement : stackTrace) {
                if (("" + stackTraceElement.getClassName()).contains("com.google.android.gms.analytics")) {
                    z = true;
                    break;
                }
            }
            if (z) {
                AppPreferences.getCollagePrefs(this.context).edit().putBoolean("NoGA", true).apply();
            }
        }
        ReportUtils.reportException(this.context, th.getName(), throwable);
        Context context = this.context;
        throwable.getMessage();
        // Flushes buffered log output before the error log is sent or the kept handler runs.
        Logger.flush();
        if (CrashFilter.isIgnorableCrash(throwable)) {
            ErrorLogSender.sendErrorLog(this.context, throwable, false, false);
        } else if (throwable.getCause() == null || !hasConscryptFailure(throwable.getCause())) {
            ErrorLogSender.sendErrorLog(this.context, throwable, true, true);
            // Only this branch reaches the kept handler, which on Android normally ends the
            // process. The other branches return and leave just the crashing thread to end.
            this.defaultHandler.uncaughtException(th, throwable);
        } else {
            ErrorLogSender.sendErrorLog(this.context, throwable, false, false);
        }
    }

    /**
     * True only for an UnsatisfiedLinkError having a frame whose class-name text contains the
     * checkFipsMode string.
     */
    private static boolean hasConscryptFailure(Throwable th) {
        StackTraceElement[] stackTrace = th.getStackTrace();
        String str = "";
        if (th.getClass() != null) {
            str = new StringBuilder(str).append(th.getClass().getName()).toString();
        }
        String str2 = "java.lang.UnsatisfiedLinkError";
        if (str.equals(str2)) {
            for (StackTraceElement stackTraceElement : stackTrace) {
                if (("" + stackTraceElement.getClassName()).contains("com.android.org.conscrypt.OpenSSLProvider.checkFipsMode")) {
                    return true;
                }
            }
        }
        return false;
    }
}
