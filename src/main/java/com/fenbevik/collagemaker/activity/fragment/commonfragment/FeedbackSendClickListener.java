/*
 * Send action of the feedback dialog. It closes the dialog, then hands the typed text to the email
 * helper under a subject built from the text's length and a string resource.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

import android.view.View;
import android.widget.EditText;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.utils.AppUtils2;

final class FeedbackSendClickListener implements View.OnClickListener {
    final ErrMessageFragment fragment;
    final EditText editText;

    FeedbackSendClickListener(ErrMessageFragment errMessageFragment, EditText editText) {
        this.fragment = errMessageFragment;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed before the text is read. The edit field reference is held here,
        // so it can still be read.
        this.fragment.dismissDialog();
        String obj = this.editText.getText().toString();
        if (obj != null) {
            // The subject is the character count in parentheses followed by the feedback_subject
            // string. For example, 12 typed characters give "(12)" followed by that string.
            StringBuilder stringBuilder = new StringBuilder("(");
            stringBuilder.append(obj.length());
            stringBuilder.append(")");
            stringBuilder.append(this.fragment.context.getResources().getString(R.string.feedback_subject));
            AppUtils2.sendFeedbackEmail(this.fragment.getActivity(), obj, stringBuilder.toString());
        }
    }
}
