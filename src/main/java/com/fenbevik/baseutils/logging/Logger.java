package com.fenbevik.baseutils.logging;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App-wide logger. Every line goes to logcat and, once {@link #init} has named the log folder, is
 * buffered for the log files NAME0.log (current) and NAME1.log (the one before it) in that folder.
 * flush() appends the buffered lines; when NAME0.log grows past 512 KB it becomes NAME1.log.
 */
public final class Logger {
    private static final int MAX_FILE_SIZE = 512 * 1024;
    private static final int MAX_BUFFER_SIZE = 8 * 1024;
    private static final StringBuilder sBuffer = new StringBuilder();
    private static final SimpleDateFormat sDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
    static String sLogDir;
    private static String sLogName;

    private Logger() {
    }

    /** Names the folder and the file name prefix of the log files, e.g. (AppUtils2.getLogDir(context), "collagemaker"). */
    public static synchronized void init(String logDir, String logName) {
        sLogDir = logDir;
        sLogName = logName;
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
        write("V", tag, msg, null);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
        write("D", tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
        write("D", tag, msg, tr);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
        write("I", tag, msg, null);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
        write("I", tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
        write("W", tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
        write("W", tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
        write("E", tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
        write("E", tag, msg, tr);
    }

    private static synchronized void write(String level, String tag, String msg, Throwable tr) {
        if (sLogDir == null) {
            return;
        }
        sBuffer.append(sDateFormat.format(new Date())).append(' ').append(level).append('/')
                .append(tag).append(": ").append(msg).append('\n');
        if (tr != null) {
            sBuffer.append(Log.getStackTraceString(tr)).append('\n');
        }
        if (sBuffer.length() >= MAX_BUFFER_SIZE) {
            flush();
        }
    }

    /** Appends the buffered lines to the current log file. */
    public static synchronized void flush() {
        if (sLogDir == null || sBuffer.length() == 0) {
            return;
        }
        File current = new File(sLogDir, sLogName + "0.log");
        if (current.length() > MAX_FILE_SIZE) {
            File previous = new File(sLogDir, sLogName + "1.log");
            previous.delete();
            current.renameTo(previous);
        }
        FileWriter writer = null;
        try {
            new File(sLogDir).mkdirs();
            writer = new FileWriter(current, true);
            writer.write(sBuffer.toString());
        } catch (IOException e) {
            Log.e("Logger", "flush failed", e);
        } finally {
            sBuffer.setLength(0);
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Drops the buffered lines and deletes both log files. */
    public static synchronized void clearLogs() {
        sBuffer.setLength(0);
        if (sLogDir == null) {
            return;
        }
        new File(sLogDir, sLogName + "0.log").delete();
        new File(sLogDir, sLogName + "1.log").delete();
    }
}
