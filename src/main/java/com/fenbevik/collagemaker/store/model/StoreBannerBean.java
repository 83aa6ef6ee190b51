/*
 * Turns one banner node of the store home JSON into public fields, using opt getters so that
 * missing keys fall back to 0 or an empty string. The text map is copied key by key into a fresh
 * HashMap, so textMap is never null afterwards.
 */
package com.fenbevik.collagemaker.store.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Banner item.
 * 
 */
public final class StoreBannerBean extends StoreItemBase {
    public int order;
    public String name;
    public int startVersion2;
    public String iconUrl;
    public int width, height;
    public String titleColor;
    public Map<String, StoreTextInfo> textMap;
    
    StoreBannerBean(JSONObject jsonObject) {
        order = jsonObject.optInt("order");
        name = jsonObject.optString("name");
        // The JSON key startVersion fills startVersion2, not the inherited startVersion, and
        // StoreHomeBean filters banners on this field.
        startVersion2 = jsonObject.optInt("startVersion");
        iconUrl = jsonObject.optString("iconURL");
        width = jsonObject.optInt("width");
        height = jsonObject.optInt("height");
        titleColor = jsonObject.optString("titleColor");
        textMap = new HashMap<String, StoreTextInfo>();
        JSONObject textMapNode = jsonObject.optJSONObject("textMap");
        if (textMapNode != null) {
            Iterator<String> keys = textMapNode.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject textNode = textMapNode.optJSONObject(key);
                StoreTextInfo textInfo = StoreTextInfo.fromJson(textNode);
                textMap.put(key, textInfo);
            }
        }
    }
}
