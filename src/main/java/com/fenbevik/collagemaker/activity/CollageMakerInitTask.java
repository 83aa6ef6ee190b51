package com.fenbevik.collagemaker.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.fenbevik.collagemaker.udpate.StickerUpgradeService;
import com.fenbevik.collagemaker.utils.CloudSettingLoader;

/**
 * The background step fetches the cloud settings and starts the seasonal sticker update; it
 * returns null.
 */
final class CollageMakerInitTask extends AsyncTask {

    CollageMakerInitTask(CollageMakerApplication collagemakerapplication) {
        application = collagemakerapplication;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        CloudSettingLoader.load(application);
        // The server's host[:port] comes from the "bodyeditor.server" system property.
        Intent intent = new Intent(application, StickerUpgradeService.class);
        intent.putExtra("KEY_STICKER_SEASONAL_UPGRADE_SERVER_URL", "http://"
                + System.getProperty("bodyeditor.server", "127.0.0.1")
                + "/bodyeditor/stickers/android_seasonal_stickers.json");
        application.startService(intent);
        return null;
    }

    final CollageMakerApplication application;
}
