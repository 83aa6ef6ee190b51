/*
 * Gathers the app's log files, zips them and posts crash or log reports over HTTP to an
 * error-collection server. sendErrorLog runs the work on a new thread, and postLogBytes sends an
 * already form-encoded body to the zip endpoint. A plain body comes from buildReportBody: a form
 * header, device details, a stack trace, and the zip file's bytes as ByteEncoder text.
 * buildEncryptedReport instead AES-encrypts the device details, stack trace and tracker records.
 * The zip input comes from getLogFilePaths and zipLogFiles, and both static URL fields are shared
 * state that setupServerUrls rewrites on every post.
 */
package com.fenbevik.collagemaker.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.fenbevik.baseutils.logging.AesCrypto;
import com.fenbevik.baseutils.logging.ByteEncoder;
import com.fenbevik.baseutils.util.KeyProvider;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.baseutils.util.MemoryInfo;
import com.fenbevik.collagemaker.analytics.PendingTagSet;
import com.fenbevik.collagemaker.appdata.AppPreferences;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ErrorLogSender {


    /**
     * These are only starting values, because postLogBytes calls setupServerUrls first and that
     * reassigns both fields.
     */
    static String sErrorServiceUrl = "http://www.errorlog-main.example/errorService.php";
    static String sErrorZipServiceUrl = "http://www.errorlog-main.example/error_service_zip.php";

    /**
     * When the boolean preference is true, both endpoints point at the backup host; otherwise they
     * are built from the system property, with a loopback default when it is unset. The two fields
     * are always reassigned together, so both endpoints share one host.
     */
    static void setupServerUrls(Context context) {
        boolean enableCamerasIdeas = AppPreferences.getCollagePrefs(context).getBoolean("logServerUseCamerasIdeasHost", false);
        if (enableCamerasIdeas) {
            sErrorServiceUrl = "http://www.errorlog-backup.example/errorService.php";
            sErrorZipServiceUrl = "http://www.errorlog-backup.example/error_service_zip.php";

        } else {
            // The local log server's host[:port] comes from the "bodyeditor.server" system property.
            String host = System.getProperty("bodyeditor.server", "127.0.0.1");
            sErrorServiceUrl = "http://" + host + "/errorService.php";
            sErrorZipServiceUrl = "http://" + host + "/error_service_zip.php";

        }
    }

    /**
     * With syncSend false the caller returns at once while the thread keeps running. With it true
     * the caller blocks until the thread ends. An interrupt during join is only printed, and the
     * thread keeps running.
     */
    public static void sendErrorLog(Context context, Throwable throwable,
                                    boolean isException, boolean syncSend) {
        Log.e("", "sendErrorLog");
        Thread thread = new Thread(new ErrorLogSender2(context, throwable, isException));
        thread.start();
        if (syncSend) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The bytes are written as the raw request body, so they must already be in form-encoded text,
     * such as the output of buildReportBody. Only HTTP 200 counts as success and records a success
     * event. Every Exception and Error is caught and printed, so the method never throws to its
     * caller.
     */
    public static void postLogBytes(Context para, byte[] data, boolean isException) {

        HttpURLConnection connection = null;
        InputStreamReader in = null;
        OutputStream outStream = null;
        int responseCode = -1;
        try {
            // Running this on each call means a changed preference takes effect on the next send.
            setupServerUrls(para);
            URL url = new URL(sErrorZipServiceUrl);
            connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // Ten-second limits apply separately to connecting and reading, so a silent server
            // holds this thread for roughly that long per phase.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            connection.setRequestProperty("Charset", "utf-8");
            connection.connect();
            outStream = connection.getOutputStream();
            outStream.write(data);
            // Asking for the response code completes the request, so the body must be fully
            // written before this line.
            responseCode = connection.getResponseCode();
            Logger.log("LogUtils", "ResponseCode :" + responseCode);
            if (HttpURLConnection.HTTP_OK == responseCode) {

                in = new InputStreamReader(connection.getInputStream());
                char[] inputBuffer = new char[1024];
                StringBuffer sb = new StringBuffer();
                int charRead;


                // The response text is read to the end and not otherwise used.
                while ((charRead = in.read(inputBuffer)) != -1) {
                    sb.append(inputBuffer, 0, charRead);
                }

                Log.e("LogUtils", "Response:" + responseCode);
                if (isException) {
                    AnalyticsTracker.trackEventWithSetup(para, "LogUtils", "SendNativeCrashLog", "Success");
                    // commit writes synchronously, so the stored crash-log entry is cleared before
                    // this method returns.
                    AppPreferences.getCollagePrefs(para).edit().putString("Crash_Log_File", null).commit();
                } else {
                    AnalyticsTracker.trackEventWithSetup(para, "LogUtils", "SendLog", "Success");
                }

            }

            connection.disconnect();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {

            e.printStackTrace();
        } finally {

            // Streams are closed and the connection dropped on every path, including after a
            // caught failure.
            try {
                if (outStream != null) {
                    outStream.flush();
                    outStream.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

    }

    /**
     * The value for the data key is not added here; callers append it straight after the trailing
     * "data=".
     */
    static String buildRequestHeader(Context para) {
        StringBuffer sendString = new StringBuffer();
        sendString.append("to=").append(URLEncoder.encode("crash-reports@mail.example")).append("&version=").append(AppUtils2.getVersionCode(para)).append("&data=");
        return sendString.toString();
    }

    /**
     * The result is the identifier and version line, a blank line, then one comma-separated line
     * of device, screen, storage, memory, time zone and stored id. The saving-space figure is
     * divided by 1024 twice as a float, so 52428800 prints as 50.0M.
     */
    private static String buildDeviceInfo(Context para, String identifier) {
        StringBuffer sendString = new StringBuffer();

        sendString.append("inShot_").append(identifier).append(" V").append(AppUtils2.getVersionName(para)).append("_" + AppUtils2.getVersionCode(para) + "\n\n");

        sendString.append("Model:").append(Build.MODEL)
                .append(",OS:v").append(android.os.Build.VERSION.RELEASE)
                .append(",ScreenSize:").
                append(para.getResources().getDisplayMetrics().widthPixels
                ).append("x").append(
                para.getResources().getDisplayMetrics().heightPixels
        ).append(",Screen density:").append(
                para.getResources().getDisplayMetrics().densityDpi
        ).append(",Total Internal Space:").append(StorageUtils.getDataTotalMb() + "M")
                .append(",Total External Space:").append(StorageUtils.getExternalTotalMb() + "M")
                .append(",Free Internal Space:").append(StorageUtils.getDataAvailableMb() + "M")
                .append(",Free External Space:").append(StorageUtils.getExternalAvailableMb() + "M")
                .append(",Free Space For Saving:").append((StorageUtils.getAvailableSpace(AppPreferences.getSavePath(para)) / 1024f / 1024f + "M"))
                .append(",Total Memory:").append(MemoryInfo.getTotalMemory())
                .append(",Max Memory:").append(MemoryInfo.getMaxMemory())
                .append(",Free Memory:").append(MemoryInfo.getFreeMemory() + "M,")
                .append(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT))
                .append(",ID:").append(AppPreferences.getUuid(para))
                .append("\n\n");

        return sendString.toString();
    }

    /**
     * The body is the header, device info, two blank lines, the stack trace if there is one, then
     * "&zip=" and the encoded archive. If the zip file cannot be opened or read, the body ends
     * with an empty "&zip=" and the file is left in place.
     */
    public static String buildReportBody(Context para, Throwable exception, String zipFilePath, String identifier) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(buildRequestHeader(para));
        StringBuffer ErrorInfo = new StringBuffer();
        ErrorInfo.append(buildDeviceInfo(para, identifier));

        ErrorInfo.append("\n\n");

        if (exception != null) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            exception.printStackTrace(printWriter);
            ErrorInfo.append(stringWriter.getBuffer());
        }
        stringBuffer.append(ErrorInfo.toString());
        stringBuffer.append("&zip=");
        FileInputStream inputStream = null;
        FileInputStream inputStream2 = null;

        try {
            int size = 0;
            int len = 0;
            // First pass only measures the file, second pass reads it into a buffer of that size
            File file = new File(zipFilePath);
            inputStream = new FileInputStream(file);
            // Only the byte count of this pass is kept, and it sizes the buffer filled in the
            // second pass.
            byte[] temp = new byte[8196];
            while ((len = inputStream.read(temp)) != -1) {
                size += len;
            }

            inputStream.close();

            File file2 = new File(zipFilePath);
            inputStream2 = new FileInputStream(file2);
            byte[] asbuff = new byte[size];
            inputStream2.read(asbuff);
            inputStream2.close();
            // The one-argument URLEncoder.encode uses the platform default charset.
            stringBuffer.append(URLEncoder.encode(ByteEncoder.encode(asbuff)));
            // The archive is deleted only after its bytes have been encoded, so a read failure
            // earlier keeps it on disk.
            FileUtils.deleteFile(zipFilePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // A failed read leaves its stream open above, so both are closed here too.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (inputStream2 != null) {
                    inputStream2.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        return stringBuffer.toString();
    }


    /**
     * Four fixed candidates are checked: two app logs and two service logs, each with suffix 0 and
     * 1. Only the absolute paths of files that exist are returned, in that fixed order, and the
     * list can be empty.
     */
    public static List<String> getLogFilePaths(Context context) {
        String path = AppUtils2.getLogDir(context);

        ArrayList<String> filePaths = new ArrayList<String>();
        filePaths.add(path + "/collagemaker0.log");
        filePaths.add(path + "/collagemaker1.log");
        filePaths.add(path + "/collagemakerservice0.log");
        filePaths.add(path + "/collagemakerservice1.log");
        // The flush comes before the existence checks, so log text still buffered in the logger
        // reaches disk first.
        Logger.flush();

        ArrayList<String> existPaths = new ArrayList<String>();
        for (String existPath : filePaths) {
            File file = new File(existPath);
            if (file.exists()) {
                existPaths.add(file.getAbsolutePath());
            }
        }

        return existPaths;
    }

    /**
     * An empty list returns false before any zip file is created. Empty files are skipped, so a
     * list holding only empty files still writes an archive with no entries and returns true.
     * Entries are named by file name alone, so two paths ending in the same name cause a
     * duplicate-entry IOException and return false.
     */
    public static boolean zipLogFiles(List<String> paths, String zipFilePath) {
        boolean success = false;
        if (paths.isEmpty()) {
            return success;
        }

        FileOutputStream fis = null;
        FileInputStream fos = null;
        try {
            fis = new FileOutputStream(zipFilePath);
            ZipOutputStream zipout = new ZipOutputStream(
                    new BufferedOutputStream(fis));
            int size = 0;
            byte[] temp = new byte[1024];

            for (String filePath : paths) {
                File file = new File(filePath);
                if (file.length() <= 0) {
                    continue;
                }
                fos = new FileInputStream(file);
                zipout.putNextEntry(new ZipEntry(file.getName()));
                while ((size = fos.read(temp)) > 0) {
                    zipout.write(temp, 0, size);
                }
                zipout.closeEntry();
                fos.close();
            }


            zipout.flush();
            // Closing the zip stream also closes the file stream under it; success is set only
            // after this close succeeds.
            zipout.close();
            success = true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception exp) {
                exp.printStackTrace();
            }

        }
        return success;
    }

    /**
     * Returns null if the derived key is shorter than 16 characters or encryption yields null.
     * Unlike buildReportBody, the exception must be non-null here, because its stack trace is
     * printed unconditionally. The result is the form header followed by the encoded ciphertext,
     * with no zip part.
     */
    static String buildEncryptedReport(Context para, Throwable exception, String identifier) {
        String report = null;
        StringBuffer sendString = new StringBuffer().append(buildRequestHeader(para));
        new KeyProvider();
        String key = KeyProvider.md5Hex("email=crash-reports@mail.example");
        if (key != null && !key.equals("") && key.length() >= 16) {
            // With a 32-character MD5 hex digest, the first 16 hex characters become the AES key.
            String aesKey = key.substring(0, 16);
            StringWriter stringWriter = new StringWriter();
            exception.printStackTrace(new PrintWriter(stringWriter));
            byte[] encrypted = AesCrypto.encrypt(aesKey,
                    new StringBuffer().append(buildDeviceInfo(para, identifier)).append("\n\n").append(stringWriter.getBuffer())
                    .append("\n\nTracker:" + PendingTagSet.getRecords() + "\n").toString());
            if (encrypted != null) {
                report = sendString.append(AesCrypto.encodeToString(encrypted)).toString();
            }
        }
        return report;
    }


}
