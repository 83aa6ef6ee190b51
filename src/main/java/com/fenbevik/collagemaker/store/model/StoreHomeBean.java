/*
 * Parses the store home JSON string into a StoreHomeBean and keeps only the banners whose
 * startVersion2 is at most the given app version code. Empty input gives null, and so does any
 * exception during parsing, which is logged and reported first.
 */
package com.fenbevik.collagemaker.store.model;

import android.text.TextUtils;

import com.crash.reporting.CrashReporter;
import com.fenbevik.baseutils.logging.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StoreHomeBean {

    public int version;
    public boolean enable;
    public List<StoreBannerBean> items;
    
    public static StoreHomeBean createByJsonString(String jsonString, int versionCode) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                StoreHomeBean storeHomeBean = new StoreHomeBean();
                storeHomeBean.version = jsonObject.optInt("version");
                storeHomeBean.enable = jsonObject.optBoolean("enable");
                JSONArray itemsArray = jsonObject.optJSONArray("items");
                // A missing items array throws here, so the whole parse ends in the catch and
                // returns null.
                int length = itemsArray.length();
                storeHomeBean.items = new ArrayList<StoreBannerBean>(length);
                for (int i = 0; i < length; ++i) {
                    JSONObject itemNode = itemsArray.optJSONObject(i);
                    StoreBannerBean bannerBean = new StoreBannerBean(itemNode);
                    // Example: with versionCode 120, a banner whose startVersion is 130 is dropped
                    // and one with 120 is kept.
                    if (versionCode >= bannerBean.startVersion2) {
                        storeHomeBean.items.add(bannerBean);
                    }
                }
                return storeHomeBean;
            } catch (Exception e) {
                Logger.log("StoreHomeBean", "createByJsonString e = " + e);
                CrashReporter.logException(e);
                e.printStackTrace();
            }
        }
        return null;
    }

}
