/*
 * Sends one error report for a throwable to a server, meant to run on its own thread. It refreshes
 * the server URLs through ErrorLogSender, zips the app's log files into log.zip in the log
 * directory, and builds a report body tagged JavaCrash or JavaHandledException. If zipping fails,
 * it builds an encrypted report without the logs and posts that to the other URL instead. The body
 * is posted as a form, the reply is logged when the code is 200, and Logger's logs are then
 * cleared. Failures are printed and swallowed, so run does not throw.
 */
package com.fenbevik.collagemaker.utils;

import android.content.Context;
import android.util.Log;

import com.fenbevik.baseutils.logging.Logger;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

final class ErrorLogSender2 implements Runnable {
    /**
     * Chooses the event tag: true gives JavaCrash, false gives JavaHandledException.
     */
    final boolean isCrash;
    final Context context;
    final List extraLogs;
    final Throwable throwable;

    ErrorLogSender2(Context context, Throwable throwable, boolean isCrash) {
        this.context = context;
        // Always null here, so only the files from ErrorLogSender.getLogFilePaths are sent.
        this.extraLogs = null;
        this.throwable = throwable;
        this.isCrash = isCrash;
    }

    @Override
    public final void run() {
        InputStreamReader reader = null;
        // Must run before the URL fields are read below, since sErrorZipServiceUrl and
        // sErrorServiceUrl are taken from ErrorLogSender.
        ErrorLogSender.setupServerUrls(context);
        Log.e("", "sendErrorLog run");
        OutputStream stream = null;
        HttpURLConnection connection = null;
        try {
            String zipPath = AppUtils2.getLogDir(context) + "/log.zip";
            // Removes any log.zip left by an earlier report before a new one is built at the same
            // path.
            FileUtils.deleteFile(zipPath);
            List logFiles = ErrorLogSender.getLogFilePaths(context);
            if (this.extraLogs != null && !this.extraLogs.isEmpty()) {
                logFiles.addAll(this.extraLogs);
            }
            String url = ErrorLogSender.sErrorZipServiceUrl;
            String body;
            if (ErrorLogSender.zipLogFiles(logFiles, zipPath)) {
                body = ErrorLogSender.buildReportBody(context, throwable, zipPath, isCrash ? "JavaCrash" : "JavaHandledException");
            } else {
                // Zipping failed: send the report without the attached logs
                body = ErrorLogSender.buildEncryptedReport(context, throwable, isCrash ? "JavaCrash" : "JavaHandledException");
                url = ErrorLogSender.sErrorServiceUrl;
            }
            // With no body nothing is posted, and the logs are not cleared.
            if (body == null || body.equals("")) {
                return;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Charset", "utf-8");
            connection.connect();
            stream = connection.getOutputStream();
            stream.write(body.getBytes());
            // Blocks until the server answers or the 10-second read timeout passes; a timeout
            // lands in the IOException catch.
            int responseCode = connection.getResponseCode();
            Log.e("LogUtils", "ResponseCode :" + responseCode);
            if (200 == responseCode) {
                reader = new InputStreamReader(connection.getInputStream());
                char[] chars = new char[1024];
                StringBuffer buffer = new StringBuffer();
                while (true) {
                    int read = reader.read(chars);
                    if (read == -1) {
                        break;
                    }
                    buffer.append(chars, 0, read);
                }
                Log.e("LogUtils", "Response:" + buffer.toString());
            }
            connection.disconnect();
            // Runs for any response code, but an exception thrown earlier skips it, so the logs
            // are kept when the post fails.
            Logger.clearLogs();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } finally {
            try {
                if (stream != null) {
                    stream.flush();
                    stream.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
