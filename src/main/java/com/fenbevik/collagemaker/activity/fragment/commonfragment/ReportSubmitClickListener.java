/*
 * Submit button of the error report dialog. After logging, toggling the keyboard and closing the
 * dialog, it builds a subject of the form "(length)subject" from the typed report. If the
 * fragment's click wrapper has a primary listener, the report and subject are stored as extras on
 * AbsViewClickWrapper before that listener runs. The report is then emailed through AppUtils2
 * whether or not a listener exists.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.utils.AppUtils2;

final class ReportSubmitClickListener implements View.OnClickListener {
    final ErrorReportDialogFragment fragment;
    final InputMethodManager imm;

    ReportSubmitClickListener(ErrorReportDialogFragment errorReportDialogFragment, InputMethodManager inputMethodManager) {
        this.fragment = errorReportDialogFragment;
        this.imm = inputMethodManager;
    }

    @Override
    public final void onClick(View view) {
        Logger.log("TesterLog-Other", "点击提交发送错误Report对话框");
        this.imm.toggleSoftInput(0, 2);
        this.fragment.dismissDialog();
        // The subject is read once and reused for both the extras and the email.
        String subject = ErrorReportDialogFragment.getReportSubject(this.fragment);
        if (!(this.fragment.clickWrapper == null || this.fragment.clickWrapper.getPrimaryClickListener() == null)) {
            View.OnClickListener primaryClickListener = this.fragment.clickWrapper.getPrimaryClickListener();
            String str = "";
            StringBuilder stringBuilder = new StringBuilder(str);
            stringBuilder.append(this.fragment.editText.getText().toString());
            str = stringBuilder.toString();
            // Example: the report "app froze" (9 characters) with subject S gives "(9)S".
            stringBuilder = new StringBuilder("(");
            stringBuilder.append(str.length());
            stringBuilder.append(")");
            stringBuilder.append(subject);
            // The extras are stored before the listener is invoked, so they are already in place
            // when it runs.
            FragmentFactory.AbsViewClickWrapper.putExtra("report", str);
            FragmentFactory.AbsViewClickWrapper.putExtra("subject", stringBuilder.toString());
            primaryClickListener.onClick(view);
        }
        // The text is read from the edit field again, so the email carries whatever the field
        // holds after the primary listener has run.
        String obj = this.fragment.editText.getText().toString();
        if (obj != null) {
            StringBuilder stringBuilder = new StringBuilder("(");
            stringBuilder.append(obj.length());
            stringBuilder.append(")");
            stringBuilder.append(subject);
            AppUtils2.sendFeedbackEmail(this.fragment.getActivity(), obj, stringBuilder.toString());
        }
    }
}
