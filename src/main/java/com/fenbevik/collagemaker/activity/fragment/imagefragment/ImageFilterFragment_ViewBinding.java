/*
 * Connects the fragment's apply button, found by id in the inflated view, to a click listener
 * built from this binding and the fragment, and undoes that link on unbind.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bodyeditor.slimbody.perfect.R;

public class ImageFilterFragment_ViewBinding implements Unbinder {
    private ImageFilterFragment target;
    private View applyView;

    public ImageFilterFragment_ViewBinding(ImageFilterFragment fragment, View source) {
        target = fragment;
        applyView = Utils.findRequiredView(source, R.id.btn_apply, "method 'onClickBtnApply'");
        applyView.setOnClickListener(new ImageFilterApplyClick(this, fragment));
    }

    @Override
    public final void unbind() {
        // A null target means the bindings are already cleared, so a second unbind throws instead
        // of touching the released view.
        if(this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            this.applyView.setOnClickListener(null);
            this.applyView = null;
        }
    }
}
