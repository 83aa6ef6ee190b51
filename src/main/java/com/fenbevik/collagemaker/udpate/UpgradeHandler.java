/*
 * Handler for the upgrade service: message 1 logs and stops the service, and other codes are
 * ignored.
 */
package com.fenbevik.collagemaker.udpate;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class UpgradeHandler extends Handler {
    final StickerUpgradeService service;

    UpgradeHandler(StickerUpgradeService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            
            // Falling through to default after stopSelf only breaks, so no extra work runs.
            case 1:
                Log.e("StickerUpgradeService", "StickerUpgradeService stop.....");
                service.stopSelf();
                
            default:
                break;
        }
    }
    
}
