/*
 * Click handler whose only effect is calling dismissExitDialog on the activity it was built with;
 * unlike BaseMvpCancelListener it logs nothing.
 */
package com.fenbevik.collagemaker.activity;

import android.view.View;

final class BaseMvpClickListener
implements View.OnClickListener {
    final BaseMvpActivity activity;

    BaseMvpClickListener(BaseMvpActivity basemvpactivity) {
        activity = basemvpactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.dismissExitDialog();
    }
}
