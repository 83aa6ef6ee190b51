/*
 * Binds ImageRatioFragment's recycler view and title, and wires the apply and cancel buttons to
 * its click methods. unbind clears all of it, including the listeners.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bodyeditor.slimbody.perfect.R;

public class ImageRatioFragment_ViewBinding implements Unbinder {
    private ImageRatioFragment target;
    private View btnApplyView;
    private View btnCancelView;

    /**
     * A missing view, or one of the wrong type, throws at once, naming the field or method it was
     * meant for.
     */
    public ImageRatioFragment_ViewBinding(final ImageRatioFragment target, View source) {
        this.target = target;
        target.mRatioRecyclerView = Utils.findRequiredViewAsType(source, R.id.ratio_recyclerView, "field 'mRatioRecyclerView'", RecyclerView.class);
        target.mRatioTitle = Utils.findRequiredViewAsType(source, R.id.ratio_title, "field 'mRatioTitle'", TextView.class);
        View generic = Utils.findRequiredView(source, R.id.btn_apply, "method 'onClickBtnApply'");
        this.btnApplyView = generic;
        // DebouncingOnClickListener drops rapid repeat clicks, on top of the fragment's own
        // applied flag.
        generic.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View v) {
                target.onClickBtnApply(v);
            }
        });
        generic = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickBtnCancel'");
        this.btnCancelView = generic;
        generic.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View v) {
                target.onClickBtnCancel(v);
            }
        });
    }

    @Override
    public final void unbind() {
        ImageRatioFragment ratioFragment = this.target;
        if (ratioFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared first so a second unbind throws. The listeners are removed so the
            // button views no longer call the fragment.
            this.target = null;
            ratioFragment.mRatioRecyclerView = null;
            ratioFragment.mRatioTitle = null;
            this.btnApplyView.setOnClickListener(null);
            this.btnApplyView = null;
            this.btnCancelView.setOnClickListener(null);
            this.btnCancelView = null;
        }
    }
}
