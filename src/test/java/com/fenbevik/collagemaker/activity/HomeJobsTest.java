/*
 * Robolectric tests that drive the home screen through its jobs: app start, the storage
 * permission, the mode buttons leading through the picker into the editor, store banners and packs
 * read from local JSON files with images and zips served over HTTP, the shop's result, settings,
 * gift, to-top and Back, and the shortcut and share entry points. Before each test, the sticker
 * manager singleton and the item state are cleared, and a file server is started on the temporary
 * folder. Its address goes into the system property bodyeditor.server. After each test, any open
 * editor is left and the server is stopped. Shared helpers start activities, consume started
 * intents, mimic the picker handing a photo to the editor, and poll with waitFor.
 */
package com.fenbevik.collagemaker.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.fragment.commonfragment.AllowStorageAccessFragment;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageBodyFragment;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.StickerFragment;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.TattooFragment;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.appdata.AppState;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.PhotoGridManager;
import com.fenbevik.collagemaker.presenter.BasePresenter;
import com.fenbevik.collagemaker.store.CloudStickerManager;
import com.fenbevik.collagemaker.store.StoreActivity;
import com.fenbevik.collagemaker.store.StoreDetailFragment;
import com.fenbevik.stubserver.LocalFileServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start and its home screen (MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Each test gets a fresh folder that JUnit deletes afterwards; it holds the served www tree,
     * the test photos and the shared pdf.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Root of the files LocalFileServer serves; writeStoreFiles puts head, banner, icon and pack
     * zip files under it.
     */
    private File www;
    private String base;

    /**
     * Runs before each test; the reset comes before the server start, and base is filled before
     * any test body builds URLs from it.
     */
    @Before
    public void startServer() throws Exception {
        // a fresh app process: no store data held over from earlier tests
        java.lang.reflect.Field instance = CloudStickerManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the target argument is null; the second null clears the cached
        // manager object.
        instance.set(null, null);
        // Clears the collage items, so the check in editor() that the collage count is exactly 1
        // counts only this test's photo.
        ItemUtils.resetAllState();
        www = tmp.newFolder("www");
        // The returned port is used both in the host:port property and in the URL prefix.
        int port = LocalFileServer.start(www);
        // The property holds host and port without a scheme, unlike base.
        System.setProperty("bodyeditor.server", "127.0.0.1:" + port);
        base = "http://127.0.0.1:" + port;
    }

    /**
     * Runs after each test, even a failed one, so a left-open editor or a running server does not
     * reach the next test.
     */
    @After
    public void stopServer() {
        // Leaving the editor comes first, while the server is still up, and it is a no-op when no
        // editor was opened.
        leaveEditor();
        LocalFileServer.stop();
        System.clearProperty("bodyeditor.server");
    }

    /** Job 1: the app starts and the home screen lists the banners and packs of its store files. */
    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void appStartsAndHomeShowsBannersAndPacks() throws Exception {
        // Without the grant, a mode tap requests the permission instead of opening the picker (see
        // the second test).
        grantStorage();
        // Written before MainActivity starts, so the home list is built from these files.
        writeStoreFiles();
        MainActivity main = start(null);

        assertTrue(main.getApplication() instanceof CollageMakerApplication);
        assertEquals(main.getApplication(), CollageMakerApplication.getInstance());
        assertEquals(main.getApplicationContext(), CollageMakerApplication.getContext());
        assertEquals(Looper.getMainLooper(), CollageMakerApplication.getHandler().getLooper());
        // Each of the eight mode, shop and setting controls must be present in the home layout.
        for (int id : new int[]{R.id.home_slim, R.id.home_edit, R.id.home_height, R.id.home_bodyshape,
                R.id.home_dressup, R.id.home_grid, R.id.btn_shop, R.id.btn_setting}) {
            assertNotNull(main.findViewById(id));
        }
        RecyclerView list = main.findViewById(R.id.main_recyclerview);
        // The list fills in asynchronously; the titles are upper-cased, since the JSON title "Hair
        // color" shows as "HAIR COLOR".
        waitFor(() -> {
            layout(main);
            return texts(list, R.id.store_title).contains("HAIR COLOR");
        });
        // The tall screen from the @Config qualifier keeps every row attached, so texts() sees
        // banners and packs together.
        List<String> titles = texts(list, R.id.store_title);
        assertTrue(titles.toString(), titles.contains("SLIM NOW"));
        assertTrue(titles.toString(), titles.contains("HEARTS PACK"));
        // the mode words and the packs' buttons read on their grounds
        for (int id : new int[]{R.id.tv_slim, R.id.tv_edit, R.id.tv_height, R.id.tv_bodyshape, R.id.tv_dressup,
                R.id.tv_grid, R.id.tv_material, R.id.btn_shop}) {
            EditorSteps.assertReadable(main.findViewById(id));
        }
        // A banner row offers a use button; a pack not yet downloaded offers a download button.
        EditorSteps.assertReadable(row(list, "SLIM NOW").findViewById(R.id.store_id_use));
        EditorSteps.assertReadable(row(list, "HEARTS PACK").findViewById(R.id.store_id_download));
    }

    /** Job 1: without storage access a mode asks for it; denied, home stays usable and says why. */
    @Test
    public void withoutStorageAccessTheHomeAsksAndStaysUsable() {
        // No grantStorage here, so the app starts without storage access.
        MainActivity main = start(null);

        main.findViewById(R.id.home_height).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // A mode tap requests permissions with request code 2; the same code is passed back when
        // answering.
        assertEquals(2, request.requestCode);
        // nextScreen ignores the system prompt, so null means no app screen was opened.
        assertNull(nextScreen(main));
        // One DENIED entry per requested permission, matching the request's length.
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(2, request.requestedPermissions, denied);
        idle();
        assertNull(nextScreen(main));
        // The denial is stored, which is what makes the next mode tap show the rationale instead
        // of asking the system.
        assertTrue(AppPreferences.hasDeniedStorageAccess(main));

        // still usable
        main.findViewById(R.id.btn_setting).performClick();
        // Settings still opens after the denial.
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the next mode tap explains instead of asking the system again; its Allow asks again
        main.findViewById(R.id.home_slim).performClick();
        idle();
        AllowStorageAccessFragment why = fragment(main, AllowStorageAccessFragment.class);
        assertNotNull(why);
        assertNull(nextScreen(main));
        // The rationale text is the first child of the fragment's root view.
        assertEquals(main.getString(R.string.request_storage_rationale), ((TextView) ((android.view.ViewGroup) why.getView()).getChildAt(0)).getText().toString());
        // Close closes it and it stays closed: no request, no mode started
        EditorSteps.tapDrawn(why.getView().findViewById(R.id.btn_close));
        idle();
        assertNull(fragment(main, AllowStorageAccessFragment.class));
        // assertSame proves Close made no new permission request.
        assertSame(request, shadowOf(main).getLastRequestedPermission());
        assertNull(nextScreen(main));
        main.findViewById(R.id.home_slim).performClick();
        idle();
        why = fragment(main, AllowStorageAccessFragment.class);
        EditorSteps.tapDrawn(why.getView().findViewById(R.id.btn_allow_storage_access));
        // assertNotSame proves Allow made a fresh request, and the fragment is gone afterwards.
        assertNotSame(request, shadowOf(main).getLastRequestedPermission());
        assertNull(fragment(main, AllowStorageAccessFragment.class));
    }

    /** Job 2: each mode button opens the picker in its mode, and the editor opens in that mode. */
    @Test
    public void eachModeButtonOpensThePickerAndThenTheEditorInThatMode() throws Exception {
        grantStorage();
        String photo = photo("p");
        // Each pair is a button id and the EXTRA_KEY_MODE value expected in the picker intent and
        // then in the editor.
        int[][] buttons = {{R.id.home_slim, 16}, {R.id.home_edit, 32}, {R.id.home_height, 8},
                {R.id.home_bodyshape, 256}, {R.id.home_dressup, 4}, {R.id.home_grid, 2}};
        for (int[] b : buttons) {
            // A new MainActivity per button, so the next started intent belongs only to this tap.
            MainActivity main = start(null);
            main.findViewById(b[0]).performClick();
            Intent picker = pickerIntent(main, b[1]);
            // editor() first leaves the editor opened in the previous iteration.
            ImageEditActivity edit = editor(picker, photo);
            // Modes 16, 8 and 256 open ImageBodyFragment with the mode in its arguments, mode 4
            // opens TattooFragment, and 32 and 2 open neither fragment.
            if (b[1] == 16 || b[1] == 8 || b[1] == 256) {
                waitFor(() -> fragment(edit, ImageBodyFragment.class) != null);
                assertEquals(b[1], fragment(edit, ImageBodyFragment.class).getArguments().getInt("EXTRA_KEY_MODE"));
            } else if (b[1] == 4) {
                waitFor(() -> fragment(edit, TattooFragment.class) != null);
            } else {
                // AppState.isModeTwo is expected true for mode 2 and false for 32.
                assertEquals(b[1] == 2, AppState.isModeTwo());
                assertNull(fragment(edit, ImageBodyFragment.class));
                assertNull(fragment(edit, TattooFragment.class));
            }
        }
    }

    /** Job 3: a banner opens the editor mode its name gives; a pack opens its store detail and downloads. */
    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void bannersAndPacksOnHomeOpenWhatTheyName() throws Exception {
        grantStorage();
        writeStoreFiles();
        MainActivity main = start(null);
        RecyclerView list = main.findViewById(R.id.main_recyclerview);
        waitFor(() -> {
            layout(main);
            return texts(list, R.id.store_title).contains("HEARTS PACK");
        });

        // The banner named "hair" opens the picker in mode 512; the use button of the "slim"
        // banner opens it in mode 128. Each pickerIntent call consumes its started intent.
        row(list, "HAIR COLOR").performClick();
        pickerIntent(main, 512);
        row(list, "SLIM NOW").findViewById(R.id.store_id_use).performClick();
        pickerIntent(main, 128);

        // Tapping the pack row itself, rather than a button, opens the store detail fragment;
        // popping it shows the list again.
        row(list, "HEARTS PACK").performClick();
        idle();
        assertNotNull(fragment(main, StoreDetailFragment.class));
        main.getSupportFragmentManager().popBackStackImmediate();
        // Idling after the pop lets the list rows rebind before they are looked up.
        layout(main);

        // The download fetches packs/hearts.zip from the local server.
        row(list, "HEARTS PACK").findViewById(R.id.store_id_download).performClick();
        waitFor(() -> CloudStickerManager.isStickerDownloaded("hearts"));
        // Once downloaded, the row is rebound with a use button in place of download.
        waitFor(() -> {
            layout(main);
            return row(list, "HEARTS PACK").findViewById(R.id.store_id_use) != null;
        });
        row(list, "HEARTS PACK").findViewById(R.id.store_id_use).performClick();
        // Using a downloaded pack opens the picker in mode 2, carrying the pack name.
        Intent picker = pickerIntent(main, 2);
        assertEquals("hearts", picker.getStringExtra("STORE_STICKER_NAME"));

        // a video pack's unlock button fetches it a moment later, as in the store
        row(list, "STARS PACK").findViewById(R.id.store_id_unlock).performClick();
        // Advances the main looper clock by one second, so the delayed fetch gets posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> CloudStickerManager.isStickerDownloaded("stars"));

        // a paid pack's price button starts the purchase, which the unpaid billing refuses
        layout(main);
        // No zip is served for "paid", and the assertion afterwards checks that it was never
        // downloaded.
        row(list, "PAID PACK").findViewById(R.id.store_id_buy).performClick();
        // Polls until the failure dialog appears, then compares its message with purchase_failed.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(main.getString(R.string.purchase_failed),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(CloudStickerManager.isStickerDownloaded("paid"));
    }

    /** Job 4: the shop opens the store for a result; the pack chosen there opens the editor with it. */
    @Test
    public void shopOpensTheStoreAndItsChoiceOpensTheEditor() throws Exception {
        grantStorage();
        MainActivity main = start(null);
        main.findViewById(R.id.btn_shop).performClick();
        // The shop starts StoreActivity for a result with request code 100.
        ShadowActivity.IntentForResult store = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(StoreActivity.class.getName(), store.intent.getComponent().getClassName());
        assertEquals(100, store.requestCode);

        // A result as the store would return it: pack name, sticker type 1 and sub type 0.
        Intent chosen = new Intent().putExtra("STORE_STICKER_NAME", "hearts")
                .putExtra("STORE_STICKER_TYPE", 1).putExtra("STICKER_SUB_TYPE", 0);
        // Delivers the result to MainActivity as if returned for the store intent.
        shadowOf(main).receiveResult(store.intent, Activity.RESULT_OK, chosen);
        // Sticker type 1 leads to the picker in mode 2; the editor then opens StickerFragment with
        // the name in its arguments.
        Intent picker = pickerIntent(main, 2);
        assertEquals("hearts", picker.getStringExtra("STORE_STICKER_NAME"));
        ImageEditActivity edit = editor(picker, photo("p"));
        waitFor(() -> fragment(edit, StickerFragment.class) != null);
        StickerFragment sticker = fragment(edit, StickerFragment.class);
        assertEquals("hearts", sticker.getArguments().getString("STORE_STICKER_NAME"));

        // a tattoo pack (type 2) opens the single photo editor on the tattoo list
        main.findViewById(R.id.btn_shop).performClick();
        store = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(store.intent, Activity.RESULT_OK, new Intent()
                .putExtra("STORE_STICKER_NAME", "tattoogeneral").putExtra("STORE_STICKER_TYPE", 2)
                .putExtra("STICKER_SUB_TYPE", 1));
        picker = pickerIntent(main, 32);
        // editor() leaves the first editor before opening this one.
        ImageEditActivity edit2 = editor(picker, photo("q"));
        waitFor(() -> fragment(edit2, TattooFragment.class) != null);
        TattooFragment tattoo = fragment(edit2, TattooFragment.class);
        assertEquals(1, tattoo.getArguments().getInt("STICKER_SUB_TYPE"));
    }

    /** Job 5: settings, gift, to-top and Back (asks before leaving). */
    @Test
    public void settingGiftToTopAndBack() throws Exception {
        grantStorage();
        writeStoreFiles();
        MainActivity main = start(null);
        // The settings button must show an icon.
        assertNotNull(((ImageView) main.findViewById(R.id.btn_setting)).getDrawable());
        main.findViewById(R.id.btn_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.home_gift).performClick();
        assertEquals(FunnyAdActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        RecyclerView list = main.findViewById(R.id.main_recyclerview);
        // No tall qualifier here, so the list is longer than the screen; once more than five items
        // exist, scrolling 3000 px moves the first visible position past 0.
        waitFor(() -> list.getAdapter().getItemCount() > 5);
        list.scrollBy(0, 3000);
        idle();
        LinearLayoutManager lm = (LinearLayoutManager) list.getLayoutManager();
        assertTrue(lm.findFirstVisibleItemPosition() > 0);
        // The scroll back is stepped by looper time: up to 50 steps of 100 ms, stopping as soon as
        // item 0 is fully visible.
        main.findViewById(R.id.btn_to_top).performClick();
        for (int i = 0; i < 50 && lm.findFirstCompletelyVisibleItemPosition() != 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(0, lm.findFirstCompletelyVisibleItemPosition());

        // The first Back press is consumed, shows the exit_tip toast and keeps the activity; the
        // second, sent right after, finishes it.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.exit_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(main.isFinishing());
    }

    /** Job 6: the shortcut and a shared photo go straight to editing; the shortcut is made once. */
    @Test
    public void shortcutAndSharedPhotoGoStraightToEditing() throws Exception {
        grantStorage();
        // The first start records hasInstallShortcut and pins exactly one shortcut to
        // ShortcutActivity.
        MainActivity first = start(null);
        assertTrue(AppPreferences.getCollagePrefs(first).getBoolean("hasInstallShortcut", false));
        ShortcutManager shortcuts = first.getSystemService(ShortcutManager.class);
        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals(ShortcutActivity.class.getName(), pinned.get(0).getIntent().getComponent().getClassName());
        // After the pinned list is cleared, a second start pins nothing, because the preference
        // flag is already set.
        org.robolectric.shadows.ShadowShortcutManager.reset();
        start(null);
        assertEquals(0, shortcuts.getPinnedShortcuts().size());

        // shortcut
        Activity shortcut = Robolectric.buildActivity(ShortcutActivity.class).setup().get();
        Intent toMain = shadowOf(shortcut).getNextStartedActivity();
        MainActivity main = start(toMain);
        // The home screen opened from the shortcut goes straight to the picker in mode 32.
        pickerIntent(main, 32);

        // shared photo
        String photo = photo("shared");
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(photo)));
        // The share flows through ShareBodyActivity, then DummyActivity, then MainActivity; each
        // activity is built from the intent its predecessor started.
        Activity share = Robolectric.buildActivity(ShareBodyActivity.class, send).setup().get();
        Intent toDummy = shadowOf(share).getNextStartedActivity();
        assertEquals(DummyActivity.class.getName(), toDummy.getComponent().getClassName());
        Activity dummy = Robolectric.buildActivity(DummyActivity.class, toDummy).setup().get();
        toMain = shadowOf(dummy).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        MainActivity shared = start(toMain);
        // A one-element array lets the lambda store the intent, because captured locals must be
        // effectively final.
        final Intent[] edit = new Intent[1];
        waitFor(() -> (edit[0] = shadowOf(shared).getNextStartedActivity()) != null);
        assertEquals(ImageEditActivity.class.getName(), edit[0].getComponent().getClassName());
        // The editor opens directly, skipping the picker, with mode 1 and a single path to the
        // shared photo.
        assertEquals(1, edit[0].getIntExtra("EXTRA_KEY_MODE", -1));
        ArrayList<String> paths = edit[0].getStringArrayListExtra("EXTRA_KEY_LIST_PATHS");
        assertEquals(1, paths.size());
        assertTrue(paths.get(0), paths.get(0).endsWith("shared.jpg"));
    }

    /** A shared file the app can't open, its report dialog cancelled: the home says so and opens no editor. */
    @Test
    public void sharedUnsupportedFileIsNotOpened() throws Exception {
        grantStorage();
        // An empty pdf file; the share intent declares the type application/pdf.
        File pdf = tmp.newFile("invoice.pdf");
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdf));
        Activity share = Robolectric.buildActivity(ShareDressUpActivity.class, send).setup().get();
        // Cancelling the report dialog lets the share activity go on to DummyActivity.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle();
        Activity dummy = Robolectric.buildActivity(DummyActivity.class, shadowOf(share).getNextStartedActivity()).setup().get();
        MainActivity main = start(shadowOf(dummy).getNextStartedActivity());
        // The home screen started from that chain shows the file_not_support toast.
        assertEquals(main.getString(R.string.file_not_support), ShadowToast.getTextOfLatestToast());
        // A real 500 ms pause, then an idle, so late background work would have had time to start
        // an editor; none must appear.
        Thread.sleep(500);
        idle();
        assertNull(nextScreen(main));
    }

    // ---------------------------------------------------------------------------------------

    private static void grantStorage() {
        // Grants both permissions for the whole application, so MainActivity's checks pass without
        // a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static MainActivity start(Intent intent) {
        // setup() runs create, start and resume; idle then runs the tasks those posted on the main
        // looper.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    /** The next screen of the app started (the system's permission prompt is skipped). */
    private static Intent nextScreen(Activity from) {
        // Consumes started intents in order, dropping those with no component or another package's
        // component, and returns the first that belongs to the app.
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(from.getPackageName())) {
                return next;
            }
        }
        return null;
    }

    /** The next started activity is the picker in the given mode. */
    private static Intent pickerIntent(Activity from, int mode) {
        // Idle first, so a start posted by a click has already happened.
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started for mode " + mode, next);
        assertEquals(ImageSelectorActivity.class.getName(), next.getComponent().getClassName());
        // The -1 default makes a missing mode extra fail the comparison.
        assertEquals(mode, next.getIntExtra("EXTRA_KEY_MODE", -1));
        return next;
    }

    /** What the picker hands on once a photo is chosen (BasePresenter.startImageEdit), opened. */
    private static ImageEditActivity editor(Intent pickerIntent, String photo) throws Exception {
        // Only one editor is open at a time, and the collage count checked below starts from zero.
        leaveEditor();
        // A bare Activity holding the picker intent, only created, serves as the context for
        // startImageEdit.
        Activity picker = Robolectric.buildActivity(Activity.class, pickerIntent).create().get();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo);
        // The mode comes from the picker intent, defaulting to 0 when it is absent.
        assertTrue(BasePresenter.startImageEdit(picker, paths, pickerIntent.getIntExtra("EXTRA_KEY_MODE", 0)));
        Intent editIntent = shadowOf(picker).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), editIntent.getComponent().getClassName());
        // The controller is kept so that leaveEditor can later exit and destroy this editor.
        editorController = Robolectric.buildActivity(ImageEditActivity.class, editIntent).setup();
        ImageEditActivity edit = editorController.get();
        // Ready means exactly one collage item has been added and the grid manager has stopped
        // loading.
        waitFor(() -> ItemUtils.getCollageCount() == 1 && !PhotoGridManager.getInstance(edit).isLoading());
        idle();
        return edit;
    }

    /**
     * Static because leaveEditor is static; it is null whenever no editor is open.
     */
    private static ActivityController<ImageEditActivity> editorController;

    /** The open editor is left as its Back does (exitToHome with its items dropped) and destroyed. */
    private static void leaveEditor() {
        if (editorController != null) {
            // exitToHome with true drops the items before the controller runs the editor's
            // lifecycle down to destroy.
            editorController.get().presenter.exitToHome(editorController.get(), true);
            editorController.pause().stop().destroy();
            // Cleared, so a second call, such as the one from stopServer, does nothing.
            editorController = null;
            idle();
        }
    }

    /**
     * The cast is guarded by the isInstance check just before it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        // Returns the first attached support fragment of the given type, or null when there is
        // none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    private String photo(String name) throws Exception {
        // A 300×400 solid bitmap written as a JPEG at quality 95; TemporaryFolder.newFile throws
        // if the name already exists, so each name is used once per test.
        Bitmap bmp = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.rgb(200, 120, 80));
        File f = tmp.newFile(name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return f.getAbsolutePath();
    }

    /** files/home.json (two banners) and files/.json (one pack shown on home), as the app keeps them. */
    private void writeStoreFiles() throws Exception {
        // Banner orders 1 and 2; the files go into the app's internal files directory via
        // getFileStreamPath.
        JSONArray banners = new JSONArray()
                .put(banner("slim", 1, "Slim now"))
                .put(banner("hair", 2, "Hair color"));
        write(RuntimeEnvironment.getApplication().getFileStreamPath("home.json"),
                new JSONObject().put("version", 1).put("enable", true).put("items", banners).toString().getBytes("UTF-8"));
        JSONArray packs = new JSONArray().put(pack("hearts", 0, "Hearts pack")).put(pack("stars", 1, "Stars pack"))
                .put(pack("paid", 2, "Paid pack"));
        // Three packs, each with showInHome set, so all appear on the home list.
        write(RuntimeEnvironment.getApplication().getFileStreamPath(".json"),
                new JSONObject().put("version", 1).put("items", packs).toString().getBytes("UTF-8"));
        // The www tree gets a sale page head image, one image shared by both banners, and for
        // hearts and stars an icon and a pack zip; paid gets neither.
        write(new File(www, "img/head.png"), png(Color.RED));
        write(new File(www, "banner.png"), png(Color.GREEN));
        for (String name : new String[]{"hearts", "stars"}) {
            write(new File(www, "icons/" + name + "@3x.png"), png(Color.BLUE));
            write(new File(www, "packs/" + name + ".zip"), zip());
        }
    }

    private JSONObject pack(String name, int activeType, String title) throws Exception {
        // The English text map supplies the row title, a description equal to the name, and the
        // "Free" button title.
        JSONObject salePage = new JSONObject().put("headImageURL", base + "/img/head.png").put("headImageSize", "300,100")
                .put("sampleImages", new JSONArray()).put("sampleImageSizes", new JSONArray())
                .put("packageSize", "1 MB").put("titleColor", "#ffffff")
                .put("textMap", new JSONObject().put("en", new JSONObject().put("title", title)
                        .put("description", name).put("buttonTitle", "Free")));
        // activeType also serves as orderInHome, so hearts, stars and paid are ordered 0, 1 and 2.
        return new JSONObject().put("type", 1).put("startVersion", 0).put("activeType", activeType)
                .put("stickerType", 1).put("showInTab", true).put("showInHome", true).put("orderInHome", activeType)
                .put("packageID", "com.test.sticker." + name).put("iconURL", base + "/icons/" + name + ".png")
                .put("packageURL", base + "/packs/" + name + ".zip").put("salePage", salePage);
    }

    private JSONObject banner(String name, int order, String title) throws Exception {
        // The banner name selects what the banner opens (slim or hair), and order places it in the
        // list.
        return new JSONObject().put("name", name).put("order", order).put("startVersion", 0)
                .put("iconURL", base + "/banner.png").put("width", 600).put("height", 300).put("titleColor", "#ffffff")
                .put("textMap", new JSONObject().put("en", new JSONObject().put("title", title)));
    }

    /**
     * The pack zip holds info.json listing s1.png, followed by that PNG itself.
     */
    private static byte[] zip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("info.json"));
            // The JSON string declares a single tattoo item with needMultiply false.
            zip.write("{\"needMultiply\":false,\"tattooItemsURL\":[\"s1.png\"]}".getBytes("UTF-8"));
            zip.putNextEntry(new ZipEntry("s1.png"));
            zip.write(png(Color.GREEN));
        }
        return bytes.toByteArray();
    }

    private static byte[] png(int color) {
        // An 8×8 solid PNG of the given color, kept in memory as bytes.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void write(File file, byte[] data) throws Exception {
        // Creates the img, icons and packs folders on first use.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    /** Lets the window lay the screen out (the tall screens of the list tests show every row). */
    private static void layout(Activity activity) {
        // Idling runs the layout passes and adapter binds that are posted to the main looper.
        idle();
    }

    /**
     * Only the currently attached children are scanned, so rows scrolled out of view are not
     * listed; children without the given view are skipped.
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

    /** The list row whose store title is the given text. */
    private static View row(RecyclerView list, String title) {
        // The same scan as texts(); when no row matches, the error lists the titles it did see.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(R.id.store_title);
            if (view != null && title.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title + " in " + texts(list, R.id.store_title));
    }

    private static void idle() {
        // Runs every task due now on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets polling checks throw checked exceptions.
     */
    private interface Check {
        boolean ok() throws Exception;
    }

    /**
     * Each failed check first asserts that the 15-second real-time deadline has not passed, then
     * idles the looper and sleeps 50 ms, so server and download threads can make progress.
     */
    private static void waitFor(Check check) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!check.ok()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(50);
        }
    }
}
