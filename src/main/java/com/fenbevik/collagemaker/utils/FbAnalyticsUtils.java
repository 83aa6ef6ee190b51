/*
 * Logs content selections to Firebase Analytics as select_content events whose bundle carries
 * content_type and item_id. A non-null static Condition can block each event.
 */
package com.fenbevik.collagemaker.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenbevik.baseutils.logging.Logger;

public final class FbAnalyticsUtils {
    private static Condition condition;

    public interface Condition {
        boolean isEnabled();
    }

    public static void logFbEvent(Context context, String str, String str2) {
        Logger.log("FbAnalyticsUtils", str + "/" + str2);
        // A null or empty str skips Firebase, but it has already been written to the local log
        // above.
        if (!TextUtils.isEmpty(str)) {
            String[] keys = {"content_type", "item_id"};
            String[] values = {str, str2};
            logBundle(context, "select_content", keys, values);
        }
    }

    private static void logBundle(Context context, String eventName, String[] keys, Object[] values) {
        if (context != null && (condition == null || condition.isEnabled())) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            int i2 = 0;
            // The bound of 2 matches the two keys built by logFbEvent. Values that are neither
            // String nor Long are left out, so a null item id gives a bundle with content_type
            // only.
            while (i2 < 2) {
                try {
                    if (values[i2] instanceof String) {
                        bundle.putString(keys[i2], (String) values[i2]);
                    } else if (values[i2] instanceof Long) {
                        bundle.putLong(keys[i2], ((Long) values[i2]).longValue());
                    }
                    i2++;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            firebaseAnalytics.logEvent(eventName, bundle);
            return;
        }
    }
}
