/*
 * Declares a toggle change callback with its source, plus a query for changed state.
 */
package com.fenbevik.collagemaker.activity.listener;

public interface ToggleListener {
    void onToggleChanged(boolean toggled, boolean fromUser);

    boolean isChanged();
}
