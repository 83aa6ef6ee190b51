/*
 * Touch listener for the hair colour view. It tells the presenter that adjusting is active while a
 * finger is down, and switches that off again when the gesture ends or is cancelled.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.view.MotionEvent;
import android.view.View;

import com.fenbevik.collagemaker.presenter2.HairColorPresenter;

final class HairColorTouchListener implements View.OnTouchListener {

    final ImageHairColorFragment fragment;

    HairColorTouchListener(ImageHairColorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        view.performClick();
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL. Move events (2) and all
        // others return false and change nothing.
        switch (event.getAction()) {
            case 0:
                ((HairColorPresenter) this.fragment.presenter).setAdjusted(true);
                break;
            case 1:
            case 3:
                ((HairColorPresenter) this.fragment.presenter).setAdjusted(false);
                break;
            case 2:
            default:
                return false;
        }

        return true;
    }
}
