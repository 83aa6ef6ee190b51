/*
 * Binds ImageGradientFragment's four annotated view fields to their views in the inflated layout,
 * and clears them again on unbind.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bodyeditor.slimbody.perfect.R;

public class ImageGradientFragment_ViewBinding implements Unbinder {
    private ImageGradientFragment target;

    /**
     * Each lookup throws, naming the field, if the id is absent or the view has another type, so
     * the layout must provide all four views.
     */
    public ImageGradientFragment_ViewBinding(ImageGradientFragment imageGradientFragment, View view) {
        this.target = imageGradientFragment;
        imageGradientFragment.mBtnCancel = Utils.findRequiredViewAsType(view, R.id.btn_cancel, "field 'mBtnCancel'", AppCompatImageView.class);
        imageGradientFragment.mBtnApply = Utils.findRequiredViewAsType(view, R.id.btn_apply, "field 'mBtnApply'", AppCompatImageView.class);
        imageGradientFragment.mTitle = Utils.findRequiredViewAsType(view, R.id.title, "field 'mTitle'", TextView.class);
        imageGradientFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public final void unbind() {
        ImageGradientFragment imageGradientFragment = this.target;
        // A second unbind throws, because target is cleared on the first call, and the fragment's
        // view fields become null.
        if (imageGradientFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        imageGradientFragment.mBtnCancel = null;
        imageGradientFragment.mBtnApply = null;
        imageGradientFragment.mTitle = null;
        imageGradientFragment.mRecyclerView = null;
    }
}
