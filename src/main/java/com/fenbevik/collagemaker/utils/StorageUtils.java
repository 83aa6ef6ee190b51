/*
 * Reports free and total space, in megabytes, for the data and external storage volumes through
 * StatFs, and checks that the save folder has at least 10 MB free. The four size getters share one
 * pattern: block size times block count, using the long StatFs methods from API 18 and the int
 * ones before. They return 100 whenever the result is not positive or anything is thrown.
 */
package com.fenbevik.collagemaker.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.fenbevik.collagemaker.appdata.AppPreferences;

public final class StorageUtils {
    public static float getDataAvailableMb() {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            // Bytes are divided by 1024 as a long and then by 1024.0f: 4096-byte blocks times
            // 262144 blocks is 1073741824 bytes, then 1048576 KB, then 1024.0 MB.
            float f = getBlockSize(statFs) * getAvailableBlocks(statFs) / 1024L / 1024.0f;
            // Zero, negative or NaN results report 100 MB instead.
            return !(f > 0.0f) ? 100.0f : f;
        } catch (VerifyError e) {
            e.printStackTrace();
            return 100.0f;
        } catch (Exception e) {
            e.printStackTrace();
            return 100.0f;
        } catch (Error e) {
            e.printStackTrace();
            return 100.0f;
        }
    }

    public static float getDataTotalMb() {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            float f = getBlockSize(statFs) * getBlockCount(statFs) / 1024L / 1024.0f;
            return !(f > 0.0f) ? 100.0f : f;
        } catch (VerifyError e) {
            e.printStackTrace();
            return 100.0f;
        } catch (Exception e) {
            e.printStackTrace();
            return 100.0f;
        } catch (Error e) {
            e.printStackTrace();
            return 100.0f;
        }
    }

    public static float getExternalAvailableMb() {
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            float f = getBlockSize(statFs) * getAvailableBlocks(statFs) / 1024L / 1024.0f;
            return !(f > 0.0f) ? 100.0f : f;
        } catch (VerifyError e) {
            e.printStackTrace();
            return 100.0f;
        } catch (Exception e) {
            e.printStackTrace();
            return 100.0f;
        } catch (Error e) {
            e.printStackTrace();
            return 100.0f;
        }
    }

    public static float getExternalTotalMb() {
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            float f = getBlockSize(statFs) * getBlockCount(statFs) / 1024L / 1024.0f;
            return !(f > 0.0f) ? 100.0f : f;
        } catch (VerifyError e) {
            e.printStackTrace();
            return 100.0f;
        } catch (Exception e) {
            e.printStackTrace();
            return 100.0f;
        } catch (Error e) {
            e.printStackTrace();
            return 100.0f;
        }
    }

    public static boolean hasEnoughSpace(Context context) {
        // Integer division by 1048576 drops the remainder, so 10485759 free bytes gives 9 and
        // fails the check; a missing folder gives 0 and fails too.
        return getAvailableSpace(AppPreferences.getSavePath(context)) / 1048576 >= 10;
    }

    public static boolean isExternalStorageMounted() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        return Environment.getExternalStorageState().equals("mounted");
    }

    @SuppressLint({"NewApi"})
    private static long getAvailableBlocks(StatFs statFs) {
        // Below API 18 only the int getter exists; from 18 on, a throw from the long getter falls
        // back to it.
        if (Build.VERSION.SDK_INT < 18) {
            return statFs.getAvailableBlocks();
        }
        try {
            return statFs.getAvailableBlocksLong();
        } catch (Throwable th) {
            th.printStackTrace();
            return statFs.getAvailableBlocks();
        }
    }

    @SuppressLint({"NewApi"})
    private static long getBlockCount(StatFs statFs) {
        if (Build.VERSION.SDK_INT < 18) {
            return statFs.getBlockCount();
        }
        try {
            return statFs.getBlockCountLong();
        } catch (Throwable th) {
            th.printStackTrace();
            return statFs.getBlockCount();
        }
    }

    @SuppressLint({"NewApi"})
    private static long getBlockSize(StatFs statFs) {
        if (Build.VERSION.SDK_INT < 18) {
            return statFs.getBlockSize();
        }
        try {
            return statFs.getBlockSizeLong();
        } catch (Throwable th) {
            th.printStackTrace();
            return statFs.getBlockSize();
        }
    }

    public static long getAvailableSpace(String str) {
        // Stays 0 when the folder is missing or StatFs rejects the path; both cases are written to
        // ReportUtils.
        long availableBytes = 0;
        if (!FileUtils.fileExists(str)) {
            ReportUtils.appendLog("SaveFolderDoesNotExist:" + str);
        } else {
            try {
                StatFs statFs = new StatFs(str);
                // This result is in bytes, not megabytes like the getters above.
                availableBytes = getBlockSize(statFs) * getAvailableBlocks(statFs);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                ReportUtils.appendLog("FailedToGetAvailableSpaceExist:" + str);
            }
        }
        return availableBytes;
    }
}
