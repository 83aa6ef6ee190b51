/*
 * Fades a touched view and every view inside it while the finger is down, and restores them when
 * it lifts or the gesture is cancelled. The walk is recursive over ViewGroups, and only TextViews
 * and ImageViews are changed.
 */
package com.fenbevik.collagemaker.utils;

import android.graphics.Color;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class TouchDimListener implements View.OnTouchListener {
    private void dimOnTouch(View view, MotionEvent motionEvent) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                dimOnTouch(viewGroup.getChildAt(i), motionEvent);
            }
        }
        // Masked actions: 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL; moves and other
        // actions change nothing.
        switch (MotionEventCompat.getActionMasked(motionEvent)) {
            case 0:
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    int currentTextColor = textView.getCurrentTextColor();
                    // Alpha 51 of 255 is about 20 percent; the red, green and blue of the current
                    // color are kept.
                    textView.setTextColor(Color.argb(51, Color.red(currentTextColor), Color.green(currentTextColor), Color.blue(currentTextColor)));
                    return;
                } else {
                    if (view instanceof ImageView) {
                        ((ImageView) view).setAlpha(51);
                        return;
                    }
                    return;
                }
            case 1:
            case 3:
                if (view instanceof TextView) {
                    TextView textView2 = (TextView) view;
                    int currentTextColor2 = textView2.getCurrentTextColor();
                    // Restores full opacity, not whatever alpha the color had before the press.
                    textView2.setTextColor(Color.argb(255, Color.red(currentTextColor2), Color.green(currentTextColor2), Color.blue(currentTextColor2)));
                    return;
                } else {
                    if (view instanceof ImageView) {
                        ((ImageView) view).setAlpha(255);
                        return;
                    }
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        dimOnTouch(view, motionEvent);
        // False leaves the event unconsumed, so the view's click handling still runs.
        return false;
    }
}
