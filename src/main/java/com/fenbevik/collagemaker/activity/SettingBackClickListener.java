/*
 * Routes the settings back control to the activity's handleBack after logging a fixed message
 * under the setting tester tag.
 */
package com.fenbevik.collagemaker.activity;

import android.view.View;

import com.fenbevik.baseutils.logging.Logger;

final class SettingBackClickListener implements android.view.View.OnClickListener {
    final SettingActivity activity;

    @Override
    public final void onClick(View view) {
        Logger.info("TesterLog-Setting", "\u70b9\u51fbBack\u6309\u94ae");
        activity.handleBack();
    }

    SettingBackClickListener(SettingActivity settingactivity) {
        super();
        this.activity = settingactivity;
    }
}
