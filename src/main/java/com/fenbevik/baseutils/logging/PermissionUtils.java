/*
 * Wraps the support library's permission calls for the single storage permission. Requests from an
 * activity or a fragment both use request code 2, so the matching onRequestPermissionsResult must
 * test for that code. It can then pass its grant results to verifyPermissions.
 */
package com.fenbevik.baseutils.logging;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/** Storage permission checks and requests; the request is answered with request code 2. */
public final class PermissionUtils {
    private static final int REQUEST_STORAGE = 2;
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private PermissionUtils() {
    }

    public static boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestStoragePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_STORAGE);
    }

    public static void requestStoragePermission(Fragment fragment) {
        // Requesting through the fragment delivers the result to the fragment's own
        // onRequestPermissionsResult.
        fragment.requestPermissions(STORAGE_PERMISSIONS, REQUEST_STORAGE);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /** True when there is at least one result and every result is a grant. */
    public static boolean verifyPermissions(int[] grantResults) {
        // An empty results array arrives when the request is interrupted, so it counts as not
        // granted.
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
