/*
 * Error dialog that fills its two text views from the arguments bundle and closes in onClick,
 * which its view binding wires to the OK button.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.fragment.filter.BaseDialogFragment;

/**
 * Plain error dialog: the description and error code with a single button that closes it.
 */
public class ErrGeneralFragment extends BaseDialogFragment {
    TextView mTvInfoCode;
    TextView mTvDescription;

    @Override
    protected String getLogTag() {
        return "ErrGeneralFragment";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_err_general_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, both texts keep their layout values.
        if (args != null) {
            mTvDescription.setText(args.getString("error report description"));
            // If the code key is missing, getInt returns 0 and the view shows "0".
            mTvInfoCode.setText(String.valueOf(args.getInt("error info code")));
        }
    }

    public void onClick() {
        dismissDialog();
    }
}
