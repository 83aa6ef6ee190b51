/*
 * Receives a broadcast and only writes a debug log entry; it reads nothing from the context or
 * intent and starts no work.
 */
package com.fenbevik.collagemaker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenbevik.baseutils.logging.Logger;

public class ShortcutReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    Logger.debug("ShortcutReceiver","onReceive: ");
  }
}
