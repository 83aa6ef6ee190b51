package com.normevik.zjad;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.normevik.baseadlib.config.AdConfigHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

/**
 * One self promoted app from the ad config's "self_ads" array: its picture saved on the device,
 * its store link and the id its clicks are counted under.
 */
final class AdEntry {
    String imagePath;
    String storeUrl;
    String clickId;

    /**
     * Returns the first entry whose picture is on the device and whose app is not installed yet,
     * or null.
     */
    static AdEntry pick(Context context) {
        String json = AdConfigHelper.getAdConfigJson(context);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONArray ads = new JSONObject(json).optJSONArray("self_ads");
            if (ads == null) {
                return null;
            }
            for (int i = 0; i < ads.length(); i++) {
                JSONObject ad = ads.getJSONObject(i);
                AdEntry entry = new AdEntry();
                entry.imagePath = ad.optString("image_path");
                entry.storeUrl = ad.optString("store_url");
                entry.clickId = ad.optString("click_id");
                if (TextUtils.isEmpty(entry.imagePath) || !new File(entry.imagePath).exists() || TextUtils.isEmpty(entry.storeUrl)) {
                    continue;
                }
                String pkg = Uri.parse(entry.storeUrl).getQueryParameter("id");
                if (pkg != null && AppUtils.isPackageInstalled(context, pkg)) {
                    continue;
                }
                return entry;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
