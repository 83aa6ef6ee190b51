/*
 * Android service driven by start intents. If the intent carries a non-empty logFilePath extra, it
 * sends that single file with LogFileSendTask. Otherwise it zips and sends all logs with
 * LogZipTask. Each task runs on a new thread and reports back through the handler field, whose
 * message stops the service.
 */
package com.fenbevik.collagemaker.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.fenbevik.baseutils.logging.Logger;

public class LogService extends Service {

  Handler handler = new LogServiceHandler(this);

  public IBinder onBind(Intent intent) {
    return null;
  }

  public void onCreate() {
    super.onCreate();
  }

  @Override
  public void onStart(Intent intent, int startId) {
    try {
      String logFilePath = intent.getStringExtra("logFilePath");
      // Flushes the logger before either task reads log files from disk.
      Logger.flush();
      if (logFilePath != null && !logFilePath.equals("")) {
        boolean isNativeCrash =  Boolean.valueOf(intent.getBooleanExtra("isNativeCrash", false)).booleanValue();
        new Thread(new LogFileSendTask(this, logFilePath, isNativeCrash)).start();
      } else {
        Log.e("LogService", "sendLogFiles");
        new Thread(new LogZipTask(this)).start();
      }
    } catch (Exception e) {
      e.printStackTrace();
      stopSelf();
    }
    super.onStart(intent, startId);
  }

  public void onDestroy() {
    Logger.info("LogService", "onDestroy");
    super.onDestroy();
  }
}
