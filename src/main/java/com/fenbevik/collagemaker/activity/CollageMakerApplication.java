package com.fenbevik.collagemaker.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.photoproc.filter.FilterProcessor;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.service.LogService;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.CrashHandler;

/**
 * Holds the application context and a main-thread handler for the whole app; at launch it names
 * the log files and starts the background init task and the maximum texture size query.
 */
public class CollageMakerApplication extends Application {
    private static CollageMakerApplication instance;
    private static Context context;
    private static Handler handler;

    public static CollageMakerApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Handler getHandler() {
        return handler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        // The log files are the ones ErrorLogSender collects for feedback.
        Logger.init(AppUtils2.getLogDir(this), "collagemaker");
        // Created before it is installed, so it forwards to the previous default handler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        // A crash log left by an earlier run is posted by LogService; the upload clears the pref.
        String crashLog = AppPreferences.getCollagePrefs(this).getString("Crash_Log_File", null);
        if (crashLog != null && new File(crashLog).exists()) {
            startService(new Intent(this, LogService.class).putExtra("logFilePath", crashLog)
                    .putExtra("isNativeCrash", true));
        }
        new CollageMakerInitTask(this).execute();
        // The texture size query needs OpenGL ES; a device that reports none keeps the default.
        if (FilterProcessor.isSupported(this)) {
            new Thread(new MaxTextureSizeTask(this)).start();
        }
    }
}
