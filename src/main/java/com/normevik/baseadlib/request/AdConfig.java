/*
 * Holds a placement string and an extras Bundle that the constructor creates empty, so getExtras
 * is never null after construction.
 */
package com.normevik.baseadlib.request;

import android.os.Bundle;

public final class AdConfig {
    private String placement = "";
    private Bundle extras = null;

    public AdConfig(String placement) {
        this.placement = placement;
        this.extras = new Bundle();
    }

    public final String getPlacement() {
        return placement;
    }

    public final Bundle getExtras() {
        return extras;
    }
}
