package com.fenbevik.baseutils.logging;

import android.os.Bundle;

/** Chains puts into a fragment arguments Bundle. */
public final class BundleBuilder {
    private final Bundle bundle = new Bundle();

    /** Puts true under the key. */
    public BundleBuilder putFlag(String key) {
        bundle.putBoolean(key, true);
        return this;
    }

    public BundleBuilder putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public Bundle build() {
        return bundle;
    }
}
