/*
 * Deferred task that sizes the tabs of a tab layout. It converts 14 dp and 60 dp to pixels through
 * the fragment's application context, which is read only when the task runs.
 */
package com.fenbevik.collagemaker.activity.fragment.filter;

import android.support.design.widget.TabLayout;

import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ViewUtils2;

final class TabLayoutPaddingRunnable implements Runnable {
    final BaseFilterFragment outer;
    final TabLayout tabLayout;

    TabLayoutPaddingRunnable(BaseFilterFragment outer, TabLayout tabLayout) {
        this.outer = outer;
        this.tabLayout = tabLayout;
    }

    @Override
    public final void run() {
        ViewUtils2.setTabWidthAndMargins(this.tabLayout, AppUtils2.dpToPx(this.outer.appContext, 14.0F), AppUtils2.dpToPx(this.outer.appContext, 60.0F));
    }
}
