/*
 * Background task that collects the app's log files into log.zip in the log directory, builds a
 * report body with the zip path and the "Feedback" label, and posts its bytes through
 * ErrorLogSender. Whether zipping succeeds or anything throws, it sends message 0 with a null
 * path, so the handler stops the service without deleting any file.
 */
package com.fenbevik.collagemaker.service;

import android.os.Message;

import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ErrorLogSender;
import com.fenbevik.collagemaker.utils.FileUtils;

final class LogZipTask
    implements Runnable
{
  final LogService logService;

  LogZipTask(LogService paramLogService)
  {
    logService = paramLogService;
  }

  public final void run() {
    try {
      String zipPath = AppUtils2.getLogDir(this.logService) + "/" + "log.zip";
      // Removes any previous log.zip before zipping into the same path.
      FileUtils.deleteFile(zipPath);
      if (ErrorLogSender.zipLogFiles(ErrorLogSender.getLogFilePaths(this.logService), zipPath)) {
        String reportBody = ErrorLogSender.buildReportBody(this.logService, null, zipPath, "Feedback");
        ErrorLogSender.postLogBytes(this.logService, reportBody.getBytes(), false);
      }
      Message msg = Message.obtain();
      msg.obj = null;
      msg.what = 0;
      this.logService.handler.sendMessage(msg);
      return;
    } catch (Throwable e) {
      e.printStackTrace();
      Message msg = Message.obtain();
      msg.obj = null;
      msg.what = 0;
      this.logService.handler.sendMessage(msg);
    }
  }
}
