/*
 * Parses one purchase's JSON from the billing service into fields. The raw JSON and its signature
 * are kept alongside, so the signature can be checked against the exact text that was signed.
 */
package com.fenbevik.collagemaker.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One in-app purchase as the billing service reports it; purchaseState 0 means purchased.
 */
public final class Purchase {
    String itemType;
    String orderId;
    String packageName;
    String sku;
    long purchaseTime;
    int purchaseState;
    String developerPayload;
    String token;
    String originalJson;
    String signature;

    public Purchase() {
    }

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        this.itemType = itemType;
        this.originalJson = jsonPurchaseInfo;
        // Only malformed JSON throws here; the opt getters give an empty string or zero for
        // missing keys.
        JSONObject o = new JSONObject(originalJson);
        this.orderId = o.optString("orderId");
        this.packageName = o.optString("packageName");
        this.sku = o.optString("productId");
        this.purchaseTime = o.optLong("purchaseTime");
        this.purchaseState = o.optInt("purchaseState");
        this.developerPayload = o.optString("developerPayload");
        // Takes "token" when present, otherwise "purchaseToken"; with neither key it is the empty
        // string.
        this.token = o.optString("token", o.optString("purchaseToken"));
        this.signature = signature;
    }

    public final int getPurchaseState() {
        return purchaseState;
    }

    @Override
    public final String toString() {
        return "PurchaseInfo(type:" + itemType + "):" + originalJson;
    }
}
