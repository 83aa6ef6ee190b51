/*
 * Background job for one sticker update check. It downloads the update JSON and saves it, and when
 * the version is not older than the stored one it records the new version and runs
 * DirectoryProcessor on the save path. Any exception or Error is printed and ends the job without
 * being rethrown.
 */
package com.fenbevik.collagemaker.udpate;

import android.content.Context;

import com.normevik.baseadlib.utils.DirectoryProcessor;
import com.normevik.baseadlib.utils.NetworkUtils2;
import com.fenbevik.collagemaker.utils.FileUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class UpgradeRunnable implements Runnable {
    final StickerUpgradeService service;
    final Context context;
    final String serverUrl;

    UpgradeRunnable(StickerUpgradeService service, Context context, String serverUrl) {
        this.service = service;
        this.context = context;
        this.serverUrl = serverUrl;
    }

    @Override
    public final void run() {
        try {
            if (NetworkUtils2.isNetworkAvailable(context)) {

                // checkSeasonalUpdate
                String jsonString = StickerCloudUtils.downloadText(context,
                        serverUrl);
                // An empty string, from no network, a non-200 reply or a failed download, and "[]"
                // both skip all work.
                if (!jsonString.equals("") && !jsonString.equals("[]")) {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    String stickerName = jsonObject.optString("sticker_name");
                    // Leftover .temp files in the sticker directory are deleted first, and a
                    // sticker_name that resolves outside the save path throws here and ends the
                    // job.
                    FileUtils.deleteFilesIn(service, StickerCloudUtils.getStickerDir(service, stickerName), new UpgradeFileFilter(service), false);
                    // The JSON is saved before the version check, so getJsonInfo returns the
                    // latest download even when its version is older.
                    StickerCloudUtils.getPrefs(context).edit().putString(stickerName + "_JSONInfo", jsonString).apply();
                    int jsonVersion = jsonObject.optInt("version");
                    // Example: with 3 stored, version 3 or 4 proceeds and 2 stops here. With
                    // nothing stored, the default of 0 lets any non-negative version pass.
                    if (jsonVersion >= StickerCloudUtils.getPrefs(context).getInt(stickerName + "_version", 0)) {
                        if (jsonObject.has("version")) {
                            StickerCloudUtils.getPrefs(context).edit().putInt(stickerName + "_version", jsonVersion).apply();
                        }
                        ArrayList<String> itemUrls = new ArrayList<>();
                        JSONArray newSticker;
                        if (jsonObject.has("itemURLs")) {
                            newSticker = new JSONArray(jsonObject.optString("itemURLs", ""));
                            for (int o = 0; o < newSticker.length(); o++) {
                                itemUrls.add(newSticker.getString(o));
                            }
                        }
                        DirectoryProcessor.init();
                        DirectoryProcessor.process(StickerCloudUtils.getSavePath(context));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e2) {
            e2.printStackTrace();
        }
    }
}
