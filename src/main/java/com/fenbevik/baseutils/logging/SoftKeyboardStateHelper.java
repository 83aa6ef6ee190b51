/*
 * Keeps one global-layout listener on the activity's decor view. On each layout pass it measures
 * how much of the window lies below the visible display frame and reports changes to the caller's
 * listener. State lives in isOpen and keyboardHeight, and unregister must get the same activity to
 * detach the listener.
 */
package com.fenbevik.baseutils.logging;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the activity's layout for the soft keyboard: the part of the window hidden below the
 * visible frame is taken as the keyboard, counted as open when it is over a quarter of the window.
 */
public final class SoftKeyboardStateHelper {
    public interface SoftKeyboardListener {
        void onSoftKeyboardChanged(int softKeyboardHeight, boolean isOpen);
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private boolean isOpen;
    private int keyboardHeight;

    public void register(Activity activity, final SoftKeyboardListener listener) {
        // Detaches an earlier listener and resets state, so the first layout reports only an open
        // keyboard.
        unregister(activity);
        final View rootView = activity.getWindow().getDecorView();
        isOpen = false;
        keyboardHeight = 0;
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                rootView.getWindowVisibleDisplayFrame(visible);
                int rootHeight = rootView.getHeight();
                int height = rootHeight - visible.bottom;
                // Example: decor height 1920 and visible bottom 1100 give 820, above 480, so the
                // keyboard is open. A 150 px gap stays closed.
                boolean open = height > rootHeight / 4;
                // Fires on open or close and on height changes while open; repeated closed passes
                // are silent.
                if (open != isOpen || (open && height != keyboardHeight)) {
                    isOpen = open;
                    keyboardHeight = open ? height : 0;
                    listener.onSoftKeyboardChanged(keyboardHeight, open);
                }
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void unregister(Activity activity) {
        if (layoutListener != null && activity != null) {
            activity.getWindow().getDecorView().getViewTreeObserver()
                    .removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = null;
    }
}
