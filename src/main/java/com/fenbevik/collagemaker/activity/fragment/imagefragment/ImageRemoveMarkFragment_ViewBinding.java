/*
 * Binds ImageRemoveMarkFragment's three button fields and routes clicks on them, and on the
 * surrounding space view, to its single onClickView method, which tells them apart by id. Each
 * view reference is kept so unbind can detach all four listeners and clear the fields.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bodyeditor.slimbody.perfect.R;

public class ImageRemoveMarkFragment_ViewBinding implements Unbinder {
    private ImageRemoveMarkFragment target;
    private View btnDownView;
    private View spaceView;
    private View btnRemovePermanentView;
    private View btnRemoveTemporaryView;

    /**
     * Three views are both fields and click targets, so each is found, cast to its field type and
     * given a listener. The space view gets only the listener.
     */
    public ImageRemoveMarkFragment_ViewBinding(final ImageRemoveMarkFragment imageRemoveMarkFragment, View view) {
        this.target = imageRemoveMarkFragment;
        View view2 = Utils.findRequiredView(view, R.id.btn_down, "field 'mBtnDown' and method 'onClickView'");
        // castView throws, naming the field, if the view with this id is not an
        // AppCompatImageView.
        imageRemoveMarkFragment.mBtnDown = Utils.castView(view2, R.id.btn_down, "field 'mBtnDown'", AppCompatImageView.class);
        this.btnDownView = view2;
        // The debouncing listener drops rapid repeat taps before they reach onClickView.
        this.btnDownView.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View view) {
                imageRemoveMarkFragment.onClickView(view);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.btn_remove_permanent, "field 'mBtnBuy' and method 'onClickView'");
        imageRemoveMarkFragment.mBtnBuy = Utils.castView(view2, R.id.btn_remove_permanent, "field 'mBtnBuy'", Button.class);
        this.btnRemovePermanentView = view2;
        this.btnRemovePermanentView.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View view) {
                imageRemoveMarkFragment.onClickView(view);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.btn_remove_temporary, "field 'mBtnWatch' and method 'onClickView'");
        imageRemoveMarkFragment.mBtnWatch = Utils.castView(view2, R.id.btn_remove_temporary, "field 'mBtnWatch'", Button.class);
        this.btnRemoveTemporaryView = view2;
        this.btnRemoveTemporaryView.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View view) {
                imageRemoveMarkFragment.onClickView(view);
            }
        });
        // The view parameter is reassigned here to the space view. This is the last lookup, so the
        // root is no longer needed.
        view = Utils.findRequiredView(view, R.id.space, "method 'onClickView'");
        this.spaceView = view;
        this.spaceView.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View view) {
                imageRemoveMarkFragment.onClickView(view);
            }
        });
    }

    @Override
    public final void unbind() {
        // A second unbind throws because target is null after the first.
        ImageRemoveMarkFragment imageRemoveMarkFragment = this.target;
        if (imageRemoveMarkFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        imageRemoveMarkFragment.mBtnDown = null;
        imageRemoveMarkFragment.mBtnBuy = null;
        imageRemoveMarkFragment.mBtnWatch = null;
        // Listeners are removed before the references are dropped, so none of the four views keeps
        // calling the fragment.
        this.btnDownView.setOnClickListener(null);
        this.btnDownView = null;
        this.btnRemovePermanentView.setOnClickListener(null);
        this.btnRemovePermanentView = null;
        this.btnRemoveTemporaryView.setOnClickListener(null);
        this.btnRemoveTemporaryView = null;
        this.spaceView.setOnClickListener(null);
        this.spaceView = null;
    }
}
