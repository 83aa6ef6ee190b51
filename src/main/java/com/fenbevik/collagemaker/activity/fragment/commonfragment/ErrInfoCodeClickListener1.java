/*
 * Butter Knife debounced click handler that passes the clicked view to the info-code fragment's
 * onClick.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ErrInfoCodeClickListener1 extends DebouncingOnClickListener {
    final ErrInfoCodeFragment_ViewBinding binding;
    final ErrInfoCodeFragment target;

    ErrInfoCodeClickListener1(ErrInfoCodeFragment_ViewBinding errInfoCodeFragment_ViewBinding, ErrInfoCodeFragment errInfoCodeFragment) {
        this.binding = errInfoCodeFragment_ViewBinding;
        this.target = errInfoCodeFragment;
    }

    @Override
    public final void doClick(View view) {
        // Forwards exactly as ErrInfoCodeClickListener2 does, so the target must tell the views
        // apart by this argument.
        this.target.onClick(view);
    }
}
