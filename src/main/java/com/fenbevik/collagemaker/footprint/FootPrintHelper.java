/*
 * Reads and writes the screen footprint kept under SCREEN_FOOTPRINT in the collage preferences.
 * saveFootPrint writes a record with normalExit false and the current process id, but only when
 * nothing parseable is stored, the stored record was not a normal exit, or it names the same
 * screen. A stored normal exit from another screen is left in place.
 */
package com.fenbevik.collagemaker.footprint;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.appdata.AppPreferences;

public final class FootPrintHelper {
    public static FootPrint getFootPrint(Context context) {
        return FootPrint.parse(AppPreferences.getCollagePrefs(context).getString("SCREEN_FOOTPRINT", ""));
    }

    public static void saveFootPrint(Context context, String screenName) {
        FootPrint f = getFootPrint(context);
        if (f == null || !f.normalExit || f.screenName.equals(screenName)) {
            SharedPreferences pref = AppPreferences.getCollagePrefs(context);
            FootPrint footprint = new FootPrint();
            footprint.normalExit = Boolean.valueOf(false);
            footprint.screenName = screenName;
            footprint.pid = Process.myPid();
            // commit() writes synchronously, so the record is stored before the method returns.
            pref.edit().putString("SCREEN_FOOTPRINT", footprint.toString()).commit();
            Logger.log("FootPrint", footprint.toString());
        }
    }
}
