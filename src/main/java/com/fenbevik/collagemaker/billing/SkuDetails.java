/*
 * Parses one SKU's JSON into product id, type, price, title and description, and keeps the raw
 * text for toString. optString gives an empty string for an absent key, and malformed JSON makes
 * the constructor throw JSONException. Only the price has a public getter.
 */
package com.fenbevik.collagemaker.billing;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
    String description;
    String itemType;

    String json;
    String price;
    String productId;
    String title;
    String type;

    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        this.itemType = itemType;
        this.json = jsonSkuDetails;
        JSONObject o = new JSONObject(this.json);
        this.productId = o.optString("productId");
        this.type = o.optString("type");
        this.price = o.optString("price");
        this.title = o.optString("title");
        this.description = o.optString("description");
    }

    public final String getPrice() {
        return this.price;
    }

    @Override
    public final String toString() {
        return "SkuDetails:" + this.json;
    }
}
