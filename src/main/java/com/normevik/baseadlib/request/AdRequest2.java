/*
 * One entry in a fallback chain of ad sources: the class name an ad object instantiates by
 * reflection, a non-empty order string, and the config passed along with it.
 */
package com.normevik.baseadlib.request;

import android.text.TextUtils;

public final class AdRequest2 {
    private String className;
    private String order;
    private AdConfig config;

    public AdRequest2(String className, String order, AdConfig config) {
        // A null or empty order is rejected here; className and config are stored without any
        // check.
        if (TextUtils.isEmpty(order)) {
            throw new IllegalArgumentException("Please set ADRequestList.ORDER_NULL as param.");
        }
        this.className = className;
        this.config = config;
        this.order = order;
    }

    public final String getClassName() {
        return className;
    }

    public final AdConfig getConfig() {
        return config;
    }

    public final String getOrder() {
        return order;
    }
}
