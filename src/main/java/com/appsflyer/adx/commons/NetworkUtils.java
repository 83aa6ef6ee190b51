/*
 * Checks connectivity through ConnectivityManager, treating a missing service or a missing network
 * as offline.
 */
package com.appsflyer.adx.commons;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    /**
     * True when the active network is connected (needs ACCESS_NETWORK_STATE).
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline instead of throwing.
        if (cm == null) {
            return false;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // A null active network means no network at all, as in airplane mode.
        return networkInfo != null && networkInfo.isConnected();
    }
}
