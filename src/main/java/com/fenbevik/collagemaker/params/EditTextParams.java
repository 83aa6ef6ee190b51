/*
 * Parameters for a text-editing request. toBundle writes two values into the inherited extras
 * Bundle and returns that same Bundle: the mode, which stays -1 until set, and a display-size
 * switch that stays true.
 */
package com.fenbevik.collagemaker.params;

import android.os.Bundle;

public final class EditTextParams extends BaseParams {

    private boolean enabledChangedDisplaySize = true;

    private int editTextMode = -1;

    public EditTextParams(int requestCode) {
        super(requestCode);
    }

    public final void setEditTextMode(int editTextMode) {
        this.editTextMode = editTextMode;
    }

    public final Bundle toBundle() {
        extras.putInt("EXTRA_KEY_EDIT_TEXT_MODE", editTextMode);
        extras.putBoolean("EXTRA_KEY_ENABLED_CHANGED_DISPLAY_SIZE", enabledChangedDisplaySize);
        return extras;
    }
}
