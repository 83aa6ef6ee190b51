/*
 * Started service that launches a sticker update check on a new background thread for each start
 * command carrying a non-empty seasonal server URL. It does not support binding, and its
 * UpgradeHandler stops the service when it receives message 1.
 */
package com.fenbevik.collagemaker.udpate;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

public class StickerUpgradeService extends Service {
    private Handler handler = new UpgradeHandler(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String seasonalSvcUrl =
                    intent.getStringExtra("KEY_STICKER_SEASONAL_UPGRADE_SERVER_URL");
            intent.getStringExtra("KEY_STICKER_CLOUD_UPGRADE_SERVER_URL");

            if (!TextUtils.isEmpty(seasonalSvcUrl)) {
                Log.e("StickerUpgradeService", "checkSeasonalUpdate");
                startUpdateThread(this, seasonalSvcUrl);
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Each call starts a separate UpgradeRunnable thread, so several checks can run at once.
     */
    private synchronized void startUpdateThread(Context context, String serverUrl) {
        new Thread(new UpgradeRunnable(this, context, serverUrl)).start();
    }
}
