/*
 * Restores two boolean flags from a saved Bundle, each by passing its own key to the inherited
 * readFlag.
 */
package com.fenbevik.collagemaker.appdata;

import android.os.Bundle;

public final class HomePopupBundle extends BundleFlagReader {

    public static boolean restoreHasPopupRate(Bundle bundle) {
        return readFlag(bundle, "KEY_HAS_POPUP_RATE");
    }

    public static boolean restoreShowHomeButton(Bundle bundle) {
        return readFlag(bundle, "KEY_ENABLED_SHOW_BTN_HOME");
    }
}
