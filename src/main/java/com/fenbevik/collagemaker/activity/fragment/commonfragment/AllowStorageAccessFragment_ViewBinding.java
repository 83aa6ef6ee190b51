/*
 * Connects two views of a fragment's layout to its fields, and clears them again when the binding
 * is released.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bodyeditor.slimbody.perfect.R;

public class AllowStorageAccessFragment_ViewBinding
        implements Unbinder {
    private AllowStorageAccessFragment target;

    public AllowStorageAccessFragment_ViewBinding(AllowStorageAccessFragment allowStorageAccessFragment, View view) {
        this.target = allowStorageAccessFragment;
        // findRequiredView throws if the layout has no view with this id, and the quoted field
        // name goes into that error message.
        allowStorageAccessFragment.mBtnOK = Utils.findRequiredView(view, R.id.btn_allow_storage_access, "field 'mBtnOK'");
        allowStorageAccessFragment.mBtnClose = Utils.findRequiredViewAsType(view, R.id.btn_close, "field 'mBtnClose'", AppCompatImageView.class);
    }

    @Override
    public final void unbind() {
        AllowStorageAccessFragment allowStorageAccessFragment = this.target;
        if (allowStorageAccessFragment == null) {
            // A second unbind call fails here instead of doing nothing, because the first call set
            // target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target before nulling the fields means a later unbind always takes the
        // error path above.
        this.target = null;
        allowStorageAccessFragment.mBtnOK = null;
        allowStorageAccessFragment.mBtnClose = null;
    }
}
