/*
 * On a reset button click, closes the fragment's strength panel and then tells it that its tab is
 * shown again.
 */
package com.fenbevik.collagemaker.activity.fragment.filter;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
    final BaseFilterFragment outer;

    ResetClickListener(BaseFilterFragment outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View v) {
        this.outer.hideStrengthPanel();
        this.outer.onTabShown();
    }
}
