/*
 * Creates pattern items and finds them in lists. The create methods assign the protected resId
 * directly, which works because they share its package; indexOfUri matches items by their URI
 * strings.
 */
package com.fenbevik.collagemaker.model.pattern;

import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 背景图工厂类
 */
public final class PatternFactory {
    public static ResourcePatternItem createResourcePattern(int resId) {
        ResourcePatternItem item = new ResourcePatternItem();
        item.resId = resId;
        return item;
    }

    public static GradientPatternItem createGradientPattern(int resId, GradientDrawable.Orientation orientation, int[] colors) {

        GradientPatternItem gradientPatternItem = new GradientPatternItem(orientation, colors);
        gradientPatternItem.resId = resId;
        return gradientPatternItem;

    }

    /**
     * Returns -1 for a null URI, a null or empty list, or no match, and skips items whose URI is
     * null; the index comes from indexOf, so it is that of the first element equal to the match.
     */
    public static int indexOfUri(Uri uri, List<PatternItem> items) {
        if (uri == null || items == null || items.size() <= 0) {
            return -1;
        }
        Iterator<PatternItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            PatternItem item = iterator.next();
            if (item.getUri() != null && TextUtils.equals(uri.toString(), item.getUri().toString())) {
                return items.indexOf(item);
            }
        }
        return -1;
    }
}
