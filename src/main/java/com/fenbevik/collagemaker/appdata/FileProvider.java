/*
 * Subclasses the support-library FileProvider so that its attachInfo setup runs only on Android N
 * (API 24) and later; on older versions it is skipped.
 */
package com.fenbevik.collagemaker.appdata;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.os.Build;

public class FileProvider extends android.support.v4.content.FileProvider {
    @Override
    public void attachInfo(Context context, ProviderInfo providerInfo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            super.attachInfo(context, providerInfo);
        }
    }
}
