/*
 * Touch listener for the tattoo colour view. It makes the presenter's view visible while a finger
 * is down and hides it again when the gesture ends or is cancelled. Every touch also goes through
 * performClick first.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.view.MotionEvent;
import android.view.View;

import com.fenbevik.collagemaker.presenter2.TattooColorPresenter;

final class TattooTouchListener implements View.OnTouchListener {

    final ImageTattooColorFragment fragment;

    TattooTouchListener(ImageTattooColorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        view.performClick();
        // ACTION_DOWN (0) shows, ACTION_UP (1) and ACTION_CANCEL (3) hide, and they return true.
        // Move (2) and other actions return false without changes.
        switch (event.getAction()) {
            case 0:
                ((TattooColorPresenter) this.fragment.presenter).setVisibility(true);
                break;
            case 1:
            case 3:
                ((TattooColorPresenter) this.fragment.presenter).setVisibility(false);
                break;
            case 2:
            default:
                return false;
        }

        return true;
    }
}
