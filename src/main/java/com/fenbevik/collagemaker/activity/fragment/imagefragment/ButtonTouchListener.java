/*
 * Touch listener that pauses the body presenter while a finger is down and resumes it on release
 * or cancel. It disables the adjust button and switches its text color for the length of the
 * press.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.view.MotionEvent;
import android.view.View;

import com.fenbevik.collagemaker.presenter2.ImageBodyPresenter;

final class ButtonTouchListener implements View.OnTouchListener {
    final ImageBodyFragment fragment;

    ButtonTouchListener(ImageBodyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // performClick runs for every event, including moves, before the action is inspected.
        view.performClick();

        // Actions 0, 1 and 3 are MotionEvent ACTION_DOWN, ACTION_UP and ACTION_CANCEL. Other
        // actions return false and leave the paused state as the down event set it.
        switch (event.getAction()) {
            case 0:
                ((ImageBodyPresenter) fragment.presenter).setBodyPaused(true);
                fragment.mBtnAdjust.setEnabled(false);
                fragment.mBtnAdjust.setTextColor(-11184550);
                break;
            case 1:
            case 3:
                ((ImageBodyPresenter) fragment.presenter).setBodyPaused(false);
                fragment.mBtnAdjust.setEnabled(true);
                fragment.mBtnAdjust.setTextColor(-8165889);
                break;
            default:
                return false;
        }

        return true;
    }
}
