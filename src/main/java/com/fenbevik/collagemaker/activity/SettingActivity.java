/*
 * Shows the settings in a ListView backed by SettingsAdapter and hands row clicks to
 * SettingItemClickListener, built with this activity. Logout rows come from AppPreferences: a
 * source with a stored account name gets one. When the folder picker returns, the chosen path is
 * saved under "savePath" and the whole adapter is rebuilt and set on the list again. The static
 * access methods let listeners in the package open the logout dialog, the feedback mail, the share
 * chooser and the rate dialog for this activity.
 */
package com.fenbevik.collagemaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.adapter.SettingItem;
import com.fenbevik.collagemaker.activity.adapter.SettingsAdapter;
import com.fenbevik.collagemaker.activity.fragment.commonfragment.LogoutFragment;
import com.fenbevik.collagemaker.activity.gallery.networkphoto.NetworkPhotoBase;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.RateUsHelper;

/**
 * Settings list: language, save folder, feedback, sharing the app, privacy policy, rate, logout of
 * the signed-in photo sources and version.
 */
public class SettingActivity extends BaseActivity {
    ListView settingList;
    SettingsAdapter settingAdapter;
    /**
     * Assigned only when addAccountItems finds a stored Instagram name; otherwise it keeps its
     * previous value, null at first.
     */
    SettingItem instagramItem;
    /**
     * Same rule as instagramItem, for the stored Facebook name.
     */
    SettingItem facebookItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.btn_back).setOnClickListener(new SettingBackClickListener(this));
        settingList = (ListView) findViewById(R.id.setting_list);
        settingAdapter = new SettingsAdapter(this);
        // Rows are added before the adapter is attached, so the list shows them from its first
        // layout.
        addAccountItems();
        settingList.setAdapter(settingAdapter);
        settingList.setOnItemClickListener(new SettingItemClickListener(this));
    }

    /**
     * The rate row (id 8) and a logout row (ids 17/18) for each signed-in photo source, whose
     * account name the loaders keep under the source's name; added before the version row.
     */
    private void addAccountItems() {
        // Every row added here passes 1 as its first argument; only the id and texts differ.
        settingAdapter.addItem(new SettingItem(1, 8, getString(R.string.rate_title), getString(R.string.rate_message)));
        // The preference key is the enum constant's toString, the source name. A null result means
        // no account, so no row is added.
        String instagramName = AppPreferences.getPref(this, NetworkPhotoBase.Source.Instagram.toString());
        if (instagramName != null) {
            instagramItem = new SettingItem(1, 17, NetworkPhotoBase.Source.Instagram.toString(), instagramName);
            settingAdapter.addItem(instagramItem);
        }
        String facebookName = AppPreferences.getPref(this, NetworkPhotoBase.Source.Facebook.toString());
        if (facebookName != null) {
            // Unlike the Instagram row, whose title is the source name itself, this row's title
            // comes from a string resource.
            facebookItem = new SettingItem(1, 18, getString(R.string.facebook), facebookName);
            settingAdapter.addItem(facebookItem);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the save folder picker; result 2 carries the chosen folder under "file".
        if (requestCode == 1 && resultCode == 2 && data != null) {
            String folder = data.getStringExtra("file");
            if (folder != null) {
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                AppPreferences.getCollagePrefs(this).edit().putString("savePath", folder).apply();
                // A new adapter replaces the old one instead of updating rows, so addAccountItems
                // must run again. Without it, the new list would lack the rate and logout rows.
                settingAdapter = new SettingsAdapter(this);
                addAccountItems();
                settingList.setAdapter(settingAdapter);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // handleBack is package-private and final, so classes in the same package can use the same
        // exit path.
        handleBack();
    }

    final void handleBack() {
        finish();
    }

    /**
     * Asks whether to log out of the network photo source.
     */
    static void access$1900(SettingActivity activity, NetworkPhotoBase.Source source) {
        LogoutFragment fragment = new LogoutFragment();
        // The listener gets the activity, the dialog itself and the source the dialog was opened
        // for.
        fragment.setClickListener(new SettingShareDialogClickListener(activity, fragment, source));
        fragment.showDialog(activity.getSupportFragmentManager());
    }

    static void access$2000(SettingActivity activity) {
        AppUtils2.sendFeedbackEmail(activity, "", activity.getString(R.string.feedback_subject));
    }

    /**
     * Shares a link to the app's store page.
     */
    static void access$2100(SettingActivity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The link is built from the running package name, so it follows the installed application
        // id.
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_to)));
    }

    static void access$2200(SettingActivity activity) {
        RateUsHelper.showRateDialog(activity);
    }
}
