/*
 * Wraps one sticker update message. The constructor reads the version, sticker name and item URL
 * list from JSON and keeps the defaults -1, "" and "" for absent keys or text that cannot be
 * parsed. The item URL list is held as JSON text and parsed again on each getItemUrls call.
 * getLocalUrls maps each URL to an already downloaded file in the sticker's directory when one
 * exists.
 */
package com.fenbevik.collagemaker.udpate;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StickerUpdateInfo {
    private int version = -1;
    private String stickerName = "";
    private String itemUrls = "";

    public StickerUpdateInfo(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            try {
                JSONObject updateJsonObject = new JSONObject(msg);
                if (updateJsonObject.has("version")) {
                    this.version = updateJsonObject.optInt("version");
                }
                if (updateJsonObject.has("sticker_name")) {
                    this.stickerName = updateJsonObject.optString("sticker_name");
                }
                if (updateJsonObject.has("itemURLs")) {
                    // optString on an array returns its JSON text, which getItemUrls parses back.
                    this.itemUrls = updateJsonObject.optString("itemURLs");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a new list on each call, and if parsing fails partway, the URLs read before the
     * error are kept.
     */
    public final ArrayList<String> getItemUrls() {
        ArrayList<String> itemUrlList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(itemUrls)) {
                JSONArray itemUrlArray = new JSONArray(itemUrls);
                for (int i = 0; i < itemUrlArray.length(); i++) {
                    itemUrlList.add(itemUrlArray.getString(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return itemUrlList;
    }

    public final ArrayList<String> getLocalUrls(Context context) {
        ArrayList<String> result = new ArrayList<>();
        ArrayList<String> itemUrls = getItemUrls();
        for (int i = 0; i < itemUrls.size(); i++) {
            String itemUrl = itemUrls.get(i);
            if (!TextUtils.isEmpty(itemUrl)) {
                // The file name is the part after the last slash, so ".../a/star.png" gives
                // "star.png", and a URL with no slash is used whole.
                String itemName = itemUrl.substring(itemUrl.lastIndexOf("/") + 1);
                File localFile;
                try {
                    // getStickerDir also creates the sticker directory if it is missing.
                    localFile = new File(StickerCloudUtils.getStickerDir(context, stickerName) + "/" + itemName);
                } catch (IllegalArgumentException e) {
                    result.add(itemUrl);
                    continue;
                }
                if (!localFile.exists()) {
                    result.add(itemUrl);
                } else{
                    result.add(localFile.getAbsolutePath());
                }
            }
        }
        return result;
    }

}
