/*
 * Click handler that logs a tester entry, closes the exit dialog and then asks the activity's
 * presenter to leave via exitToHome(activity, true).
 */
package com.fenbevik.collagemaker.activity;

import android.view.View;

import com.fenbevik.baseutils.logging.Logger;

final class BaseMvpSaveExitListener
implements View.OnClickListener {
    final BaseMvpActivity activity;

    BaseMvpSaveExitListener(BaseMvpActivity basemvpactivity) {
        activity = basemvpactivity;
    }

    @Override
    public final void onClick(View view) {
        Logger.log("TesterLog-Save", "\u786E\u8BA4\u4E0D\u4FDD\u5B58\u5E76\u9000\u51FA\u7F16\u8F91\u9875\u5230\u9996\u9875");
        activity.dismissExitDialog();
        // Runs after dismissExitDialog, so the dialog is already closed when the presenter starts
        // the exit.
        activity.presenter.exitToHome(activity, true);
    }
}
