/*
 * Builds the error report dialog from its arguments. onViewCreated reads an int error code, an
 * optional hint string and a parcelled click wrapper, composes the subject line once, and passes
 * this fragment and the input method manager to listener classes of this package. The text box,
 * subject and wrapper are package-visible fields, and getReportSubject returns the subject to code
 * in the same package.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.fragment.filter.BaseDialogFragment;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.utils.AppUtils2;

/**
 * Error report form opened from the error code dialog. The subject names the error code; the
 * click wrapper from the arguments hears submit (primary) and not now (secondary).
 */
public class ErrorReportDialogFragment extends BaseDialogFragment {
    EditText editText;
    String subject;
    FragmentFactory.AbsViewClickWrapper clickWrapper;

    /**
     * Returns the subject composed in onViewCreated; it is null until that method has run.
     */
    static String getReportSubject(ErrorReportDialogFragment fragment) {
        return fragment.subject;
    }

    @Override
    protected String getLogTag() {
        return "ErrorReportDialogFragment";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_error_report_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the code stays 0, no hint is set and clickWrapper stays null.
        int errorCode = 0;
        String description = null;
        if (args != null) {
            errorCode = args.getInt("error info code");
            description = args.getString("error report description");
            clickWrapper = args.getParcelable("AbsViewClickWrapper");
        }
        // The subject is the localized feedback subject, a space, then the code as formatted by
        // AppUtils2.errorCodeToString. context is set in BaseDialogFragment.onAttach, which runs
        // before the view is created.
        subject = context.getResources().getString(R.string.feedback_subject) + " "
                + AppUtils2.errorCodeToString(errorCode);
        editText = (EditText) view.findViewById(R.id.feedback_edittext);
        if (description != null) {
            editText.setHint(description);
        }
        TextView submitBtn = (TextView) view.findViewById(R.id.submit_btn);
        TextView notNowBtn = (TextView) view.findViewById(R.id.not_now_btn);
        submitBtn.setClickable(false);
        submitBtn.setEnabled(false);
        // The input method manager is fetched once here and shared by both button listeners.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        editText.addTextChangedListener(new ReportTextWatcher(this, submitBtn));
        submitBtn.setOnClickListener(new ReportSubmitClickListener(this, imm));
        notNowBtn.setOnClickListener(new ReportNotNowClickListener(this, imm));
    }
}
