/*
 * Dismisses its NewFeatureHintView on any click; the clicked view passed in is not used.
 */
package com.fenbevik.collagemaker.activity.widget;

import android.view.View;

final class NewFeatureHintClickListener implements View.OnClickListener {
    final NewFeatureHintView hintView;

    NewFeatureHintClickListener(NewFeatureHintView view) {
        super();
        this.hintView = view;
    }

    @Override
    public final void onClick(View view) {
        this.hintView.dismiss();
    }
}
