/*
 * Handles completion messages from the log tasks on the looper of the thread that built the
 * service: message 0 deletes the file named in obj, if any, then stops the service.
 */
package com.fenbevik.collagemaker.service;

import android.os.Handler;
import android.os.Message;

import com.fenbevik.collagemaker.utils.FileUtils;

final class LogServiceHandler
    extends Handler
{
  final LogService logService;
  
  LogServiceHandler(LogService paramLogService)
  {
    logService = paramLogService;
  }
  
  public final void handleMessage(Message msg) {
    switch (msg.what)
    {
    case 0:
      if (msg.obj != null) {
        FileUtils.deleteFile((String) msg.obj);
      }
      logService.stopSelf();
      break;
    default: 
      break;
    }
  }
}
