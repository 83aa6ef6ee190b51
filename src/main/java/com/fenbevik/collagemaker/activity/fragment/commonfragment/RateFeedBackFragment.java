/*
 * Rate-feedback dialog whose two buttons are upper-cased and wired to one shared
 * RateFeedBackClickListener, which branches on the view id. The layout's message text is kept, and
 * a 25 dp emoji image is appended after it.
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

public class RateFeedBackFragment extends BaseDialogFragment {
    /**
     * One listener instance serves both buttons, so its onClick must switch on the clicked view's
     * id.
     */
    private final View.OnClickListener clickListener;

    public RateFeedBackFragment() {
        this.clickListener = new RateFeedBackClickListener(this);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_rate_feed_back_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView noMorePopBtn = (TextView) view.findViewById(R.id.reject_btn);
        TextView feedbackBtn = (TextView) view.findViewById(R.id.send_feedback_btn);
        AppUtils2.setTextUpperCase(noMorePopBtn, context);
        AppUtils2.setTextUpperCase(feedbackBtn, context);
        noMorePopBtn.setOnClickListener(this.clickListener);
        feedbackBtn.setOnClickListener(this.clickListener);
        TextView txt = (TextView) view.findViewById(R.id.feedback_context_tv);
        // Unlike LogoutFragment, this dialog keeps the layout's own message text and only appends
        // the emoji.
        Drawable drawable = this.getResources().getDrawable(R.drawable.people_emoji_009);
        drawable.setBounds(0, 0, AppUtils2.dpToPx(this.getContext(), 25.0F), AppUtils2.dpToPx(this.getContext(), 25.0F));
        ImageSpan imageSpan = new ImageSpan(drawable);
        // The span covers all four placeholder characters, so the word is replaced by the image
        // drawn at the 25 dp bounds set above.
        SpannableString spannableString = new SpannableString("face");
        spannableString.setSpan(imageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt.append(" ");
        txt.append(spannableString);
    }

    @Override
    public final String getLogTag() {
        return "RateFeedBackFragment";
    }
}
