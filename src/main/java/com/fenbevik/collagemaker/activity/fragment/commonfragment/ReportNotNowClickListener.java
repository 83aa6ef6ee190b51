/*
 * Not-now button of the error report dialog. It logs the click, toggles the soft keyboard and
 * closes the dialog. It then passes the same click to the secondary listener supplied by the
 * caller, if the fragment's click wrapper provides one.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenbevik.baseutils.logging.Logger;

final class ReportNotNowClickListener implements View.OnClickListener {
    final ErrorReportDialogFragment fragment;
    final InputMethodManager imm;

    ReportNotNowClickListener(ErrorReportDialogFragment errorReportDialogFragment, InputMethodManager inputMethodManager) {
        this.fragment = errorReportDialogFragment;
        this.imm = inputMethodManager;
    }

    @Override
    public final void onClick(View view) {
        Logger.log("TesterLog-Other", "点击Not Now取消发送Report按钮");
        this.imm.toggleSoftInput(0, 2);
        this.fragment.dismissDialog();
        // The wrapper and its secondary listener may each be null. In that case the click ends
        // once the dialog is dismissed.
        if (!(this.fragment.clickWrapper == null || this.fragment.clickWrapper.getSecondaryClickListener() == null)) {
            this.fragment.clickWrapper.getSecondaryClickListener().onClick(view);
        }
    }
}
