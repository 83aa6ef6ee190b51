/*
 * Keeps the report dialog's action text view enabled only while the input field has text. It
 * switches the view's color between the app's common green resource and a faint, translucent
 * black.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;

final class ReportTextWatcher implements TextWatcher {
    final ErrorReportDialogFragment fragment;
    final TextView textView;

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    ReportTextWatcher(ErrorReportDialogFragment errorReportDialogFragment, TextView textView) {
        this.fragment = errorReportDialogFragment;
        this.textView = textView;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Each change is judged by the whole current text, so emptying the field by any edit
        // disables the view again.
        String obj = charSequence.toString();
        if (obj != null) {
            if (obj.length() > 0) {
                this.textView.setClickable(true);
                this.textView.setEnabled(true);
                // The green comes from a color resource read through the fragment's context,
                // unlike the fixed color used for the disabled state.
                this.textView.setTextColor(this.fragment.context.getResources().getColor(R.color.common_green_color));
                return;
            }
            this.textView.setClickable(false);
            this.textView.setEnabled(false);
            this.textView.setTextColor(Color.argb(66, 0, 0, 0));
        }
    }
}
