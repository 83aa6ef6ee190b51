/*
 * Main-thread handler that reloads a card ad slot for each message, whose what field is the slot
 * type. It replaces any stored slot with a new empty one and starts a fresh load against the
 * current activity.
 */
package com.fenbevik.collagemaker.advertisement.card;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenbevik.collagemaker.appdata.AppState;
import com.fenbevik.collagemaker.utils.FileProviderConfig;

final class RefreshHandler extends Handler {
    final CardAdManager manager;
    
    RefreshHandler(CardAdManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        try {
            CardAdManager.AdSlot slot = manager.new AdSlot(msg.what);
            // Replacing the slot drops any cached view, and the new view arrives through the new
            // slot's callback.
            manager.slots.put(msg.what, slot);
            manager.loadAd(AppState.currentActivity, slot);
        } catch (Throwable e) {
            e.printStackTrace();
            FileProviderConfig.logThrowable(e);
        }
    }
}
