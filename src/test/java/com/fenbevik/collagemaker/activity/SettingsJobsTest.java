/*
 * Robolectric tests drive the app's settings screen and the jobs it starts, from a tap on the home
 * screen through each settings row to the intents, fragments, stored preferences and server posts
 * that result. The helpers open the screen as the app does, find a row by its setting id in the
 * list adapter, and click it, draining the main looper after each step so posted work has run
 * before the asserts. Tests that post to a server start a local file server on a temp folder, pass
 * its address through a system property and poll for numbered post files, stopping it in finally.
 * Analytics hits are checked through the tracker's list of sent hits.
 */
package com.fenbevik.collagemaker.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.adapter.SettingsAdapter;
import com.fenbevik.collagemaker.activity.fragment.commonfragment.ErrGeneralFragment;
import com.fenbevik.collagemaker.activity.fragment.commonfragment.ErrInfoCodeFragment;
import com.fenbevik.collagemaker.activity.fragment.commonfragment.ErrMessageFragment;
import com.fenbevik.collagemaker.activity.fragment.commonfragment.ErrorReportDialogFragment;
import com.fenbevik.collagemaker.activity.fragment.commonfragment.LogoutFragment;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.activity.widget.FolderSelector;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.service.LogService;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.CrashHandler;
import com.fenbevik.collagemaker.utils.LanguageUtils;
import com.fenbevik.stubserver.LocalFileServer;

import com.facebook.AccessToken;
import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.zip.ZipInputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Each Robolectric test has its own external storage folder, but the support FileProvider keeps
     * the roots it resolved in a static cache; forget them so this test's folder is used.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Reflection needs the exact field name; if the support FileProvider had no such field,
        // NoSuchFieldException would fail the setup of every test here.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        // Lets the reflective read get past Java access checks; get(null) below works because the
        // field is static.
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Home screen -> btn_setting -> SettingActivity, as the app starts it. */
    private static SettingActivity openSettings() {
        // setup() runs create, start and resume, so the home views exist and can be clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains work the home screen posted to the main thread, so the button click below runs
        // against a settled activity.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btn_setting).performClick();
        // getNextStartedActivity consumes the recorded intent, so the settings screen is built
        // from exactly what the button asked for, extras included.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        // Building SettingActivity from that intent, rather than a fresh one, keeps any extras the
        // home screen put on it.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    /**
     * Linear scan over the adapter for the first row whose setting id matches; returns -1 when the
     * row is not shown, which several tests assert to prove a row was hidden.
     */
    private static int rowOf(SettingActivity settings, int settingId) {
        SettingsAdapter adapter = (SettingsAdapter) ((ListView) settings.findViewById(R.id.setting_list)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getSettingIdAt(i) == settingId) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the settings row with the given setting id. */
    private static void tapSetting(SettingActivity settings, int settingId) {
        // The row is looked up on each tap because rows come and go, for example when a sign-in is
        // removed.
        ListView list = settings.findViewById(R.id.setting_list);
        int row = rowOf(settings, settingId);
        // Fails with the missing id in the message instead of clicking row -1.
        assertTrue("no setting row " + settingId, row >= 0);
        // getView with a null convert view builds a fresh row; the row index is also passed as the
        // item id, so listeners that read either see the same number.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // Item handlers may post dialogs or fragment transactions; draining here makes them
        // visible to the caller.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Share and mail actions wrap their real intent in a chooser; this asserts the wrapper and
     * returns the inner intent from EXTRA_INTENT, or null if there is none.
     */
    private static Intent unwrapChooser(Intent intent) {
        assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
        return intent.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void feedbackSendsAMailWithTheDeviceInfo() {
        // Setting id 6 is the row whose tap must start the chooser checked below.
        SettingActivity settings = openSettings();
        tapSetting(settings, 6);
        Intent mail = unwrapChooser(shadowOf(settings).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Model:" + android.os.Build.MODEL));
        // The app's log (written by Logger from the start) rides along.
        ArrayList<android.net.Uri> logs = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Only the first attached stream is checked; its URI must end with the log file name, so a
        // renamed log file fails here.
        assertTrue(logs.get(0).toString().endsWith("/collagemaker0.log"));
    }

    @Test
    public void shareSendsTheStoreLink() {
        SettingActivity settings = openSettings();
        tapSetting(settings, 7);
        Intent share = unwrapChooser(shadowOf(settings).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must end with the store query for this app's own package, so a change of
        // applicationId is still matched.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + settings.getPackageName()));
    }

    @Test
    public void languageIsStoredAndTheScreenRestartsInIt() {
        SettingActivity settings = openSettings();
        tapSetting(settings, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the last language in the list; with a list of n names the index is n - 1.
        int last = LanguageUtils.getLanguageNames().length - 1;
        shadowOf(dialog).clickOnItem(last);
        shadowOf(Looper.getMainLooper()).idle();

        // The choice must be stored before the screen restarts, or the new screen would read the
        // old index.
        assertEquals(last, LanguageUtils.getSelectedIndex(settings));
        // Picking a language finishes the screen and starts a new SettingActivity, checked next,
        // so the new one loads resources in the new locale.
        assertTrue(settings.isFinishing());
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), restart.getComponent().getClassName());
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class, restart).setup().get();
        // The new screen's configuration must use Traditional Chinese, which ties the last entry
        // of the language list to that locale.
        assertEquals(java.util.Locale.TRADITIONAL_CHINESE, again.getResources().getConfiguration().locale);
        ListView list = again.findViewById(R.id.setting_list);
        View row = list.getAdapter().getView(rowOf(again, 1), null, list);
        // The language row's description must show the chosen name, read through the same helper
        // the list uses.
        assertEquals(LanguageUtils.getLanguageName(last), ((TextView) row.findViewById(R.id.item_description)).getText().toString());
    }

    @Test
    public void savePathPickedInTheFolderSelectorIsStored() throws Exception {
        // Without a mounted state the shadow environment reports no usable external storage and
        // the folder selector would have nothing to walk.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File target = new File(Environment.getExternalStorageDirectory(), "MyPhotos");
        // mkdirs returns false when the folder already exists, so isDirectory is also accepted.
        assertTrue(target.mkdirs() || target.isDirectory());
        // a file of the user's own that has the name of the selector's writability probe
        File own = new File(target, "test.xml");
        // The assert at 182 checks that choosing the folder leaves this file in place.
        assertTrue(own.createNewFile());
        // A stored Facebook sign-in makes the logout row appear, so the final assert can check it
        // survives the save-path result.
        AppPreferences.putPref(RuntimeEnvironment.getApplication(), "Facebook", "Ann");
        SettingActivity settings = openSettings();
        tapSetting(settings, 3);

        // The selector is started for a result, so it is read from the for-result queue, not
        // getNextStartedActivity.
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(FolderSelector.class.getName(), pick.getComponent().getClassName());
        FolderSelector selector = Robolectric.buildActivity(FolderSelector.class, pick).setup().get();
        ListView folders = selector.findViewById(R.id.folders_list_view);
        // Walk to the storage root, then into MyPhotos.
        if ("b1".equals(String.valueOf(folders.getAdapter().getItem(0)))) {
            // Clicks the first entry only when it is labelled exactly as compared above; otherwise
            // the list is assumed to start at the storage root already.
            folders.performItemClick(null, 0, 0);
        }
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            if ("MyPhotos".equals(String.valueOf(folders.getAdapter().getItem(i)))) {
                // Passing a null view is enough because the selector's handler works from the
                // position.
                folders.performItemClick(null, i, i);
                break;
            }
        }
        // Confirming finishes the selector with the folder it is in as the result.
        selector.findViewById(R.id.btn_choose_folder).performClick();
        assertTrue(selector.isFinishing());
        assertTrue(own.exists());
        // Robolectric does not route results by itself; receiveResult hands the selector's code
        // and intent to the settings screen as onActivityResult would.
        shadowOf(settings).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());

        // The stored path is the absolute path, not a path relative to the storage root.
        assertEquals(target.getAbsolutePath(), AppPreferences.getSavePath(settings));
        ListView list = settings.findViewById(R.id.setting_list);
        View row = list.getAdapter().getView(rowOf(settings, 3), null, list);
        assertEquals(target.getAbsolutePath(), ((TextView) row.findViewById(R.id.item_description)).getText().toString());
        // the rate and logout rows stay
        assertTrue(rowOf(settings, 8) >= 0 && rowOf(settings, 18) >= 0);
    }

    @Test
    public void privacyPolicyShowsItsPageOnceLoaded() {
        SettingActivity settings = openSettings();
        // Row 11 must open PolicyActivity.
        tapSetting(settings, 11);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(PolicyActivity.class.getName(), next.getComponent().getClassName());
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, next).setup().get();
        WebView web = policy.findViewById(R.id.web_view);
        // The page loads the URL held in the string resource, so changing the resource changes
        // what is loaded.
        assertEquals(policy.getString(R.string.privacy_policy_url), shadowOf(web).getLastLoadedUrl());
        // Progress is driven by hand through the chrome client; 40 must show on the bar as is.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, policy.progressBar.getProgress());
        // At 100 the bar hides and the web view shows; at any value below, the test expects the
        // bar to carry the value.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, policy.progressBar.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        policy.findViewById(R.id.btn_back).performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void versionRowShowsTheVersionAndBackReturnsHome() throws Exception {
        SettingActivity settings = openSettings();
        ListView list = settings.findViewById(R.id.setting_list);
        // Row 13 shows the version, built from the build's version name.
        View row = list.getAdapter().getView(rowOf(settings, 13), null, list);
        assertEquals("Version 1.0", ((TextView) row.findViewById(R.id.item_description)).getText().toString());
        // the page's titles are words a user reads
        StringBuilder page = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View r = list.getAdapter().getView(i, null, list);
            // Row 0 is a section header with its own view id; every other row uses the item title
            // id.
            TextView title = r.findViewById(i == 0 ? R.id.setting_header_tv : R.id.item_title);
            // Each title is followed by '|', so the expected string ends in '|' too.
            page.append(title.getText()).append('|');
        }
        // Eight titles and no logout rows: with no stored sign-in, the list holds only these.
        assertEquals("General|Language|Save folder|Feedback|Share the app|Privacy policy|Rate this app|About|", page.toString());
        settings.findViewById(R.id.btn_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void signedInSourcesCanLogOut() {
        // A first screen is opened with no sign-ins, to prove rows 17 and 18 start hidden.
        SettingActivity probe = openSettings();
        assertEquals(-1, rowOf(probe, 17));
        assertEquals(-1, rowOf(probe, 18));
        AppPreferences.putPref(probe, "Facebook", "Ann");
        AppPreferences.putPref(probe, "Instagram", "ann_ig");
        // Rows are built when the screen opens, so the prefs and token must be set before the
        // second screen is opened.
        AccessToken.setCurrentAccessToken(new AccessToken("token", null));
        SettingActivity settings = openSettings();

        tapSetting(settings, 18);
        // Fragments are added under their class name as tag, so the tag lookup finds the shown
        // dialog.
        LogoutFragment logout = (LogoutFragment) settings.getSupportFragmentManager().findFragmentByTag(LogoutFragment.class.getName());
        assertNotNull(logout);
        // The button with this id confirms the logout here, despite its name.
        logout.getView().findViewById(R.id.send_feedback_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming row 18 must clear both the stored name and the SDK's current token, and drop
        // the row.
        assertNull(AppPreferences.getPref(settings, "Facebook"));
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals(-1, rowOf(settings, 18));
        // Logging out of one source must not touch the other.
        assertEquals("ann_ig", AppPreferences.getPref(settings, "Instagram"));

        tapSetting(settings, 17);
        logout = (LogoutFragment) settings.getSupportFragmentManager().findFragmentByTag(LogoutFragment.class.getName());
        // The reject button closes the dialog and keeps the sign-in.
        logout.getView().findViewById(R.id.reject_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ann_ig", AppPreferences.getPref(settings, "Instagram"));
        tapSetting(settings, 17);
        logout = (LogoutFragment) settings.getSupportFragmentManager().findFragmentByTag(LogoutFragment.class.getName());
        logout.getView().findViewById(R.id.send_feedback_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AppPreferences.getPref(settings, "Instagram"));
        // Once the last sign-in is gone its row disappears as well.
        assertEquals(-1, rowOf(settings, 17));
    }
    @Test
    public void rateGoesToTheStoreOrToTheFeedbackForm() {
        SettingActivity settings = openSettings();
        tapSetting(settings, 8);
        // The positive button of the rating dialog goes to the store.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=" + settings.getPackageName()));
        // The rated flag and two analytics hits, one with the action and one with the screen name,
        // must be recorded by that click.
        assertTrue(AppPreferences.isRated(settings));
        assertTrue(sentHit(settings, "&ea", "rateUs"));
        assertTrue(sentHit(settings, "&cd", "MainActivity"));

        tapSetting(settings, 8);
        // The neutral button opens the feedback form instead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment form = settings.getSupportFragmentManager().findFragmentByTag(ErrMessageFragment.class.getName());
        TextView send = form.getView().findViewById(R.id.submit_btn);
        // Submit stays disabled while the text is empty and enables as soon as text is typed.
        assertFalse(send.isEnabled());
        ((EditText) form.getView().findViewById(R.id.feedback_edittext)).setText("too dark");
        assertTrue(send.isEnabled());
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = unwrapChooser(shadowOf(settings).getNextStartedActivity());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("too dark"));
        // The subject starts with a bracketed code that tells this mail apart from the error
        // report's, checked at 325.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("(8)"));
    }

    @Test
    public void errorReportIsSentThroughTheFeedbackMail() {
        SettingActivity settings = openSettings();
        // A one-element array lets the anonymous listener set a flag the test can read.
        final boolean[] submitted = {false};
        // Only the primary listener is overridden; the wrapper's other listeners keep their
        // defaults.
        FragmentFactory.showErrorReport(settings, "save failed", new FragmentFactory.AbsViewClickWrapper() {
            @Override
            public View.OnClickListener getPrimaryClickListener() {
                return new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitted[0] = true;
                    }
                };
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        Fragment info = settings.getSupportFragmentManager().findFragmentByTag(ErrInfoCodeFragment.class.getName());
        // The info dialog shows its code as decimal text.
        assertEquals("768", ((TextView) info.getView().findViewById(R.id.tv_error_info_code)).getText().toString());
        // The report button replaces the info dialog with the report form.
        info.getView().findViewById(R.id.btn_report).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment report = settings.getSupportFragmentManager().findFragmentByTag(ErrorReportDialogFragment.class.getName());
        TextView submit = report.getView().findViewById(R.id.submit_btn);
        EditText text = report.getView().findViewById(R.id.feedback_edittext);
        // The message passed in becomes the input's hint, not its text.
        assertEquals("save failed", text.getHint().toString());
        text.setText("x");
        // Typing and then clearing must disable submit again, so enabling follows the current
        // text, not any earlier edit.
        text.setText("");
        assertFalse(submit.isEnabled());
        text.setText("it crashed");
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Submit runs the caller's primary listener.
        assertTrue(submitted[0]);
        // The typed text is stored on the wrapper under the key report, read through a static
        // call.
        assertEquals("it crashed", FragmentFactory.AbsViewClickWrapper.getExtra("report"));
        Intent mail = unwrapChooser(shadowOf(settings).getNextStartedActivity());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("it crashed"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("(10)"));
    }

    @Test
    public void errorDialogsShowTheCodeAndClose() {
        SettingActivity settings = openSettings();
        // The code is passed as an int and shown as its decimal string.
        FragmentFactory.showErrorDialog(settings, "no space", 4869);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment general = settings.getSupportFragmentManager().findFragmentByTag(ErrGeneralFragment.class.getName());
        assertEquals("no space", ((TextView) general.getView().findViewById(R.id.tv_error_description)).getText().toString());
        assertEquals("4869", ((TextView) general.getView().findViewById(R.id.tv_error_info_code)).getText().toString());
        // OK removes the fragment from the manager, so the tag lookup at 338 returns null.
        general.getView().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(settings.getSupportFragmentManager().findFragmentByTag(ErrGeneralFragment.class.getName()));

        final boolean[] cancelled = {false};
        FragmentFactory.showErrorInfoDialog(settings, "load failed", 257, new FragmentFactory.AbsViewClickWrapper() {
            @Override
            public View.OnClickListener getSecondaryClickListener() {
                return new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelled[0] = true;
                    }
                };
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        Fragment info = settings.getSupportFragmentManager().findFragmentByTag(ErrInfoCodeFragment.class.getName());
        info.getView().findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled[0]);
        // Cancel closes the info dialog without opening the report form.
        assertNull(settings.getSupportFragmentManager().findFragmentByTag(ErrInfoCodeFragment.class.getName()));
        assertNull(settings.getSupportFragmentManager().findFragmentByTag(ErrorReportDialogFragment.class.getName()));
    }

    @Test
    public void webPageShowsItsUrlTitleAndProgress() {
        // Each extra drives one check below: url and title set the first load and title, goto_tag
        // the script run after load, extra_title_from_web lets the page title replace it, no_cache
        // the request header.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class)
                .putExtra("url", "http://127.0.0.1/help.html").putExtra("title", "Help")
                .putExtra("goto_tag", "faq").putExtra("extra_title_from_web", true).putExtra("no_cache", true);
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1/help.html", shadowOf(web).getLastLoadedUrl());
        // With no_cache set, the load carries a Cache-Control: no-cache header.
        assertEquals("no-cache", shadowOf(web).getLastAdditionalHttpHeaders().get("Cache-Control"));
        assertEquals("Help", page.getTitleView().getText().toString());

        // Because extra_title_from_web is true, the title the page reports replaces the one passed
        // in.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Help center");
        assertEquals("Help center", page.getTitleView().getText().toString());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 30);
        assertEquals(30, page.getProgressBar().getProgress());
        // The bar stays visible while progress is below 100.
        assertEquals(View.VISIBLE, page.getProgressBar().getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, page.getProgressBar().getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1/help.html");
        // After the page finishes, the view loads a javascript: URL calling goTo with the goto_tag
        // value, so the last loaded URL changes.
        assertEquals("javascript:goTo(\"faq\")", shadowOf(web).getLastLoadedUrl());
        // A mailto link is handled by the app, not by the web view: it returns true and starts an
        // activity with that URI as data.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:help@mail.example"));
        assertEquals("mailto:help@mail.example", shadowOf(page).getNextStartedActivity().getDataString());

        page.findViewById(R.id.btn_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void logServicePostsACrashLogOrAllLogsZippedToTheServer() throws Exception {
        // The local server writes each POST body as a file in this temp folder; waitForPost reads
        // them by number.
        File server = Files.createTempDirectory("logserver").toFile();
        // The app reads its server address from this property; finally clears it and stops the
        // server so later tests do not post to a stopped server.
        System.setProperty("bodyeditor.server", "127.0.0.1:" + LocalFileServer.start(server));
        try {
            CollageMakerApplication app = (CollageMakerApplication) RuntimeEnvironment.getApplication();
            // Written now so the zipped logs sent at the end can be checked for this line.
            Logger.info("SettingsJobsTest", "marker line");
            File crashLog = new File(AppUtils2.getLogDir(app), "native_crash.log");
            FileOutputStream out = new FileOutputStream(crashLog);
            out.write("native crash dump".getBytes("UTF-8"));
            out.close();
            // commit writes synchronously, so the onCreate below sees the pending crash log path.
            AppPreferences.getCollagePrefs(app).edit().putString("Crash_Log_File", crashLog.getAbsolutePath()).commit();

            // Next start of the app: the pending crash log goes to LogService, which posts it.
            app.onCreate();
            // onCreate may start other services first; the loop skips them until LogService is
            // found, or ends with null when none was started.
            Intent send = shadowOf(app).getNextStartedService();
            while (send != null && !LogService.class.getName().equals(send.getComponent().getClassName())) {
                send = shadowOf(app).getNextStartedService();
            }
            assertNotNull(send);
            // Start id 1; the matching post is the first the server receives, file suffix .post.1.
            Robolectric.buildService(LogService.class, send).create().startCommand(0, 1);
            assertEquals("native crash dump", new String(waitForPost(server, 1), "UTF-8"));
            // Once posted, the service deletes the file (on the main thread) and stops.
            for (int i = 0; i < 100 && crashLog.exists(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(crashLog.exists());
            // The pending path is cleared along with the file, so the next start sends nothing.
            assertNull(AppPreferences.getCollagePrefs(app).getString("Crash_Log_File", null));

            // Without a file, LogService zips the app's logs into the report.
            Robolectric.buildService(LogService.class, new Intent(app, LogService.class)).create().startCommand(0, 2);
            // The second POST is a form body starting with the to= field.
            String report = new String(waitForPost(server, 2), "UTF-8");
            assertTrue(report.startsWith("to=") && report.contains("inShot_Feedback"));
            // The zip field is the last one, so everything after "&zip=" (5 characters) is its
            // URL-encoded Base64 value.
            String zip = URLDecoder.decode(report.substring(report.indexOf("&zip=") + 5), "UTF-8");
            ZipInputStream entries = new ZipInputStream(new ByteArrayInputStream(Base64.decode(zip, Base64.DEFAULT)));
            // The first zip entry must be the main log file, and it must hold the marker line
            // logged earlier.
            assertEquals("collagemaker0.log", entries.getNextEntry().getName());
            assertTrue(new String(readAll(entries), "UTF-8").contains("marker line"));
        } finally {
            LocalFileServer.stop();
            System.clearProperty("bodyeditor.server");
        }
    }

    @Test
    public void crashHandlerOfTheAppReportsACrashToTheServer() throws Exception {
        File server = Files.createTempDirectory("crashserver").toFile();
        System.setProperty("bodyeditor.server", "127.0.0.1:" + LocalFileServer.start(server));
        try {
            // The application installs its handler as the JVM default at start-up; the test calls
            // it directly instead of throwing.
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            assertTrue(handler instanceof CrashHandler);
            Logger.info("SettingsJobsTest", "before the crash");
            NullPointerException crash = new NullPointerException("worker failed");
            // A one-frame trace naming the thread-pool worker gives the handler a crash it treats
            // as filtered.
            crash.setStackTrace(new StackTraceElement[]{
                    new StackTraceElement("java.util.concurrent.ThreadPoolExecutor.runWorker", "run", "X.java", 1)});
            // A filtered crash is reported without ending the app.
            handler.uncaughtException(Thread.currentThread(), crash);
            String report = new String(waitForPost(server, 1), "UTF-8");
            // The report carries the handled-exception tag and the exception message.
            assertTrue(report.contains("inShot_JavaHandledException"));
            assertTrue(report.contains("worker failed"));
            // The crash also sends an analytics hit of type exception.
            assertTrue(sentHit(RuntimeEnvironment.getApplication(), "&t", "exception"));
        } finally {
            LocalFileServer.stop();
            System.clearProperty("bodyeditor.server");
        }
    }

    @Test
    public void shortcutOpensTheEditPicker() throws Exception {
        // Storage permissions are granted first so the home screen does not stop to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShortcutManager shortcuts = main.getSystemService(ShortcutManager.class);
        // Starting the home screen pins exactly one shortcut, aimed at ShortcutActivity.
        assertEquals(1, shortcuts.getPinnedShortcuts().size());
        Intent shortcut = shortcuts.getPinnedShortcuts().get(0).getIntent();
        assertEquals(ShortcutActivity.class.getName(), shortcut.getComponent().getClassName());
        // The launcher's callback reaches ShortcutReceiver, which logs it.
        shadowOf(Looper.getMainLooper()).idle();
        // Logger buffers lines; flushing writes them so the file read below holds the receiver's
        // line.
        Logger.flush();
        assertTrue(new String(Files.readAllBytes(new File(AppUtils2.getLogDir(main), "collagemaker0.log").toPath()))
                .contains("ShortcutReceiver: onReceive"));

        ShortcutActivity trampoline = Robolectric.buildActivity(ShortcutActivity.class, shortcut).setup().get();
        Intent home = shadowOf(trampoline).getNextStartedActivity();
        // The trampoline finishes at once after starting the home screen with the from-shortcut
        // flag.
        assertTrue(trampoline.isFinishing());
        assertTrue(home.getBooleanExtra("EXTRA_KEY_FROM_SHORTCUT_ACTIVITY", false));
        MainActivity fromShortcut = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(fromShortcut).getNextStartedActivity();
        assertEquals(ImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // Started from a shortcut, the home screen opens the image picker right away with this
        // mode value.
        assertEquals(32, picker.getIntExtra("EXTRA_KEY_MODE", -1));
    }

    /** Waits (bounded) for the n-th POST the local server received and returns its body. */
    private static byte[] waitForPost(File server, int n) throws Exception {
        // At most 300 rounds of 50 ms, about 15 seconds, before failing with an AssertionError
        // naming n.
        for (int i = 0; i < 300; i++) {
            // Each round drains the main looper first, since the posting code may need main-thread
            // work to go on.
            shadowOf(Looper.getMainLooper()).idle();
            File[] posts = server.listFiles();
            if (posts != null) {
                for (File post : posts) {
                    // The suffix is matched exactly: for n = 1, ".post.1" matches but ".post.11"
                    // does not.
                    if (post.getName().endsWith(".post." + n)) {
                        // Before reading, it pauses 100 ms and drains the looper again, so
                        // main-thread work after the post has a chance to run.
                        Thread.sleep(100);
                        shadowOf(Looper.getMainLooper()).idle();
                        return Files.readAllBytes(post.toPath());
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no POST " + n + " reached the server");
    }

    private static byte[] readAll(java.io.InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies in 4096-byte chunks until read returns a count of 0 or less; for a zip entry, -1
        // marks its end.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static boolean sentHit(android.content.Context context, String key, String value) {
        // Looks at every hit the tracker for this id has sent, and returns true at the first one
        // whose field under key equals value; with no match, or no hits at all, it returns false.
        for (java.util.Map<String, String> hit : GoogleAnalytics.getInstance(context).newTracker("YOUR_MAIN_TRACKING_ID").getSentHits()) {
            if (value.equals(hit.get(key))) {
                return true;
            }
        }
        return false;
    }
}
