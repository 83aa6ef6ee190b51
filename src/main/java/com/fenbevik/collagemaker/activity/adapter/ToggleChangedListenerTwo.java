/*
 * Check-change listener that ignores which button changed and its new state. Any toggle makes the
 * settings adapter rebind every row, so other rows can reflect the change.
 */
package com.fenbevik.collagemaker.activity.adapter;

import android.widget.CompoundButton;

final class ToggleChangedListenerTwo implements android.widget.CompoundButton.OnCheckedChangeListener {
    final SettingsAdapter adapter;

    ToggleChangedListenerTwo(SettingsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
        // Rebinds all rows rather than one, since the changed row's position is not known here.
        adapter.notifyDataSetChanged();
    }
}
