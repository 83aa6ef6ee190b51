/*
 * Holds the result of one inventory query: SKU details keyed by product id and purchases keyed by
 * SKU. IabHelper fills both maps through the package-private add methods, and callers read them
 * through the public getters.
 */
package com.fenbevik.collagemaker.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * SKU details and purchases by SKU.
 */
public final class BillingInventory {
    Map<String, SkuDetails> skuMap = new HashMap<String, SkuDetails>();
    Map<String, Purchase> purchaseMap = new HashMap<String, Purchase>();

    public final SkuDetails getSkuDetails(String sku) {
        return skuMap.get(sku);
    }

    public final Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }

    public final boolean hasPurchase(String sku) {
        return purchaseMap.containsKey(sku);
    }

    public final void erasePurchase(String sku) {
        purchaseMap.remove(sku);
    }

    final void addSkuDetails(SkuDetails details) {
        skuMap.put(details.productId, details);
    }

    final void addPurchase(Purchase purchase) {
        // A second purchase with the same SKU replaces the first, so each SKU keeps one entry.
        purchaseMap.put(purchase.sku, purchase);
    }
}
