/*
 * Runnable posted to a tab layout so that, once the post runs on the UI thread, its tab width and
 * margins are set through ViewUtils2, using 14 dp and 60 dp converted to pixels.
 */
package com.fenbevik.collagemaker.activity.fragment.filter;

import android.support.design.widget.TabLayout;

import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ViewUtils2;

final class TabPaddingRunnable implements Runnable {
    final BaseFilterFragment fragment;
    final TabLayout tabLayout;

    TabPaddingRunnable(BaseFilterFragment fragment, TabLayout tabLayout) {
        this.fragment = fragment;
        this.tabLayout = tabLayout;
    }

    public final void run() {
        ViewUtils2.setTabWidthAndMargins(tabLayout, AppUtils2.dpToPx(fragment.appContext, 14.0f), AppUtils2.dpToPx(fragment.appContext, 60.0f));
    }
}
