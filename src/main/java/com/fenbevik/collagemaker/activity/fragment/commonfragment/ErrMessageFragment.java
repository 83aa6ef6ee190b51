/*
 * Builds the feedback dialog on BaseDialogFragment, which inflates the layout from getLayoutId;
 * onViewCreated then hands the three views to listener classes of this package, each of which gets
 * this fragment.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.fragment.filter.BaseDialogFragment;

/**
 * Feedback form: the message typed in the box is sent by e-mail. Send stays disabled while the box
 * is empty; Not now closes the dialog.
 */
public class ErrMessageFragment extends BaseDialogFragment {

    @Override
    protected String getLogTag() {
        return "ErrMessageFragment";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_err_message_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText editText = (EditText) view.findViewById(R.id.feedback_edittext);
        TextView submitBtn = (TextView) view.findViewById(R.id.submit_btn);
        TextView notNowBtn = (TextView) view.findViewById(R.id.not_now_btn);
        // Send starts both unclickable and disabled. The text watcher is given the button, and the
        // send listener is given the EditText rather than its text, so it can read the box when
        // clicked.
        submitBtn.setClickable(false);
        submitBtn.setEnabled(false);
        editText.addTextChangedListener(new FeedbackTextWatcher(this, submitBtn));
        submitBtn.setOnClickListener(new FeedbackSendClickListener(this, editText));
        notNowBtn.setOnClickListener(new FeedbackCancelClickListener(this));
    }
}
