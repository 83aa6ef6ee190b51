/*
 * Idle-time hook that, when the message queue goes idle, reloads stickers through
 * CloudStickerManager and then calls access$1800 on the activity.
 */
package com.fenbevik.collagemaker.activity;

import android.os.MessageQueue;

import com.fenbevik.collagemaker.store.CloudStickerManager;

final class BaseMvpIdleHandler
implements MessageQueue.IdleHandler {
    final BaseMvpActivity activity;

    BaseMvpIdleHandler(BaseMvpActivity basemvpactivity) {
        activity = basemvpactivity;
    }

    @Override
    public final boolean queueIdle() {
        CloudStickerManager.getInstance().reloadStickers();
        BaseMvpActivity.access$1800(activity);
        // Returning false unregisters the handler after this call, so the work runs once per
        // registration rather than on every idle.
        return false;
    }
}
