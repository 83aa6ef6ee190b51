/*
 * Each start runs on a new background thread that posts a form to the stored server_url and saves
 * the JSON reply under config_json, where AdConfigHelper reads it. Once the fetch ends, whether it
 * succeeded, returned early or threw, the thread stops the service for that start id; errors are
 * only logged. fetchConfig sends no request when no server_url is stored, and saves nothing when
 * the reply is not HTTP 200.
 */
package com.normevik.baseadlib.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;

import com.normevik.baseadlib.PromoterSdk;
import com.normevik.baseadlib.log.AdLog;
import com.normevik.baseadlib.prefs.ConsentManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Fetches the ad config from the server PromoterSdk.init was given and stores it, with the time
 * of the request and the update interval (in days) the server asks for.
 */
public class DownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetchConfig();
                } catch (Throwable e) {
                    AdLog.getInstance();
                    AdLog.logException(DownloadService.this, e);
                }
                // stopSelf(startId) stops the service only if no newer start has arrived, so
                // overlapping starts each finish their own fetch.
                stopSelf(startId);
            }
        }).start();
        // Not sticky: a service killed during a fetch is not restarted, and only the next start
        // fetches again.
        return START_NOT_STICKY;
    }

    private void fetchConfig() throws Exception {
        SharedPreferences prefs = ConsentManager.getPrefs(this);
        String serverUrl = prefs.getString("server_url", "");
        if (TextUtils.isEmpty(serverUrl)) {
            return;
        }
        // pkg and data are URL-encoded, while app_version and request_version are sent as plain
        // numbers. request_version defaults to 2 and data to an empty string.
        String body = "pkg=" + URLEncoder.encode(getPackageName(), "UTF-8")
                + "&app_version=" + PromoterSdk.versionCode
                + "&request_version=" + prefs.getInt("request_version", 2)
                + "&data=" + URLEncoder.encode(prefs.getString("extends_request_data", ""), "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
        try {
            // A 15-second limit applies both to connecting and to each read. A stalled server ends
            // the fetch with an exception, which run logs.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                AdLog.getInstance();
                AdLog.log(this, "DownloadService:response " + connection.getResponseCode());
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] bytes = new byte[4096];
            int count;
            while ((count = in.read(bytes)) != -1) {
                buffer.write(bytes, 0, count);
            }
            in.close();
            String json = buffer.toString("UTF-8");
            // The reply is parsed before anything is saved, so a reply that isn't a JSON object
            // throws and the previous config stays.
            JSONObject config = new JSONObject(json);
            prefs.edit().putString("config_json", json)
                    .putLong("last_post_time", System.currentTimeMillis())
                    .putInt("update_interval", config.optInt("update_interval", 5))
                    .apply();
            AdLog.getInstance();
            AdLog.log(this, "DownloadService:config updated");
        } finally {
            connection.disconnect();
        }
    }
}
