/*
 * Confirmation dialog built on the rate-feedback layout. It sets the prompt from
 * R.string.logout_prompt, appends an inline emoji image and relabels both buttons as cancel and
 * confirm. Both clicks are routed through LogoutClickListener to whatever listener the caller
 * supplied with setClickListener, so that listener must tell the buttons apart by view id.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.fragment.filter.BaseDialogFragment;
import com.fenbevik.collagemaker.utils.AppUtils2;

public class LogoutFragment extends BaseDialogFragment {
    /**
     * Created once in the constructor so the buttons can be bound before setClickListener is
     * called; it reads clickListener only at click time.
     */
    private final android.view.View.OnClickListener internalClickListener;
    /**
     * Package-private so LogoutClickListener can read it; it is null until setClickListener runs.
     */
    android.view.View.OnClickListener clickListener;

    public LogoutFragment() {
        this.internalClickListener = new LogoutClickListener(this);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_rate_feed_back_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView txt = (TextView) view.findViewById(R.id.feedback_context_tv);
        txt.setText(this.getString(R.string.logout_prompt));
        Drawable drawable = this.getResources().getDrawable(R.drawable.people_emoji_028);
        // The bounds must be set before the ImageSpan draws the drawable; here it is a 25 dp
        // square.
        drawable.setBounds(0, 0, AppUtils2.dpToPx(this.getContext(), 25.0F), AppUtils2.dpToPx(this.getContext(), 25.0F));
        ImageSpan imageSpan = new ImageSpan(drawable);
        // The span covers all four placeholder characters, so "face" is drawn as the emoji image,
        // and a space separates it from the prompt.
        SpannableString spannableString = new SpannableString("face");
        spannableString.setSpan(imageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt.append(" ");
        txt.append(spannableString);
        TextView stopBtn = (TextView) view.findViewById(R.id.reject_btn);
        TextView continueBtn = (TextView) view.findViewById(R.id.send_feedback_btn);
        stopBtn.setText(R.string.cancel);
        continueBtn.setText(R.string.confirm);
        // context is a field inherited from BaseDialogFragment, since this class does not declare
        // it.
        AppUtils2.setTextUpperCase(stopBtn, context);
        AppUtils2.setTextUpperCase(continueBtn, context);
        stopBtn.setOnClickListener(this.internalClickListener);
        continueBtn.setOnClickListener(this.internalClickListener);
    }

    @Override
    public final String getLogTag() {
        return "LogoutFragment";
    }

    public final void setClickListener(android.view.View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }
}
