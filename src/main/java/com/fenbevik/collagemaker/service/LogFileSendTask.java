/*
 * Runs on a background thread. It reads a whole log file into memory, hands the bytes and the
 * native-crash flag to ErrorLogSender.postLogBytes, and then sends message 0 to the owning
 * LogService's handler. On success the message carries the file path, so the handler deletes the
 * file. On any failure it carries null, so the file is kept. In both cases the handler then stops
 * the service.
 */
package com.fenbevik.collagemaker.service;

import android.os.Message;

import com.fenbevik.collagemaker.utils.ErrorLogSender;

import java.io.File;
import java.io.FileInputStream;

final class LogFileSendTask
    implements Runnable
{
  final String logFilePath;
  final boolean nativeCrash;
  final LogService logService;

  LogFileSendTask(LogService logService, String logFilePath, boolean nativeCrash)
  {
    this.logService = logService;
    this.logFilePath = logFilePath;
    this.nativeCrash = nativeCrash;
  }

  public final void run() {
    try {
      File file = new File(this.logFilePath);
      FileInputStream stream = new FileInputStream(file);
      int total = 0;
      byte[] buffer = new byte[8196];
      // first pass only measures the file length
      try {
        while (true) {
          int read = stream.read(buffer);
          if (read == -1) {
            break;
          }
          total += read;
        }
      } finally {
        stream.close();
      }
      File file2 = new File(this.logFilePath);
      stream = new FileInputStream(file2);
      // The buffer is sized exactly to the byte count from the first pass, so the bytes posted
      // cover the file as it was measured.
      buffer = new byte[total];
      try {
        stream.read(buffer);
        ErrorLogSender.postLogBytes(this.logService, buffer, this.nativeCrash);
      } finally {
        stream.close();
      }
      Message message = Message.obtain();
      message.obj = this.logFilePath;
      message.what = 0;
      this.logService.handler.sendMessage(message);
      return;
    }
    catch (Throwable e)
    {
      e.printStackTrace();
      Message message;
      message = Message.obtain();
      message.obj = null;
      message.what = 0;
      this.logService.handler.sendMessage(message);
    }
  }
}
