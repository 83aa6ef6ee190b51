/*
 * Scrolls the fragment's horizontal menu so the chosen item sits about two item widths from the
 * start. If the menu is wider than the screen, it then slides the menu in from an offset back to
 * rest over 800 ms.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.os.Build;

import com.fenbevik.collagemaker.utils.AppUtils2;

final class MenuScrollRunnable implements Runnable {
    final ImageBodyFragment fragment;
    final int position;

    MenuScrollRunnable(ImageBodyFragment fragment, int position)
    {
        super();
        this.fragment = fragment;
        this.position = position;
    }

    /**
     * Every item is taken to be as wide as the breast button's measured width. For position 4 the
     * scroll is 2 widths left to right and 0 right to left, since 6 - 4 - 2 = 0.
     */
    @Override
    public final void run()
    {
        // in right-to-left layouts the menu order is mirrored
        fragment.mScrollView.scrollTo((AppUtils2.isRtlLayout(fragment.activity) ? 6 - position - 2 : position - 2)
                * fragment.mBtnBreast.getMeasuredWidth(), 0);
        // widthSize is how far the menu overflows the screen; for example, a 1400 px menu on a
        // 1080 px screen gives 320.
        int widthSize = fragment.mMenuLayout.getWidth() - AppUtils2.getScreenWidth(fragment.activity);
        if (widthSize > 0) {
            // Below API 17 the right-to-left check is skipped, and the menu always starts shifted
            // by a positive amount.
            if (Build.VERSION.SDK_INT > 16) {
                if (AppUtils2.isRtlLayout(fragment.activity)) {
                    fragment.mMenuLayout.setTranslationX(-widthSize);
                } else {
                    fragment.mMenuLayout.setTranslationX(widthSize);
                }
            } else {
                fragment.mMenuLayout.setTranslationX(widthSize);
            }

            // The animation always ends at translation 0, whichever side it started from.
            fragment.mMenuLayout.animate().translationX(0.0F).setDuration(800).start();
        }
    }
}
