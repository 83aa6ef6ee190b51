/*
 * Hides the fragment's tint panel when its apply button is clicked; the click itself does not
 * change filterParams.
 */
package com.fenbevik.collagemaker.activity.fragment.filter;

import android.os.Build;
import android.view.View;

import com.fenbevik.collagemaker.utils.AnimationUtils2;

final class ApplyClickListener implements View.OnClickListener {
    final BaseFilterFragment fragment;

    ApplyClickListener(BaseFilterFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        // SDK_INT above 20 means API 21 or newer, where the reveal-style hide is used; older
        // devices get a slide-out to the bottom instead.
        if (Build.VERSION.SDK_INT > 20) {
            AnimationUtils2.hideViewWithReveal(fragment, fragment.tintAdjustLayout);
        } else {
            AnimationUtils2.slideOutToBottom(fragment, fragment.tintAdjustLayout);
        }
    }
}
