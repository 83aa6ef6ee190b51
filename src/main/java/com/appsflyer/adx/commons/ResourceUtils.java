/*
 * Forwards dp-to-pixel conversion to Convert, so 16dp at density 2.0 gives 32px.
 */
package com.appsflyer.adx.commons;

import android.content.Context;

public class ResourceUtils {
    public static int dpToPx(Context context, int dp) {
        return Convert.dpToPx(context, dp);
    }
}
