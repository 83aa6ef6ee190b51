/*
 * Binds the frame fragment's apply and cancel buttons, found by id in the inflated view, to two
 * separate click listeners, each built from this binding and the fragment. The lookup messages
 * name onBtnClick as the handler, and onBtnClick switches on the view id. unbind detaches both
 * listeners and drops the views.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bodyeditor.slimbody.perfect.R;

public class ImageFrameFragment_ViewBinding implements Unbinder {
    private ImageFrameFragment target;
    private View applyView;
    private View cancelView;

    public ImageFrameFragment_ViewBinding(ImageFrameFragment fragment, View view) {
        target = fragment;
        applyView = Utils.findRequiredView(view, R.id.btn_apply, "method 'onBtnClick'");
        applyView.setOnClickListener(new ImageFrameClick1(this, fragment));

        cancelView = Utils.findRequiredView(view, R.id.btn_cancel, "method 'onBtnClick'");
        cancelView.setOnClickListener(new ImageFrameClick2(this, fragment));
    }

    @Override
    public final void unbind() {
        // A null target means unbind has already run; throwing keeps the cleared views from being
        // touched a second time.
        if(this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            this.applyView.setOnClickListener(null);
            this.applyView = null;
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
        }
    }
}
