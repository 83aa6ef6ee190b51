/*
 * Butter Knife debounced click handler that forwards a click to the error fragment's onClick,
 * which takes no arguments.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ErrGeneralClickListener extends DebouncingOnClickListener {
    final ErrGeneralFragment_ViewBinding binding;
    final ErrGeneralFragment target;

    ErrGeneralClickListener(ErrGeneralFragment_ViewBinding errGeneralFragment_ViewBinding, ErrGeneralFragment errGeneralFragment) {
        this.binding = errGeneralFragment_ViewBinding;
        this.target = errGeneralFragment;
    }

    @Override
    public final void doClick(View view) {
        // The clicked view is not passed on, so the target cannot tell which bound view fired.
        this.target.onClick();
    }
}
