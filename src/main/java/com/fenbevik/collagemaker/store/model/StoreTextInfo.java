/*
 * Reads the title, description and button title of one text map node. A null node gives null, and
 * missing keys give empty strings from optString.
 */
package com.fenbevik.collagemaker.store.model;

import org.json.JSONObject;

/**
 * Object packaged from a text map node.
 * 
 */
public final class StoreTextInfo {
    public String title;
    public String description;
    public String buttonTitle;

    public static StoreTextInfo fromJson(JSONObject jsonObject) {
        StoreTextInfo textInfo = null;
        if (jsonObject != null) {
            textInfo = new StoreTextInfo();
            textInfo.title = jsonObject.optString("title");
            textInfo.description = jsonObject.optString("description");
            textInfo.buttonTitle = jsonObject.optString("buttonTitle");
        }
        return textInfo;
    }
}
