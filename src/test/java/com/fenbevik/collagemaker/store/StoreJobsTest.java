/*
 * Robolectric tests that drive the sticker store end to end against a local HTTP file server: app
 * start, the store list, pack downloads from the list and from a pack's page, a failed download
 * and its retry, purchases, and the video unlock with its 24-hour expiry. The static www folder is
 * filled by write(), and tests call writeStore() before startMain() so the configs, icons and zips
 * exist when the app fetches them. freshProcess drops static singletons before each test, and
 * closeEditor tears down the editor that useInEditor keeps in the editor field. Time moves only
 * through idle(), step() and waitFor(), which polls a condition for up to 15 seconds of wall time;
 * layout() measures activities by hand so RecyclerView rows exist to find and click.
 */
package com.fenbevik.collagemaker.store;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.ImageEditActivity;
import com.fenbevik.collagemaker.activity.ImageSelectorActivity;
import com.fenbevik.collagemaker.activity.MainActivity;
import com.fenbevik.collagemaker.activity.fragment.commonfragment.UnLockStickerFragment;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.CloudStickerPanel;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.stubads.LocalAdPage;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.StickerFragment;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.billing.IABManager;
import com.fenbevik.collagemaker.presenter.BasePresenter;
import com.fenbevik.collagemaker.store.model.StorePackageBean;
import com.fenbevik.collagemaker.udpate.StickerCloudUtils;
import com.fenbevik.collagemaker.udpate.StickerUpgradeService;
import com.android.vending.billing.LocalBillingService;
import com.fenbevik.stubserver.LocalFileServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
    /**
     * Holds the JPEG that photo() writes for the picker; JUnit gives each test a new folder and
     * deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Root folder served by LocalFileServer, filled once per class and shared by all tests, so
     * write("packs/x.zip", ...) is served at base + "/packs/x.zip". Files left by one test stay
     * for the next, which is why the retry test renames its zip back.
     */
    private static File www;
    private static String base;

    /**
     * One local server for the class, set up before the app of each test starts (the app fetches
     * its cloud settings and seasonal stickers at start).
     */
    @BeforeClass
    public static void startServer() throws Exception {
        www = java.nio.file.Files.createTempDirectory("www").toFile();
        // The port that start() returns feeds both the system property and base, so they always
        // agree.
        int port = LocalFileServer.start(www);
        // The property holds host:port with no scheme, unlike base.
        System.setProperty("bodyeditor.server", "127.0.0.1:" + port);
        base = "http://127.0.0.1:" + port;
        // imageFilterBlackList is a JSON string that itself holds an array, so it is escaped
        // twice: once for Java and once for JSON. The app gets a plain string, which the first
        // test checks only with contains("SM-B").
        write("bodyeditor/cloudsetting/android_cloud_setting.json", ("{\"updateFrequency\":6,\"enableFBAd\":false,"
                + "\"showAppWallEntrance\":true,\"minVersionToSendLog\":3,"
                + "\"imageFilterBlackList\":\"[\\\"SM-A\\\",\\\"SM-B\\\"]\"}").getBytes("UTF-8"));
        // The seasonal list has version 2 and one item URL;
        // appStartFetchesCloudSettingsAndSeasonalStickers waits for seasonal_version to reach 2
        // and then compares that first URL.
        write("bodyeditor/stickers/android_seasonal_stickers.json", new JSONObject().put("sticker_name", "seasonal")
                .put("version", 2).put("itemURLs", new JSONArray().put(base + "/seasonal/a.png"))
                .toString().getBytes("UTF-8"));
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared as well, so a later test class does not read a stale port.
        LocalFileServer.stop();
        System.clearProperty("bodyeditor.server");
    }

    /**
     * Set only by useInEditor. JUnit makes a new instance for each test, so this starts as null in
     * tests that never open the editor, and closeEditor skips them.
     */
    private ActivityController<ImageEditActivity> editor;

    /** The editor is closed, as leaving the app would, so the next test starts a fresh one. */
    @After
    public void closeEditor() {
        if (editor != null) {
            // Moves the controller from resumed to destroyed in lifecycle order. In the video test
            // the editor was paused, stopped, restarted and resumed, so it is resumed again by the
            // time this runs.
            editor.pause().stop().destroy();
        }
    }

    @Before
    public void freshProcess() throws Exception {
        // A fresh process: the store and billing singletons of an earlier test are dropped.
        clearStatic(CloudStickerManager.class, "instance");
        // clearStatic nulls each field by reflection, so the next getInstance() builds a new
        // object. The names must match the declared fields exactly, or setup fails with
        // NoSuchFieldException.
        clearStatic(IABManager.class, "sInstance");
        ItemUtils.resetAllState();
        // Storage permissions are granted up front so code that checks them goes on without a
        // prompt; downloaded packs are unzipped to files on storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * App start: the cloud settings land in the "cloudsetting" preferences, and the started
     * StickerUpgradeService saves the seasonal sticker list.
     */
    @Test
    public void appStartFetchesCloudSettingsAndSeasonalStickers() throws Exception {
        MainActivity main = startMain();
        SharedPreferences settings = main.getSharedPreferences("cloudsetting", 0);
        // The cloud settings arrive off the main thread, so the test waits for lastLoadTime to
        // appear before it reads the values written in startServer (6, 3, true).
        waitFor(() -> settings.contains("lastLoadTime"));
        assertEquals(6, settings.getInt("updateFrequency", 0));
        assertEquals(3, settings.getInt("minVersionToSendLog", 0));
        assertTrue(settings.getBoolean("showAppWallEntrance", false));
        assertTrue(settings.getString("imageFilterBlackList", "").contains("SM-B"));

        // A one-slot array lets the lambda store the intent it popped, because a lambda can only
        // capture effectively final locals.
        final Intent[] started = new Intent[1];
        // the start also starts the ad library's DownloadService
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && StickerUpgradeService.class.getName().equals(started[0].getComponent().getClassName()));
        // getNextStartedService removes one intent per call, so the loop throws away other
        // services, such as the ad library's, until StickerUpgradeService turns up.
        assertEquals(StickerUpgradeService.class.getName(), started[0].getComponent().getClassName());
        // Robolectric does not run started services by itself, so the test builds the service from
        // the captured intent and delivers onStartCommand with flags 0 and startId 1.
        Robolectric.buildService(StickerUpgradeService.class, started[0]).create().startCommand(0, 1);
        // 2 is the version in the seasonal JSON, so reaching it shows the service saved the
        // server's list.
        waitFor(() -> StickerCloudUtils.getPrefs(main).getInt("seasonal_version", 0) == 2);
        assertEquals(base + "/seasonal/a.png", new JSONObject(StickerCloudUtils.getJsonInfo(main, "seasonal"))
                .getJSONArray("itemURLs").getString(0));
    }

    /**
     * Home screen -> shop button -> store: the packs of the server's store config are listed; the
     * home screen shows the server's banner, which opens its editor mode.
     */
    @Test
    public void storeListsThePacksFromTheServer() throws Exception {
        // The configs must be written before startMain, because the app fetches the store and the
        // banner when it starts.
        writeStore();
        MainActivity main = startMain();
        StoreActivity store = openStore(main);

        RecyclerView list = store.findViewById(R.id.recycleView);
        // The 4 rows are the remove-ads sale item plus the free, video and paid packs from
        // writeStore.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // A 6000 px tall layout binds all four rows as children; texts() and button() only look at
        // attached children.
        layout(store);
        List<String> titles = texts(list, R.id.store_title);
        // The JSON titles are "Free pack", "Video pack" and "Paid pack", and these asserts expect
        // them in capitals.
        assertTrue(titles.toString(), titles.contains("FREE PACK"));
        assertTrue(titles.toString(), titles.contains("VIDEO PACK"));
        assertTrue(titles.toString(), titles.contains("PAID PACK"));
        List<String> buttons = texts(list, R.id.btn_buy);
        // "$0.99" is the buttonTitle that salePage gives the paid pack.
        assertTrue(buttons.toString(), buttons.contains("$0.99"));
        for (String pack : new String[]{"freepack", "videopack", "paidpack"}) {
            com.fenbevik.collagemaker.activity.EditorSteps.assertReadable(button(list, pack));
        }
        com.fenbevik.collagemaker.activity.EditorSteps.backOutOfStore(store);

        // The banner config loads apart from the store list, so the test waits on the manager's
        // data before it looks for the view.
        waitFor(() -> CloudStickerManager.getInstance().getHomeBanner() != null);
        assertEquals("slim", CloudStickerManager.getInstance().getHomeBanner().items.get(0).name);
        layout(main);
        RecyclerView home = main.findViewById(R.id.main_recyclerview);
        // Scrolls the home list down before searching, because findViewById only sees rows that
        // are bound.
        home.scrollBy(0, 1000);
        idle();
        View banner = home.findViewById(R.id.store_id_banner);
        assertNotNull("home shows no banner", banner);
        // Both sides are upper-cased, so the title "Slim banner" matches however the view cases
        // it.
        assertEquals("SLIM BANNER", ((TextView) banner.findViewById(R.id.store_title)).getText().toString().toUpperCase());
        banner.performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // The default -1 makes a missing extra fail here as well, not only a wrong mode.
        assertEquals(128, pick.getIntExtra("EXTRA_KEY_MODE", -1));
    }

    /**
     * Store: tap the free pack's button -> icon, zip, unzip into <save>/.sticker/freepack with
     * progress -> "Use" -> back on the home screen, through the picker into the editor, whose
     * sticker panel opens on the pack with its two stickers.
     */
    @Test
    public void downloadedPackShowsInTheEditorsStickerPanel() throws Exception {
        writeStore();
        MainActivity main = startMain();
        StoreActivity store = openStore(main);
        RecyclerView list = store.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        layout(store);
        final List<Integer> progress = new ArrayList<>();
        // The recorder is added before the click, so it sees every event from the start of the
        // download to its end.
        CloudStickerManager.getInstance().addDownloadListener(new ProgressRecorder(progress));

        button(list, "freepack").performClick();
        // A download counts as finished when the pack is marked downloaded and its progress entry
        // has been cleared back to null.
        waitFor(() -> CloudStickerManager.isStickerDownloaded("freepack")
                && CloudStickerManager.getInstance().getDownloadProgress("freepack") == null);
        File dir = new File(StickerCloudUtils.getStickerDir(store, "freepack"));
        // s1.png and s2.png come from the zip; .icon.png is the pack icon saved next to them.
        assertTrue(new File(dir, "s1.png").isFile() && new File(dir, "s2.png").isFile()
                && new File(dir, ".icon.png").isFile());
        // 100 comes from onDownloadSuccess. Any -1 would mean onDownloadFailed fired at some
        // point.
        assertTrue(progress.toString(), progress.contains(100) && !progress.contains(-1));
        // A second layout rebinds the row, so its button now shows the downloaded state.
        layout(store);
        TextView use = button(list, "freepack");
        assertEquals(store.getString(R.string.use), use.getText().toString());

        Fragment stickers = useInEditor(main, store, use, "freepack").second;
        // 2 matches the two sticker images in zip().
        assertNotNull(stickerGrid(stickers, 2));
    }

    /** Store -> a free pack's page: its download button fetches the pack and then reads Use, there and in the list. */
    @Test
    public void packDownloadsFromItsDetailPage() throws Exception {
        writeStore();
        StoreActivity store = openStore();
        RecyclerView list = store.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // This test lays the store out 2400 px tall, both for the list and for the detail page
        // shown over it.
        layout(store, 2400);
        StoreDetailFragment detail = openDetail(store, list, "freepack");
        layout(store, 2400);
        TextView text = detail.getView().findViewById(R.id.store_text);
        assertEquals(store.getString(R.string.free_download), text.getText().toString());
        com.fenbevik.collagemaker.activity.EditorSteps.assertReadable(text);
        com.fenbevik.collagemaker.activity.EditorSteps.tapDrawn(detail.getView().findViewById(R.id.store_id_download));
        waitFor(() -> CloudStickerManager.isStickerDownloaded("freepack")
                && CloudStickerManager.getInstance().getDownloadProgress("freepack") == null);
        layout(store, 2400);
        assertEquals(store.getString(R.string.use), text.getText().toString());
        com.fenbevik.collagemaker.activity.EditorSteps.assertReadable(text);
        // Pops the detail page right away, so the list is back before the next layout.
        store.getSupportFragmentManager().popBackStackImmediate();
        layout(store, 2400);
        // The list row reads Use as well, because both views take the pack's state from
        // CloudStickerManager.
        assertEquals(store.getString(R.string.use), button(list, "freepack").getText().toString());
        com.fenbevik.collagemaker.activity.EditorSteps.assertReadable(button(list, "freepack"));
    }

    /** A pack whose zip the server lacks fails with -1 and a retry button; the retry downloads it. */
    @Test
    public void failedDownloadShowsRetryAndRetryDownloads() throws Exception {
        writeStore();
        File zip = new File(www, "packs/freepack.zip");
        File away = new File(www, "freepack.zip.away");
        // The zip is moved to the www root, outside packs/, so its URL finds nothing. renameTo
        // returns false on failure, which the assert catches.
        assertTrue(zip.renameTo(away));
        StoreActivity store = openStore();
        RecyclerView list = store.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        layout(store);

        button(list, "freepack").performClick();
        // equals() on Integer.valueOf(-1) handles a null progress, either not started or finished,
        // without an unboxing NullPointerException.
        waitFor(() -> Integer.valueOf(-1).equals(CloudStickerManager.getInstance().getDownloadProgress("freepack")));
        layout(store);
        TextView retry = button(list, "freepack");
        assertEquals(store.getString(R.string.retry), retry.getText().toString());
        assertTrue(!CloudStickerManager.isStickerDownloaded("freepack"));

        // Putting the zip back lets the same row button, which now reads Retry, download the pack.
        assertTrue(away.renameTo(zip));
        retry.performClick();
        waitFor(() -> CloudStickerManager.isStickerDownloaded("freepack")
                && CloudStickerManager.getInstance().getDownloadProgress("freepack") == null);
    }

    /**
     * Pack detail page -> buy: the billing stand-in answers unpaid, the app says the purchase
     * failed and the pack stays locked; restore finds nothing.
     */
    @Test
    public void purchaseIsRefusedAsUnpaid() throws Exception {
        // Billing is installed before the store opens, so the app's bind to the billing service
        // reaches this instance.
        installBilling(new LocalBillingService());
        writeStore();
        StoreActivity store = openStore();
        RecyclerView list = store.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        layout(store);
        StoreDetailFragment detail = openDetail(store, list, "paidpack");

        detail.getView().findViewById(R.id.store_id_buy).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(store.getString(R.string.purchase_failed),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // isFlagEnabled true means the pack is still locked; the purchase test expects it to turn
        // false once the pack is bought.
        assertTrue(AppPreferences.isFlagEnabled(store, "paidpack"));
        assertTrue(!AppPreferences.hasRemovedAds(store));
        assertTrue(IABManager.getInstance(store).shouldShowAds());

        store.getSupportFragmentManager().popBackStackImmediate();
        layout(store);
        // Clears earlier toasts, so the toast read next can only come from the restore tap.
        ShadowToast.reset();
        store.findViewById(R.id.btn_restore).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(store.getString(R.string.restore_success), ShadowToast.getTextOfLatestToast());
        assertTrue(AppPreferences.isFlagEnabled(store, "paidpack"));
        assertTrue(!AppPreferences.hasRemovedAds(store));
        // the remove-ads page offers its price
        list.getChildAt(0).performClick();
        idle();
        TextView buy = store.getSupportFragmentManager().findFragmentById(R.id.full_screen_fragment_for_store).getView().findViewById(R.id.btn_buy);
        // The label joins fixed text with the "$2.99" buttonTitle that writeStore gives the
        // remove-ads sale page.
        assertEquals("Remove ads for $2.99", buy.getText().toString());
    }

    /**
     * Only here, in test code, the billing answers "owned": the pack unlocks, the detail, the list
     * and the home page's row show its download button; the home row downloads it and reads Use;
     * and ads go away.
     */
    @Test
    public void paidPurchaseUnlocksThePackAndRemovesAds() throws Exception {
        installBilling(new LocalBillingService() {
            @Override
            public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
                // For each SKU in the request's ITEM_ID_LIST, a details JSON priced $0.99 is added
                // to DETAILS_LIST, so every product gets a price.
                Bundle answer = super.getSkuDetails(apiVersion, packageName, type, skus);
                for (String sku : skus.getStringArrayList("ITEM_ID_LIST")) {
                    answer.getStringArrayList("DETAILS_LIST").add("{\"productId\":\"" + sku
                            + "\",\"type\":\"inapp\",\"price\":\"$0.99\"}");
                }
                return answer;
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
                Bundle answer = new Bundle();
                // Every buy request gets RESPONSE_CODE 7 and no buy intent; the test then expects
                // the pack to unlock and ads to go away.
                answer.putInt("RESPONSE_CODE", 7);
                return answer;
            }
        });
        writeStore();
        MainActivity main = startMain();
        RecyclerView home = main.findViewById(R.id.main_recyclerview);
        // The home rows appear only after the store config loads, so each poll lays the home
        // screen out again before reading the titles. Only the paid pack has showInHome set.
        waitFor(() -> {
            layout(main);
            return texts(home, R.id.store_title).contains("PAID PACK");
        });
        // Before the purchase, the paid pack's home row offers the buy button.
        assertEquals(R.id.store_id_buy, button(home, "paidpack").getId());
        StoreActivity store = openStore(main);
        RecyclerView list = store.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        layout(store);
        StoreDetailFragment detail = openDetail(store, list, "paidpack");
        assertTrue(AppPreferences.isFlagEnabled(store, "paidpack"));

        detail.getView().findViewById(R.id.store_id_buy).performClick();
        // The flag turning false is the unlock.
        waitFor(() -> !AppPreferences.isFlagEnabled(store, "paidpack"));
        idle();
        // Once unlocked, the detail page swaps the buy button for the download button.
        assertNotNull(detail.getView().findViewById(R.id.store_id_download));

        store.getSupportFragmentManager().popBackStackImmediate();
        layout(store);
        assertEquals(R.id.store_id_download, button(list, "paidpack").getId());
        // The home screen is laid out again so its row shows the unlock as well.
        layout(main);
        TextView download = button(home, "paidpack");
        assertEquals(R.id.store_id_download, download.getId());
        download.performClick();
        waitFor(() -> CloudStickerManager.isStickerDownloaded("paidpack"));
        assertTrue(new File(StickerCloudUtils.getStickerDir(store, "paidpack"), "s1.png").isFile());
        layout(main);
        assertEquals(main.getString(R.string.use), button(home, "paidpack").getText().toString());
        // The remove-ads row's buy button goes through the same overridden billing, which ends
        // with hasRemovedAds true.
        list.getChildAt(0).findViewById(R.id.store_id_buy).performClick();
        waitFor(() -> AppPreferences.hasRemovedAds(store));
        assertTrue(!IABManager.getInstance(store).shouldShowAds());
    }

    /**
     * Store: the video pack's free button downloads it, locked. In the editor its sticker is
     * locked, Save asks to unlock, the rewarded video is watched: the pack is unlocked. 24 hours
     * later the expiry check (scheduled with the store load) locks it again.
     */
    @Test
    public void videoPackUnlocksAfterTheVideoAndRelocksAfter24Hours() throws Exception {
        writeStore();
        MainActivity main = startMain();
        StoreActivity store = openStore(main);
        RecyclerView list = store.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        layout(store);
        TextView unlock = button(list, "videopack");
        // The video pack's row offers the unlock button, not buy or download.
        assertEquals(R.id.store_id_unlock, unlock.getId());
        unlock.performClick();
        // Moves the main looper clock one second ahead, so delayed posts from the tap run before
        // the polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> CloudStickerManager.isStickerDownloaded("videopack")
                && CloudStickerManager.getInstance().getDownloadProgress("videopack") == null);
        // The pack is downloaded but still locked.
        assertTrue(AppPreferences.isFlagEnabled(store, "videopack"));
        layout(store);

        android.util.Pair<ActivityController<ImageEditActivity>, Fragment> opened =
                useInEditor(main, store, button(list, "videopack"), "videopack");
        ImageEditActivity edit = opened.first.get();
        AdapterView<?> grid = stickerGrid(opened.second, 2);
        layout(edit, 1920);
        // Clicks grid position 0 with no view, which is the first sticker; hasPendingOverlays then
        // confirms it was placed on the photo.
        grid.performItemClick(null, 0, 0);
        step();
        assertTrue(ItemUtils.hasPendingOverlays(edit));
        edit.findViewById(R.id.btn_save).performClick();
        step();
        // Saving with a locked sticker opens UnLockStickerFragment rather than saving.
        assertNotNull(FragmentFactory.findFragmentInActivity(edit, UnLockStickerFragment.class));
        edit.findViewById(R.id.tv_watch).performClick();
        step();
        // The video is started as an activity on the application, so it is read from the
        // application's shadow.
        Intent adIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no video shown", adIntent);
        assertEquals(LocalAdPage.class.getName(), adIntent.getComponent().getClassName());
        // The editor is paused and stopped, as it would be under the ad page, and later restarted
        // and resumed as it would be on return.
        opened.first.pause().stop();
        ActivityController<LocalAdPage> ad = Robolectric.buildActivity(LocalAdPage.class, adIntent).setup();
        // Twenty seconds of looper time let the ad page's timed posts run before it is finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        ad.get().finish();
        ad.pause().stop().destroy();
        opened.first.restart().resume();
        step();
        waitFor(() -> !AppPreferences.isFlagEnabled(edit, "videopack"));
        // videopackTime is saved at unlock; a value above 0 proves a time was stored.
        long unlockedAt = AppPreferences.getIabPrefs(edit).getLong("videopackTime", 0);
        assertTrue(unlockedAt > 0);

        CloudStickerManager manager = CloudStickerManager.getInstance();
        // A non-null timer shows that loading the store scheduled the expiry check.
        assertNotNull(manager.expiryTimer);
        // Run at once, the task leaves a pack unlocked only moments ago unlocked.
        new StickerExpiryTask(manager).run();
        assertTrue(!AppPreferences.isFlagEnabled(edit, "videopack"));
        // Moves the unlock time back 25 hours, that is 25 * 3600 * 1000 = 90,000,000 ms, past the
        // 24-hour limit, so the next run locks the pack again.
        AppPreferences.getIabPrefs(edit).edit().putLong("videopackTime", unlockedAt - 25 * 3600 * 1000L).commit();
        new StickerExpiryTask(manager).run();
        assertTrue(AppPreferences.isFlagEnabled(edit, "videopack"));
    }

    // ---------------------------------------------------------------------------------------

    private static MainActivity startMain() {
        // setup() takes the activity through create, start and resume; idle() then runs what those
        // steps posted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private StoreActivity openStore() {
        return openStore(startMain());
    }

    private StoreActivity openStore(MainActivity main) {
        main.findViewById(R.id.btn_shop).performClick();
        // Robolectric only records startActivity, so the store is built from the recorded intent,
        // which must name StoreActivity.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), next.getComponent().getClassName());
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, next).setup().get();
        idle();
        return store;
    }

    private void writeStore() throws Exception {
        JSONArray items = new JSONArray();
        // The type 0 item carries only a sale page and makes the first row, the remove-ads page.
        items.put(new JSONObject().put("type", 0).put("startVersion", 0).put("salePage", salePage("No ads", "$2.99")));
        // activeType 0, 1 and 2 become the free, video and paid packs; pack() also uses it for the
        // order.
        items.put(pack("com.test.sticker.freepack", 0, "Free pack", "Free"));
        items.put(pack("com.test.sticker.videopack", 1, "Video pack", "Free"));
        items.put(pack("com.test.sticker.paidpack", 2, "Paid pack", "$0.99"));
        write("bodyeditor/stickers/android_sticker_packs.json",
                new JSONObject().put("version", 3).put("items", items).toString().getBytes("UTF-8"));
        write("bodyeditor/home/home_banner.json", new JSONObject().put("version", 1).put("enable", true)
                .put("items", new JSONArray().put(new JSONObject().put("order", 1).put("name", "slim")
                        .put("startVersion", 0).put("iconURL", base + "/img/head.png").put("width", 300)
                        .put("height", 100).put("textMap", new JSONObject().put("en",
                                new JSONObject().put("title", "Slim banner"))))).toString().getBytes("UTF-8"));
        // One red image serves the banner and every sale page head and sample.
        write("img/head.png", png(Color.RED));
        for (String name : new String[]{"freepack", "videopack", "paidpack"}) {
            // Each pack gets a blue icon and the same two-sticker zip.
            write("icons/" + name + "@3x.png", png(Color.BLUE));
            write("packs/" + name + ".zip", zip());
        }
    }

    private JSONObject pack(String id, int activeType, String title, String price) throws Exception {
        // Takes the text after the last dot, for example "com.test.sticker.freepack" gives
        // "freepack", the name the rows carry and the tests look up.
        String name = id.substring(id.lastIndexOf('.') + 1);
        // showInHome is true only when activeType is 2, so only the paid pack appears on the home
        // screen.
        return new JSONObject().put("type", 1).put("startVersion", 0).put("activeType", activeType)
                .put("stickerType", 1).put("showInTab", true).put("order", activeType).put("showInHome", activeType == 2)
                .put("defaultScale", 0.3).put("itemPerRow", 4)
                .put("packageID", id).put("iconURL", base + "/icons/" + name + ".png")
                .put("packageURL", base + "/packs/" + name + ".zip").put("salePage", salePage(title, price));
    }

    private JSONObject salePage(String title, String price) throws Exception {
        // The en entry of textMap holds the title, description and button text that the store
        // shows; the price goes in buttonTitle.
        return new JSONObject().put("headImageURL", base + "/img/head.png").put("headImageSize", "300,100")
                .put("sampleImages", new JSONArray().put(base + "/img/head.png"))
                .put("sampleImageSizes", new JSONArray().put("300,100"))
                .put("packageSize", "1 MB").put("description", title + " description")
                .put("textMap", new JSONObject().put("en", new JSONObject().put("title", title)
                        .put("description", title + " description").put("buttonTitle", price)));
    }

    private static byte[] zip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // try-with-resources closes the zip stream, which writes the zip's central directory
        // before toByteArray reads the bytes.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("info.json"));
            // info.json lists s1.png and s2.png, the two entries that follow, so every pack has
            // exactly two stickers.
            zip.write("{\"needMultiply\":false,\"tattooItemsURL\":[\"s1.png\",\"s2.png\"]}".getBytes("UTF-8"));
            zip.putNextEntry(new ZipEntry("s1.png"));
            zip.write(png(Color.GREEN));
            zip.putNextEntry(new ZipEntry("s2.png"));
            zip.write(png(Color.YELLOW));
        }
        return bytes.toByteArray();
    }

    private static byte[] png(int color) {
        // An 8x8 image of one colour; the content only has to decode.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void write(String path, byte[] data) throws Exception {
        File file = new File(www, path);
        // Creates nested folders such as bodyeditor/stickers as needed.
        file.getParentFile().mkdirs();
        // Overwrites any file already there, so each writeStore call replaces the content of an
        // earlier test.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    /**
     * Clicks every attached row whose StorePackageBean tag matches the name. Other rows, such as
     * the sale page, are skipped. If no row matches, the assertNotNull below fails.
     */
    private static StoreDetailFragment openDetail(StoreActivity store, RecyclerView list, String packageName) {
        for (int i = 0; i < list.getChildCount(); i++) {
            Object tag = list.getChildAt(i).getTag();
            if (tag instanceof StorePackageBean && packageName.equals(((StorePackageBean) tag).packageName)) {
                list.getChildAt(i).performClick();
            }
        }
        // idle() lets the fragment transaction commit, so the page can be found by its class-name
        // tag.
        idle();
        StoreDetailFragment detail = (StoreDetailFragment) store.getSupportFragmentManager()
                .findFragmentByTag(StoreDetailFragment.class.getName());
        assertNotNull(detail);
        return detail;
    }

    /** Puts a billing service where the app looks for the Play Store's. */
    private static void installBilling(LocalBillingService service) {
        // The action and package are those of the Play billing v3 bind. Resolving them and mapping
        // the component to the given service makes the app's bindService reach it.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        bind.setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(bind, info);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name), service);
    }

    private static void clearStatic(Class<?> type, String field) throws Exception {
        // getDeclaredField sees only fields declared on that class, and set(null, ...) works only
        // on a static field.
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    private static void layout(Activity activity) {
        // Uses 6000 px by default, tall enough that every store and home row gets laid out.
        layout(activity, 6000);
    }

    private static void layout(Activity activity, int height) {
        View root = activity.getWindow().getDecorView();
        // Measures at exactly 1080 wide, lays out, then runs what the layout posted, so rows are
        // bound and clickable.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, height);
        idle();
    }

    /**
     * Taps "Use" in the store, hands the result to the home screen, follows it through the picker
     * (one photo) into the editor and waits for its sticker panel on the pack's tab.
     */
    private android.util.Pair<ActivityController<ImageEditActivity>, Fragment> useInEditor(MainActivity main, StoreActivity store,
                                                                       TextView use, String pack) throws Exception {
        use.performClick();
        // Tapping Use finishes the store with a result.
        assertTrue(store.isFinishing());
        Intent result = shadowOf(store).getResultIntent();
        // Robolectric does not route results back, so the store's result intent is handed to the
        // home screen by hand.
        shadowOf(main).receiveResult(new Intent(main, StoreActivity.class), Activity.RESULT_OK, result);
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // A plain Activity built from the picker intent stands in as the caller, and
        // startImageEdit is called with one photo and the intent's mode.
        Activity picker = Robolectric.buildActivity(Activity.class, pick).create().get();
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo());
        assertTrue(BasePresenter.startImageEdit(picker, photos, pick.getIntExtra("EXTRA_KEY_MODE", -1)));
        Intent editIntent = shadowOf(picker).getNextStartedActivity();
        ActivityController<ImageEditActivity> controller = Robolectric.buildActivity(ImageEditActivity.class, editIntent).setup();
        // Kept in the field so closeEditor destroys it after the test.
        editor = controller;
        ImageEditActivity edit = controller.get();
        waitFor(() -> FragmentFactory.findFragmentInActivity(edit, StickerFragment.class) != null);
        idle();
        Fragment stickers = FragmentFactory.findFragmentInActivity(edit, StickerFragment.class);
        ViewPager pager = stickers.getView().findViewById(R.id.view_pager);
        int tab = CloudStickerManager.getInstance().getUiPosition(pack);
        // The tab must be above 0 and be the pager's current page, so the panel opened on this
        // pack.
        assertTrue(tab > 0);
        assertEquals(tab, pager.getCurrentItem());
        return new android.util.Pair<>(controller, stickers);
    }

    /** The grid of the pack panel that shows count stickers. */
    private static AdapterView<?> stickerGrid(Fragment stickers, int count) throws Exception {
        // A one-slot array carries the grid out of the lambda.
        final AdapterView<?>[] found = new AdapterView<?>[1];
        waitFor(() -> {
            for (Fragment f : stickers.getChildFragmentManager().getFragments()) {
                if (f instanceof CloudStickerPanel && f.getView() != null) {
                    AdapterView<?> grid = f.getView().findViewById(R.id.sticker_gridView);
                    // Matching the count also waits for the pack's stickers to finish loading into
                    // the adapter.
                    if (grid.getAdapter() != null && grid.getAdapter().getCount() == count) {
                        found[0] = grid;
                        return true;
                    }
                }
            }
            return false;
        });
        return found[0];
    }

    /** The pack row's buy/download/use button. */
    private static TextView button(RecyclerView list, String packageName) {
        // Within each matching row, the button is the touchable TextView that holds the very same
        // tag object (==). If no row matches, an AssertionError is thrown.
        for (int i = 0; i < list.getChildCount(); i++) {
            Object tag = list.getChildAt(i).getTag();
            if (tag instanceof StorePackageBean && packageName.equals(((StorePackageBean) tag).packageName)) {
                ViewGroup row = (ViewGroup) list.getChildAt(i);
                for (View v : row.getTouchables()) {
                    if (v.getTag() == tag && v instanceof TextView) {
                        return (TextView) v;
                    }
                }
            }
        }
        throw new AssertionError("no row for " + packageName);
    }

    private String photo() throws Exception {
        // newFile fails if the name already exists, so it is called once per test; the image is a
        // 400x300 grey JPEG at quality 95.
        File f = tmp.newFile("photo.jpg");
        Bitmap bmp = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return f.getAbsolutePath();
    }

    /**
     * Records the raw progress values, 100 on success and -1 on failure, into the list the test
     * passes in; onDownloadStart records nothing.
     */
    private static final class ProgressRecorder implements CloudStickerManager.DownloadListener {
        final List<Integer> progress;

        ProgressRecorder(List<Integer> progress) {
            this.progress = progress;
        }

        public void onDownloadStart(String name) {
        }

        public void onDownloadProgress(String name, int p) {
            progress.add(p);
        }

        public void onDownloadSuccess(String name) {
            progress.add(100);
        }

        public void onDownloadFailed(String name) {
            progress.add(-1);
        }
    }

    /**
     * Collects the text of each attached child that has a view with this id; children without one
     * are skipped.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                out.add(String.valueOf(view.getText()));
            }
        }
        return out;
    }

    private static void idle() {
        // Runs the tasks due now without moving the looper clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper 50 ms ahead (animations keep posting frames, so idle() may not end). */
    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private interface Check {
        boolean ok() throws Exception;
    }

    /**
     * Wall-clock deadline of 15 s. Each round moves the looper 50 ms ahead and also sleeps 50 ms
     * of real time, so background network threads can progress; when time runs out, the assert
     * fails with "timed out".
     */
    private static void waitFor(Check check) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!check.ok()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            step();
            Thread.sleep(50);
        }
    }
}
