/*
 * Click handler that closes the activity's exit dialog through dismissExitDialog and then writes a
 * tester log entry under the "TesterLog-Save" tag.
 */
package com.fenbevik.collagemaker.activity;

import android.view.View;

import com.fenbevik.baseutils.logging.Logger;

final class BaseMvpCancelListener
implements View.OnClickListener {
    final BaseMvpActivity activity;

    BaseMvpCancelListener(BaseMvpActivity basemvpactivity) {
        activity = basemvpactivity;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed first, so the log line is written only after dismissExitDialog
        // returns normally.
        activity.dismissExitDialog();
        Logger.log("TesterLog-Save", "\u53D6\u6D88\uFF0C\u5173\u95ED\u9000\u51FA\u4E4B\u524D\u63D0\u793A\u4FDD\u5B58\u5BF9\u8BDD\u6846");
    }
}
