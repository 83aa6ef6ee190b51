/*
 * Language choice handler: it closes the dialog, logs the chosen language, stores the choice with
 * LanguageUtils.setLanguage, then finishes and restarts the same activity class.
 */
package com.fenbevik.collagemaker.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.utils.LanguageUtils;

final class LanguageDialogClickListener
implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    LanguageDialogClickListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        // The index is clamped only for the log lookup; with 5 names, i = 7 logs name 4, while
        // setLanguage still gets 7.
        Logger.log("TesterLog-Setting", "\u9009\u4E2D\u7684\u8BED\u8A00\uFF1A"
                + LanguageUtils.getLanguageName(Math.min(i, LanguageUtils.getLanguageNames().length - 1)));
        LanguageUtils.setLanguage(activity, i);
        Intent intent = new Intent(activity, activity.getClass());
        activity.finish();
        activity.startActivity(intent);
    }
}
