/*
 * Parses one tattoo category node: type, row layout, minimum version, multiply flag, icon URL and
 * the list of item URLs. The node must not be null, because its fields are read without a check.
 */
package com.fenbevik.collagemaker.store.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TattooCategoryBean {
    public int type;
    public int itemPerRow;
    public boolean needMultiply;
    public String iconUrl;
    public int startVersion;
    public List<String> tattooItemUrls;
    
    public static TattooCategoryBean fromJson(JSONObject jsonNode) {
        TattooCategoryBean categoryBean = new TattooCategoryBean();
        categoryBean.type = jsonNode.optInt("type");
        categoryBean.itemPerRow = jsonNode.optInt("itemPerRow");
        categoryBean.startVersion = jsonNode.optInt("startVersion");
        categoryBean.needMultiply = jsonNode.optBoolean("needMultiply");
        categoryBean.iconUrl = jsonNode.optString("iconURL");
        JSONArray itemsArray = jsonNode.optJSONArray("tattooItemsURL");
        // tattooItemUrls stays null rather than empty when tattooItemsURL is missing or has no
        // entries.
        if (itemsArray != null && itemsArray.length() > 0) {
            categoryBean.tattooItemUrls = new ArrayList<String>(itemsArray.length());
            for (int i = 0; i < itemsArray.length(); ++i) {
                categoryBean.tattooItemUrls.add(itemsArray.optString(i));
                }
            }
        return categoryBean;
    }

}
