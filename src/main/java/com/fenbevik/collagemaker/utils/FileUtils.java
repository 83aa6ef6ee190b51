/*
 * Static file helpers: existence checks for paths and file URIs, deletion of single files or of a
 * directory's entries, a writability probe, directory creation, and timestamped temp files in the
 * save folder. Most helpers catch and print exceptions, reporting failure through their return
 * value or not at all.
 */
package com.fenbevik.collagemaker.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.appdata.AppPreferences;

public final class FileUtils {
    public static boolean uriFileExists(Uri uri) {
        boolean z = false;
        // Only URIs that AppUtils2 accepts as file or absolute paths are checked; any other URI
        // returns false without touching the file system.
        if (uri != null && !TextUtils.isEmpty(uri.toString()) && AppUtils2.isFileOrAbsolutePath(uri.toString())) {
            z = fileExists(AppUtils2.uriToPath(uri));
        }
        return z;
    }

    public static boolean fileExists(String str) {
        return TextUtils.isEmpty(str) ? false : new File(str).exists();
    }

    public static boolean deleteFile(String str) {
        boolean z = false;
        if (!TextUtils.isEmpty(str)) {
            try {
                File file = new File(str);
                // A missing file counts as success; only an existing file that fails to delete
                // returns false.
                if (file.exists() && !file.delete()) {
                    return false;
                }
                z = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return z;
    }

    /**
     * Probes by creating and removing a hidden .test.tmp file. If that file already exists,
     * createNewFile returns false, but exists is still true, so the method returns true and
     * removes it.
     */
    public static boolean canWriteDir(String str) {
        File file = new File(str, ".test.tmp");
        try {
            file.createNewFile();
            if (file.exists()) {
                file.delete();
                return true;
            }
        } catch (Exception e) {
            if (file.exists()) {
                file.delete();
            }
            e.printStackTrace();
        }
        return false;
    }

    /**
     * When z is true, each file's MediaStore image row is also deleted by its _data path.
     * Subdirectories are not entered. A missing directory makes list return null, and the
     * resulting exception is caught, so nothing is deleted.
     */
    public static void deleteFilesIn(Context context, String str, FilenameFilter filenameFilter, boolean z) {
        int i = 0;
        ContentResolver contentResolver = context.getContentResolver();
        try {
            File file = new File(str);
            String[] list;
            if (filenameFilter == null) {
                list = file.list();
            } else {
                list = file.list(filenameFilter);
            }
            int length = list.length;
            while (i < length) {
                String str2 = list[i];
                file = new File(str + "/" + str2);
                file.delete();
                if (z) {
                    contentResolver.delete(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "_data=?", new String[]{file.getAbsolutePath()});
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A plain file at the path is deleted first so a directory can take its place; mkdirs also
     * creates missing parents.
     */
    public static void ensureDir(String str) {
        try {
            File file = new File(str);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
            if (!file.isDirectory()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static File createTempFile(Activity activity, String str) throws IOException {
        // The prefix is .Temp_ plus a yyyyMMdd_HHmmss timestamp and an underscore, and str is the
        // suffix. File.createTempFile puts random digits between them, so two calls in one second
        // still get different names, and a null suffix becomes .tmp.
        String str2 = ".Temp_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        String savePath = AppPreferences.getSavePath(activity);
        // The folder must exist first, because File.createTempFile throws IOException for a
        // missing directory.
        AppUtils2.ensureSaveFolder(activity);
        File createTempFile = File.createTempFile(str2, str, new File(savePath));
        Logger.log("FileUtils", "createCameraTempFile:" + createTempFile.getAbsolutePath());
        return createTempFile;
    }
}
