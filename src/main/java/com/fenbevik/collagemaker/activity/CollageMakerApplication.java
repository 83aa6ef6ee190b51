package com.fenbevik.collagemaker.activity;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.utils.AppUtils2;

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
        new CollageMakerInitTask(this).execute();
        new Thread(new MaxTextureSizeTask(this)).start();
    }
}
