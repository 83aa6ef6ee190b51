/*
 * Error dialog that reads the code, the description and a parcelable click wrapper from its
 * arguments in onViewCreated. onClick, which the view binding wires to both buttons, always
 * dismisses first, then branches on the clicked view's id.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.fragment.filter.BaseDialogFragment;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;

/**
 * Error dialog that shows an error code and offers to report it. Report opens
 * ErrorReportDialogFragment with the same description and click wrapper; cancel hands the click
 * to the wrapper's secondary listener.
 */
public class ErrInfoCodeFragment extends BaseDialogFragment {
    TextView mTvInfoCode;
    TextView mTvDescription;
    private FragmentFactory.AbsViewClickWrapper clickWrapper;

    @Override
    protected String getLogTag() {
        return "ErrInfoCodeFragment";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_err_info_code_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mTvDescription.setText(args.getString("error report description"));
            mTvInfoCode.setText(String.valueOf(args.getInt("error info code")));
            // Null when there are no arguments or no wrapper under this key; cancel then only
            // dismisses.
            clickWrapper = args.getParcelable("AbsViewClickWrapper");
        }
    }

    public void onClick(View view) {
        dismissDialog();
        // Any other view, here the cancel button, takes the else branch.
        if (view.getId() == R.id.btn_report) {
            // Without an attached activity, the report dialog is skipped and the click only
            // dismisses.
            if (getActivity() != null) {
                ErrorReportDialogFragment fragment = (ErrorReportDialogFragment) FragmentFactory
                        .createDialogFragment(getActivity(), ErrorReportDialogFragment.class, getArguments() != null ? new Bundle(getArguments()) : null);
                fragment.showDialog(getActivity().getSupportFragmentManager());
            }
        } else if (clickWrapper != null && clickWrapper.getSecondaryClickListener() != null) {
            clickWrapper.getSecondaryClickListener().onClick(view);
        }
    }
}
