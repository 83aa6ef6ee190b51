/*
 * Writes the log-collection switch into its own "videoservice" preferences file. The file is
 * opened in multi-process mode, and commit saves the value synchronously.
 */
package com.fenbevik.collagemaker.appdata;

import android.content.Context;
import android.content.SharedPreferences;

public final class VideoServicePrefs {

    public static void setCollectLog(Context context, boolean collectLog) {
        SharedPreferences prefs = context.getSharedPreferences("videoservice",
                Context.MODE_MULTI_PROCESS);
        prefs.edit().putBoolean("collectlog", collectLog).commit();
    }

}
