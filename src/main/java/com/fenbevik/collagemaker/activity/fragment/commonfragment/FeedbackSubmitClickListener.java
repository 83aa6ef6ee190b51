/*
 * Handles both buttons of the error report dialog. Submit closes the dialog, toggles the soft
 * keyboard and emails the typed text under the fragment's subject. not_now only toggles the
 * keyboard and closes the dialog. The input method service is fetched from the fragment's context
 * on every click.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.utils.AppUtils2;

final class FeedbackSubmitClickListener implements View.OnClickListener {
    final ErrorReportDialogFragment fragment;

    FeedbackSubmitClickListener(ErrorReportDialogFragment errorReportDialogFragment) {
        this.fragment = errorReportDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) this.fragment.context.getSystemService("input_method");
        if (view.getId() == R.id.submit_btn) {
            this.fragment.dismissDialog();
            inputMethodManager.toggleSoftInput(0, 2);
            String obj = this.fragment.editText.getText().toString();
            // Nothing is emailed when the fragment's subject is null or empty, even though the
            // dialog is already closed. With text "help" and subject S, the email subject is
            // "(4)S".
            if (!(obj == null || TextUtils.isEmpty(this.fragment.subject))) {
                StringBuilder stringBuilder = new StringBuilder("(");
                stringBuilder.append(obj.length());
                stringBuilder.append(")");
                stringBuilder.append(this.fragment.subject);
                AppUtils2.sendFeedbackEmail(this.fragment.getActivity(), obj, stringBuilder.toString());
            }
        } else if (view.getId() == R.id.not_now_btn) {
            // A view with any other id does nothing, and the keyboard is left as it was.
            inputMethodManager.toggleSoftInput(0, 2);
            this.fragment.dismissDialog();
        }
    }
}
