/*
 * Joins strings with commas and no spaces, so [a, b] becomes "a,b".
 */
package com.fenbevik.baseutils.logging;

import android.text.TextUtils;

import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** Joins the items with commas. */
    public static String joinToString(Collection<String> items) {
        return TextUtils.join(",", items);
    }
}
