/*
 * Static helpers that read app-wide values from the CollageMakerApplication instance: the package
 * name, the app name, the save root from AppPreferences, and a crash-report logger.
 */
package com.fenbevik.collagemaker.utils;

import android.content.Context;

import com.bodyeditor.slimbody.perfect.R;
import com.crash.reporting.CrashReporter;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.appdata.AppPreferences;

public final class FileProviderConfig {
    // 缓存文件后缀
    public static String tempSuffix = ".temp";
    // for photo camera
    public static String fileProviderSuffix = ".fileprovider";

    public static String getPackageName2() { return CollageMakerApplication.getInstance().getPackageName(); }

    public static String buildStoragePath(Context context, String folderName, String fileName) {
        // With save path S, folder "frames" and file "a.png", the result is S/frames/a.png; no
        // folder is created here.
        return AppPreferences.getSavePath(context) + "/" + folderName + "/" + fileName;
    }

    public static Context getContext() {
        return CollageMakerApplication.getInstance();
    }

    public static String getAppName() {
        return getContext().getResources().getString(R.string.app_name);
    }

    public static void logThrowable(Throwable e) {
        try {
            // Any Throwable from the reporter is caught and printed, so a reporting failure does
            // not reach the caller.
            CrashReporter.logException(e);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
