/*
 * Dispatches taps in the settings list by setting id rather than row position. The adapter's
 * getSettingIdAt maps the tapped row to an id, and each known id opens a dialog, screen or
 * activity helper. Most of them also write a tester log entry, and unknown ids do nothing.
 */
package com.fenbevik.collagemaker.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.adapter.SettingsAdapter;
import com.fenbevik.collagemaker.activity.gallery.networkphoto.NetworkPhotoBase;
import com.fenbevik.collagemaker.activity.widget.FolderSelector;
import com.fenbevik.collagemaker.utils.LanguageUtils;
import com.fenbevik.collagemaker.utils.StorageUtils;

final class SettingItemClickListener
implements AdapterView.OnItemClickListener {
    final SettingActivity activity;

    SettingItemClickListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // settingList's adapter must be a SettingsAdapter, or this cast throws ClassCastException.
        switch (((SettingsAdapter)activity.settingList.getAdapter()).getSettingIdAt(i)) {
            default:
                return;

            // The single-choice dialog preselects the current language index, and
            // LanguageDialogClickListener handles the pick.
            case 1:
                new AlertDialog.Builder(activity).setTitle(R.string.change_language_title)
                        .setSingleChoiceItems(LanguageUtils.getLanguageNames(),
                        LanguageUtils.getSelectedIndex(activity), new LanguageDialogClickListener(activity)).show();
                Logger.log("TesterLog-Setting", "\u70B9\u51FB\u5207\u6362\u8BED\u8A00");
                return;

            // Request code 1 tags the FolderSelector result for the activity. Without mounted
            // external storage, a long toast appears instead, and the tap is logged either way.
            case 3:
                if (StorageUtils.isExternalStorageMounted()) {
                    activity.startActivityForResult(new Intent(activity, FolderSelector.class), 1);
                } else {
                    Toast.makeText(activity, R.string.sd_card_not_mounted_hint, Toast.LENGTH_LONG).show();
                }
                Logger.log("TesterLog-Setting", "\u70B9\u51FB\u5207\u6362\u4FDD\u5B58\u8DEF\u5F84");
                return;

            // Ids 6, 7 and 8 each call one access$ helper; for 8 the log entry is written before
            // the call, for 6 and 7 after it.
            case 6:
                SettingActivity.access$2000(activity);
                Logger.log("TesterLog-Setting", "\u70B9\u51FBFeedback");
                return;

            case 7:
                SettingActivity.access$2100(activity);
                Logger.log("TesterLog-Setting", "\u70B9\u51FB\u5206\u4EAB");
                return;

            case 8:
                Logger.log("TesterLog-Setting", "\u70B9\u51FB\u6253\u5206");
                SettingActivity.access$2200(activity);
                return;

            // The log entry is written before PolicyActivity is started.
            case 11:
                Logger.log("TesterLog-Setting", "\u70B9\u51FB\u9690\u79C1\u653F\u7B56");
                activity.startActivity(new Intent(activity, PolicyActivity.class));
                return;

            // Ids 17 and 18 share access$1900 and differ only in the NetworkPhotoBase source
            // passed; neither writes a log entry.
            case 17:
                SettingActivity.access$1900(activity, NetworkPhotoBase.Source.Instagram);
                return;

            case 18:
                SettingActivity.access$1900(activity, NetworkPhotoBase.Source.Facebook);
                return;
        }
    }
}
