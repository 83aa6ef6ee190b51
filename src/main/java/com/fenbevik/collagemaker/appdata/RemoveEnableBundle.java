/*
 * Reads the KEY_ENABLE_REMOVE flag from a saved Bundle through readFlag and logs it before
 * returning.
 */
package com.fenbevik.collagemaker.appdata;

import android.os.Bundle;

import com.fenbevik.baseutils.logging.Logger;

public final class RemoveEnableBundle extends BundleFlagReader {
    public static boolean restoreEnableRemove(Bundle bundle) {
        boolean b = readFlag(bundle, "KEY_ENABLE_REMOVE");
        Logger.info("ImageTextBundle", "restoreEnableRemove : " + b);
        return b;
    }
}
