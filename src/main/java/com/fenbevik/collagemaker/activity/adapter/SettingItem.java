/*
 * Holds one settings row: a type code that SettingsAdapter uses as the view type, an id naming the
 * setting, and the texts shown. createItems builds the starting list, one type-0 header followed
 * by six type-1 rows, filling descriptions with the language name, save path and app version.
 */
package com.fenbevik.collagemaker.activity.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

public final class SettingItem {
    private int type;
    private int id;
    private String title;
    private String description;

    public SettingItem(int type, int id, String title, String description) {
        this.type = type;
        this.id = id;
        this.title = title;
        this.description = description;
    }

    public final int getType() {
        return this.type;
    }

    public final int getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getDescription() {
        return this.description;
    }

    /**
     * Joins the localized version label and the installed versionName with a space; if the package
     * lookup throws NameNotFoundException, the trace is printed and null is returned, leaving that
     * row's description null.
     */
    private static String getVersionText(Context context) {
        String versionText = null;

        try {
            versionText = context.getString(R.string.setting_version) + " " + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionText;
    }

    public static List<SettingItem> createItems(Context context) {
        ArrayList<SettingItem> items = new ArrayList<SettingItem>();
        Resources resources = context.getResources();
        AppPreferences.isDebugMode(context);
        // Ids are not contiguous (0, 1, 3, 6, 7, 11, 13); callers of getSettingIdAt must match
        // these values, not list positions.
        items.add(new SettingItem(0, 0, resources.getString(R.string.setting_general_title), ""));
        items.add(new SettingItem(1, 1, resources.getString(R.string.setting_language_title), LanguageUtils.getLanguageName(context)));
        String title = resources.getString(R.string.setting_savepath_title);
        String description = AppPreferences.getSavePath(context);
        items.add(new SettingItem(1, 3, title, description));
        items.add(new SettingItem(1, 6, resources.getString(R.string.setting_feedback_title), resources.getString(R.string.setting_feedback_des)));
        items.add(new SettingItem(1, 7, resources.getString(R.string.setting_share_title), resources.getString(R.string.setting_share_des)));
        items.add(new SettingItem(1, 11, resources.getString(R.string.setting_privacypolicy_title), resources.getString(R.string.setting_privacypolicy_des)));
        title = resources.getString(R.string.setting_collagemakerversion_title);
        description = getVersionText(context);
        // Added last; SettingsAdapter.addItem inserts before the final entry, so this version row
        // stays at the bottom.
        items.add(new SettingItem(1, 13, title, description));
        return items;
    }
}
