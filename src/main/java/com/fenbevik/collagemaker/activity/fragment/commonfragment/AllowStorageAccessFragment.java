/*
 * Dialog fragment with two buttons, each of which closes the dialog and then reports to an
 * optional StorageAccessListener: OK calls onAllowClicked, close calls onCancelClicked. mBtnOK and
 * mBtnClose are used without a null check, so they must already be set when onViewCreated runs
 * after super.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.fragment.filter.BaseDialogFragment;

/**
 * Explains why storage access is needed before the system permission request. The listener hears
 * which button closed the dialog.
 */
public class AllowStorageAccessFragment extends BaseDialogFragment {
    View mBtnOK;
    AppCompatImageView mBtnClose;
    /**
     * May stay null; a click then only closes the dialog.
     */
    private StorageAccessListener listener;

    public interface StorageAccessListener {
        void onAllowClicked();

        void onCancelClicked();
    }

    public final void setListener(StorageAccessListener listener) {
        this.listener = listener;
    }

    @Override
    protected String getLogTag() {
        return "AllowStorageAccessFragment";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_allow_storage_access_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBtnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is requested before the callback, so the listener runs with the dialog
                // already on its way out; the close button keeps the same order.
                dismissDialog();
                if (listener != null) {
                    listener.onAllowClicked();
                }
            }
        });
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (listener != null) {
                    listener.onCancelClicked();
                }
            }
        });
    }
}
