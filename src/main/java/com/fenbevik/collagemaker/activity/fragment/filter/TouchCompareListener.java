/*
 * Reports presses and releases of the compare button to the fragment through onCompareTouch.
 */
package com.fenbevik.collagemaker.activity.fragment.filter;

import android.view.MotionEvent;
import android.view.View;

final class TouchCompareListener implements View.OnTouchListener {
    final BaseFilterFragment fragment;

    TouchCompareListener(BaseFilterFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        view.performClick();
        // Actions 0, 1 and 3 are ACTION_DOWN, ACTION_UP and ACTION_CANCEL. Returning true on down
        // keeps the rest of the gesture coming here; other actions return false.
        switch (motionEvent.getAction()) {
            case 0:
                fragment.onCompareTouch(true);
                return true;
            case 1:
            case 3:
                fragment.onCompareTouch(false);
                return true;
            default:
                return false;
        }
    }
}
