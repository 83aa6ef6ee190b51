/*
 * Forwards view clicks to the result activity's onClick. The base class only calls doClick when
 * its shared enabled flag allows, so a second click in quick succession is dropped rather than
 * handled twice.
 */
package com.fenbevik.collagemaker.activity;

import android.view.View;

final class ImageResultClickListenerTwo extends butterknife.internal.DebouncingOnClickListener {
    final ImageResultActivity_ViewBinding binding;
    final ImageResultActivity activity;

    ImageResultClickListenerTwo(ImageResultActivity_ViewBinding binding, ImageResultActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * Runs only after the debouncing check passes, so onClick sees at most one of a burst of rapid
     * taps.
     */
    @Override
    public final void doClick(View view) {
        this.activity.onClick(view);
    }
}
