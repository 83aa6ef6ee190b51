/*
 * Rating prompt dialog. It inflates the give-five layout, upper-cases both buttons and wires the
 * reject and rate listeners, which record the user's choice in the root view's tag. When the
 * dialog is dismissed, that tag decides whether the rate-count bookkeeping in AppPreferences runs.
 * Closing the dialog any way that leaves the tag unset is treated like a rejection.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.fragment.filter.BaseDialogFragment;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.utils.AppUtils2;

public class RateDialogFragment extends BaseDialogFragment {
    /**
     * Kept as a field so the click listeners can set its tag and onDismiss can read it back. It is
     * null until onViewCreated runs.
     */
    View rootView;

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_give_5_rate_layout;
    }

    @Override
    public void onViewCreated(View rootView, Bundle bundle) {
        super.onViewCreated(rootView, bundle);
        this.rootView = rootView;
        // Both lookups rely on the layout containing these ids; a missing id would cause a null
        // pointer exception on the calls below.
        TextView textView = (TextView) this.rootView.findViewById(R.id.reject_btn);
        TextView textView2 = (TextView) this.rootView.findViewById(R.id.give5rate_btn);
        AppUtils2.setTextUpperCase(textView, this.context);
        AppUtils2.setTextUpperCase(textView2, this.context);
        textView.setOnClickListener(new RateRejectClickListener(this));
        textView2.setOnClickListener(new RateGiveFiveClickListener(this));
    }

    @Override
    public final String getLogTag() {
        return "Give5RateFragment";
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Tag 0 or missing means the dialog closed without choosing to rate
        Integer num = (Integer) this.rootView.getTag();
        // Example: rate count 1 with a saved count of 3 or more resets the saved count to -2. Rate
        // count 2 marks the app as rated. Rate count 1 with a saved count of 2, or any other rate
        // count, changes nothing.
        if (num == null || num.intValue() == 0) {
            int rateCount = AppPreferences.getRateCount(this.context);
            if (rateCount == 1 && AppPreferences.getSavedCount(this.context) >= 3) {
                AppPreferences.setSavedCount(this.context, -2);
            } else if (rateCount == 2) {
                AppPreferences.setRated(this.context);
            }
        }
    }
}
