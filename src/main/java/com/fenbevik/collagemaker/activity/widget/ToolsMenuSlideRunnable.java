/*
 * Plays an entry slide for an EditToolsMenuLayout whose container is wider than the screen. It
 * offsets the container by the overflow width, then animates its translation back to zero over 800
 * ms. It reads the container's current width, so running it before layout sees a width of 0 and
 * moves nothing.
 */
package com.fenbevik.collagemaker.activity.widget;

import android.os.Build;

import com.fenbevik.collagemaker.utils.AppUtils2;

final class ToolsMenuSlideRunnable implements Runnable {
    final EditToolsMenuLayout toolsMenu;

    ToolsMenuSlideRunnable(EditToolsMenuLayout layout) {
        super();
        this.toolsMenu = layout;
    }

    @Override
    public final void run() {
        EditToolsMenuLayout layout = this.toolsMenu;
        // Overflow in pixels: a 1200 px container on a 1080 px screen gives 120. Zero or a
        // negative value means the menu fits.
        int overflow = layout.menuContainer.getWidth() - AppUtils2.getScreenWidth(layout.context);
        // When the menu is wider than the screen, shift it out and slide it back in
        if(overflow > 0) {
            // getLayoutDirection needs API 17, so older devices always take the left-to-right
            // offset. Direction 1 is right-to-left, where the container starts shifted right
            // instead of left.
            if(Build.VERSION.SDK_INT > 16) {
                if(layout.getResources().getConfiguration().getLayoutDirection() == 1) {
                    layout.menuContainer.setTranslationX(((float)overflow));
                }
                else {
                    layout.menuContainer.setTranslationX(((float)(-overflow)));
                }
            }
            else {
                layout.menuContainer.setTranslationX(((float)(-overflow)));
            }

            layout.menuContainer.animate().translationX(0f).setDuration(800L).start();
        }
    }
}
