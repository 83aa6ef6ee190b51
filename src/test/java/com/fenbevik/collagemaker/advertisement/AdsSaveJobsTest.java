/*
 * Robolectric tests that run the editor through its real screens (home, picker, editor, result
 * page) and check the ad and watermark behaviour around saving. The cases are the after-save
 * interstitial with the result card, a rewarded video that lifts the watermark for one save, a
 * video closed early, and a refused purchase. Each test opens the editor on a generated 600x400
 * photo, red on the left and blue on the right, saves it, and judges the newest JPEG in the save
 * folder by sampling pixels. Setup resets process-wide static state and reports mounted storage
 * with free space; teardown destroys the ad managers. All helpers drive one main looper, through
 * idle and waitFor.
 */
package com.fenbevik.collagemaker.advertisement;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.EditorSteps;
import com.fenbevik.collagemaker.activity.ImageEditActivity;
import com.fenbevik.collagemaker.activity.ImageResultActivity;
import com.fenbevik.collagemaker.activity.ImageSelectorActivity;
import com.fenbevik.collagemaker.activity.MainActivity;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageRemoveMarkFragment;
import com.fenbevik.collagemaker.advertisement.card.CardAdManager;
import com.fenbevik.collagemaker.advertisement.interstitial.AdBannerHelper;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.WaterMarkItem;
import com.fenbevik.collagemaker.utils.ImageUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.PhotoGridManager;
import com.fenbevik.collagemaker.presenter.BasePresenter;
import com.fenbevik.stubads.LocalAdPage;
import com.android.vending.billing.LocalBillingService;
import com.normevik.baseadlib.prefs.ConsentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsSaveJobsTest {
    /**
     * The two photo halves. Every colour check, assertColor and near, allows 12 per channel, so
     * JPEG noise such as (220,30,30) read back as (228,22,35) still passes.
     */
    private static final int RED = Color.rgb(220, 30, 30);
    private static final int BLUE = Color.rgb(30, 30, 220);

    /**
     * Runs before each test, so every test sees a fresh process state even though Robolectric
     * keeps static fields between tests in one JVM.
     */
    @Before
    public void newProcess() throws Exception {
        // Nulls static singleton fields by reflection so the next getInstance builds a new object
        // on this test's application. getDeclaredField throws if a field is renamed, which fails
        // setup instead of leaving stale state.
        for (Object[] singleton : new Object[][]{
                {com.fenbevik.collagemaker.billing.IABManager.class, "sInstance"},
                {com.appsflyer.adx.commons.AppConfig.class, "appConfig"}}) {
            java.lang.reflect.Field field = ((Class<?>) singleton[0]).getDeclaredField((String) singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // These static maps are emptied in place rather than nulled, so their owning classes keep
        // a usable map.
        for (Object[] map : new Object[][]{
                {android.support.v4.content.FileProvider.class, "sCache"},
                {com.fenbevik.baseutils.logging.ClickFilter.class, "sLastClickTimes"}}) {
            java.lang.reflect.Field field = ((Class<?>) map[0]).getDeclaredField((String) map[1]);
            field.setAccessible(true);
            ((java.util.Map<?, ?>) field.get(null)).clear();
        }
        // The editor's item state starts empty, which waitForPhoto relies on when it expects
        // exactly one collage item.
        ItemUtils.resetAllState();
        // Both storage permissions are granted up front so the picker and the save do not stop at
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The save path reports 100000 blocks with 50000 free and 50000 available, so a free-space
        // query there sees room rather than zero.
        ShadowStatFs.registerStats(AppPreferences.getSavePath(RuntimeEnvironment.getApplication()), 100000, 50000, 50000);
    }

    /**
     * Ad managers are process-wide; they are destroyed after each test so the next test's app
     * loads its own ads.
     */
    @After
    public void releaseAds() {
        AdBannerHelper.destroy();
        CardAdManager.getInstance().clearAll();
        AdManager.getInstance().destroy();
    }

    /** The remote ad config as the DownloadService stores it: a photo interstitial after every save. */
    private static void interstitialAfterEverySave() {
        // commit() writes synchronously, so the config is in place before openEditor starts any
        // screen. Interval 1 and first interval 1 ask for the interstitial on the very first save.
        ConsentManager.getPrefs(RuntimeEnvironment.getApplication()).edit().putString("config_json",
                "{\"interstitialControl\":{\"enablePhotoInterstitial\":true,\"photoInterstitialInterval\":1,"
                        + "\"firstPhotoInterstitialInterval\":1}}").commit();
    }

    /**
     * Save on a small phone: once the picture is written the after-save interstitial opens over the
     * result page; closed, the page shows the saved picture and the result card ad.
     */
    @Test
    @Config(qualifiers = "w320dp-h480dp")
    public void afterSaveInterstitialAndResultCard() throws Exception {
        interstitialAfterEverySave();
        // save() returns only after the result page's progress bar is gone, so the interstitial
        // has already been started by then.
        ActivityController<ImageResultActivity> page = save(openEditor());
        ImageResultActivity result = page.get();

        // The ad page is read from the application's record of started activities, not the result
        // page's, and is built by hand below.
        Intent ad = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no interstitial after the save", ad);
        assertEquals(LocalAdPage.class.getName(), ad.getComponent().getClassName());
        assertEquals(getString(R.string.save), ((TextView) result.findViewById(R.id.save_complete_text)).getText().toString());
        // The result page is paused and stopped while the ad page covers it, then restarted and
        // resumed once the ad finishes, as on a device.
        page.pause().stop();
        ActivityController<LocalAdPage> adPage = Robolectric.buildActivity(LocalAdPage.class, ad).setup();
        assertTrue(showsLocalAd(adPage.get().getWindow().getDecorView()));
        adPage.get().finish();
        adPage.pause().stop().destroy();
        page.restart().resume();
        // Lets the work posted by the resume run, including the card ad filling card_ad_layout.
        idle();

        assertTrue(showsLocalAd(result.findViewById(R.id.card_ad_layout)));
        // the card does not squeeze the preview: the 3:2 picture shows across the page's width
        ImageView preview = result.findViewById(R.id.preview_image);
        waitFor(() -> preview.getDrawable() != null);
        // A 3:2 picture fitted to the width needs at least width / 1.5 in height. For example, a
        // 320px-wide preview must be at least 213.3px tall, or the card has squeezed it.
        assertTrue(preview.getWidth() + "x" + preview.getHeight(), preview.getHeight() >= preview.getWidth() / 1.5f);
        Bitmap shown = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(shown));
        // The preview is drawn into a bitmap and sampled at a quarter and three quarters of its
        // width, which fall in the red and blue halves.
        assertColor(RED, shown.getPixel(shown.getWidth() / 4, shown.getHeight() / 2));
        assertColor(BLUE, shown.getPixel(3 * shown.getWidth() / 4, shown.getHeight() / 2));
    }

    /**
     * Tap the watermark -> its panel (which loads the rewarded video) -> "remove" by video: the
     * video plays in the ad page for seconds seconds, then is closed.
     */
    private static void watchWatermarkVideo(ActivityController<ImageEditActivity> editor, long seconds) {
        ImageRemoveMarkFragment panel = tapWatermark(editor.get());

        // The temporary-remove button starts the rewarded video, which opens as the ad page.
        EditorSteps.tapDrawn(panel.getView().findViewById(R.id.btn_remove_temporary));
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no video shown", video);
        assertEquals(LocalAdPage.class.getName(), video.getComponent().getClassName());
        // The editor is paused and stopped under the ad page so its resume afterwards runs the
        // code that reacts to the video's result.
        editor.pause().stop();
        ActivityController<LocalAdPage> ad = Robolectric.buildActivity(LocalAdPage.class, video).setup();
        assertTrue(showsLocalAd(ad.get().getWindow().getDecorView()));
        // Advances the main looper's clock by the given seconds, so timed callbacks in the ad page
        // up to that point run before it is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        ad.get().finish();
        ad.pause().stop().destroy();
        editor.restart().resume();
        idle();
    }

    /** A video watched to the end: the next save has no watermark, the save after it has it again. */
    @Test
    public void watermarkGoesForOneSaveAfterTheVideo() throws Exception {
        ActivityController<ImageEditActivity> editor = openEditor();
        // The watermark's layout width is read while the editor is open. hasWatermark scales its
        // probe from that width to the saved picture's width.
        int layoutWidth = ItemUtils.getWaterMarkItem().getLayoutWidth();
        watchWatermarkVideo(editor, 20);
        ActivityController<ImageResultActivity> result = save(editor);
        // After 20 seconds of video, the newest saved JPEG must show blue photo where the
        // watermark would be.
        assertTrue(!hasWatermark(newestJpeg(AppPreferences.getSavePath(result.get())), layoutWidth));

        // back to the editor, save again: the watermark is back
        result.get().findViewById(R.id.btn_back).performClick();
        ActivityController<ImageEditActivity> again = Robolectric.buildActivity(ImageEditActivity.class,
                shadowOf(result.get()).getNextStartedActivity()).setup();
        // The new editor must finish loading the photo before it can save.
        waitForPhoto(again.get());
        assertTrue(hasWatermark(newestJpeg(AppPreferences.getSavePath(save(again).get())), layoutWidth));
    }

    /** A video closed early: the panel stays until Hide, the watermark stays in the saved picture. */
    @Test
    public void watermarkStaysAfterAVideoClosedEarly() throws Exception {
        ActivityController<ImageEditActivity> editor = openEditor();
        int layoutWidth = ItemUtils.getWaterMarkItem().getLayoutWidth();
        // Three seconds count as closing the video early; the watermark panel stays open
        // afterwards.
        watchWatermarkVideo(editor, 3);
        Fragment panel = editor.get().getSupportFragmentManager().findFragmentByTag(ImageRemoveMarkFragment.class.getName());
        // btn_down is the panel's Hide. Tapping it must remove the panel fragment before the save.
        EditorSteps.tapDrawn(panel.getView().findViewById(R.id.btn_down));
        assertTrue(editor.get().getSupportFragmentManager().findFragmentByTag(ImageRemoveMarkFragment.class.getName()) == null);
        assertTrue(hasWatermark(newestJpeg(AppPreferences.getSavePath(save(editor).get())), layoutWidth));
    }

    /** The panel's remove-ads purchase: the billing answers unpaid, the app says so, the watermark stays. */
    @Test
    public void refusedPurchaseKeepsTheWatermark() throws Exception {
        // Registers the billing service before the editor opens, so the editor binds to it when it
        // looks up billing.
        installBilling(new LocalBillingService());
        ActivityController<ImageEditActivity> editor = openEditor();
        int layoutWidth = ItemUtils.getWaterMarkItem().getLayoutWidth();
        ImageRemoveMarkFragment panel = tapWatermark(editor.get());

        EditorSteps.tapDrawn(panel.getView().findViewById(R.id.btn_remove_permanent));
        // The purchase answer arrives through the looper. waitFor idles until the failure dialog
        // exists, for up to 15 s.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(getString(R.string.purchase_failed),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The dialog is dismissed and the looper idled so the editor is back in its normal state
        // before saving.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        idle();

        assertTrue(hasWatermark(newestJpeg(AppPreferences.getSavePath(save(editor).get())), layoutWidth));
    }

    // ---- helpers ----

    /**
     * Draws the editor once (as the screen would), then taps the watermark's remove icon, drawn
     * 2.5dp left of the watermark's top-left corner; returns the watermark panel.
     */
    private static ImageRemoveMarkFragment tapWatermark(ImageEditActivity editor) {
        ItemView view = editor.findViewById(R.id.item_view);
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        WaterMarkItem mark = ItemUtils.getWaterMarkItem();
        Bitmap icon = ImageUtils.drawableResourceToBitmap(editor, R.drawable.icon_delete_watermark);
        float scale = mark.getUserScale(), dp = editor.getResources().getDisplayMetrics().density;
        // mappedPoints[0] and [1] are the watermark's top-left corner in view coordinates. The
        // icon centre sits scale * (2.5dp + half the icon width) to its left and half the icon
        // height, scaled, below. For example, with scale 1, density 2 and a 40px icon, x = corner
        // - (5 + 20) = corner - 25.
        float x = mark.mappedPoints[0] - scale * (2.5f * dp + icon.getWidth() / 2f);
        float y = mark.mappedPoints[1] + scale * icon.getHeight() / 2f;
        // the finger goes down and up on the window, which routes the touch as the device does
        int[] at = new int[2];
        // Converts the point from item-view coordinates to window coordinates by adding the view's
        // offset in the window.
        view.getLocationInWindow(at);
        View window = editor.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // Down and up share the down time t, and the up event is timed 50 ms later, so the pair
        // reads as a quick tap rather than a long press.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
        // Lets the fragment transaction the tap starts commit, so the panel can be found by its
        // class-name tag.
        idle();
        ImageRemoveMarkFragment panel = (ImageRemoveMarkFragment) editor.getSupportFragmentManager()
                .findFragmentByTag(ImageRemoveMarkFragment.class.getName());
        assertNotNull("no watermark panel", panel);
        return panel;
    }

    /**
     * The saved picture shows the photo (red left, blue right) and tells whether it has the
     * watermark where the editor lays it out, 6dp in from the bottom-right corner.
     */
    private static boolean hasWatermark(File jpeg, int layoutWidth) {
        assertNotNull(jpeg);
        Bitmap saved = BitmapFactory.decodeFile(jpeg.getAbsolutePath());
        int w = saved.getWidth(), h = saved.getHeight();
        // First confirms the saved picture is the photo, red at a quarter width and blue at three
        // quarters, before probing the corner.
        assertColor(RED, saved.getPixel(w / 4, h / 2));
        assertColor(BLUE, saved.getPixel(3 * w / 4, h / 2));
        float dp = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        // Converts editor layout pixels to saved pixels. For example, a 2160-wide save of a
        // 1080-wide layout gives 2.0.
        float toSaved = w / (float) layoutWidth;
        // Probes 50.75dp in from the right and bottom edges, scaled to the saved size. At density
        // 1 and toSaved 2.0 that is (int) 101.5 = 101 pixels in from each edge.
        int at = saved.getPixel(w - (int) (50.75f * dp * toSaved), h - (int) (50.75f * dp * toSaved));
        // The watermark drawable's pixel at (24, 24) serves as its reference colour.
        int markColor = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.watermark).getPixel(24, 24);
        if (near(markColor, at)) {
            return true;
        }
        // A probe that is neither the watermark colour nor the blue photo fails the test and
        // prints the colour found in hex.
        assertTrue("neither photo nor watermark: " + Integer.toHexString(at), near(BLUE, at));
        return false;
    }

    /**
     * Each channel must be within 12 inclusive. For example, (220,30,30) and (232,42,18) are near,
     * but (233,30,30) is not.
     */
    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) <= 12 && Math.abs(Color.green(expected) - Color.green(actual)) <= 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 12;
    }

    /** Puts the billing stand-in (it answers unpaid) where the app looks for the Play Store's. */
    private static void installBilling(LocalBillingService service) {
        // The bind intent and its package are the ones the app's billing code resolves.
        // Robolectric's package manager answers that intent with this ResolveInfo.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        bind.setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(bind, info);
        // Binding to that component hands the given service to the app's connection callback.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name), service);
    }

    private static void waitForPhoto(ImageEditActivity editor) throws Exception {
        // The photo counts as loaded only when the grid manager is idle, exactly one collage item
        // exists, its first grid image has a bitmap, and the edit layout is not showing.
        waitFor(() -> !PhotoGridManager.getInstance(editor).isLoading() && ItemUtils.getCollageCount() == 1
                && ItemUtils.getCollageItem().getGridImageItems().get(0).getBitmap() != null
                && !editor.isEditLayoutShowing());
    }

    /** Home -> Edit -> the picker's hand-off with a photo (left red, right blue) -> the editor, photo loaded. */
    private static ActivityController<ImageEditActivity> openEditor() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Tapping home_edit starts the picker, whose intent carries the mode that startImageEdit
        // needs.
        home.findViewById(R.id.home_edit).performClick();
        Intent toPicker = shadowOf(home).getNextStartedActivity();
        ImageSelectorActivity picker = Robolectric.buildActivity(ImageSelectorActivity.class, toPicker).setup().get();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(sourcePhoto().getAbsolutePath());
        // The picker's hand-off is called directly with the generated photo's path. The mode comes
        // from the picker intent, defaulting to 0, and the call must return true.
        assertTrue(BasePresenter.startImageEdit(picker, paths, toPicker.getIntExtra("EXTRA_KEY_MODE", 0)));
        ActivityController<ImageEditActivity> editor = Robolectric.buildActivity(ImageEditActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup();
        waitForPhoto(editor.get());
        return editor;
    }

    /** The editor's btn_save -> the result page, until its save has reported back. */
    private static ActivityController<ImageResultActivity> save(ActivityController<ImageEditActivity> editor) throws Exception {
        // Moves the uptime clock on two seconds before each tap, so saves in one test are at least
        // two seconds apart.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        editor.get().findViewById(R.id.btn_save).performClick();
        idle(); // the ads the tap starts loading answer (the stand-ins answer at once), before the save ends
        Intent toResult = shadowOf(editor.get()).getNextStartedActivity();
        assertEquals(ImageResultActivity.class.getName(), toResult.getComponent().getClassName());
        // The editor is destroyed once the result page is started, so a second save in the test
        // comes from a newly built editor.
        editor.pause().stop().destroy();
        ActivityController<ImageResultActivity> result = Robolectric.buildActivity(ImageResultActivity.class, toResult).setup();
        View progress = result.get().findViewById(R.id.preview_progressbar);
        // The result page hides its progress bar once the save reports back. That is the signal
        // the picture is written and the page filled.
        waitFor(() -> progress.getVisibility() == View.GONE);
        return result;
    }

    private static File sourcePhoto() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File file = new File(dir, "source.jpg");
        // A 600x400 photo, matching the 3:2 check on the preview. Columns 0 to 299 are red and 300
        // to 599 blue.
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 600; x++) {
                bitmap.setPixel(x, y, x < 300 ? RED : BLUE);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps JPEG artifacts small enough for the 12-per-channel tolerance at
            // the sample points.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /**
     * Picks the .jpg whose name sorts greatest, not the newest by timestamp, so it relies on saved
     * names sorting in save order. An unreadable or empty folder gives null, which hasWatermark
     * then rejects.
     */
    private static File newestJpeg(String folder) {
        File[] files = new File(folder).listFiles();
        File found = null;
        for (File f : files == null ? new File[0] : files) {
            if (f.getName().endsWith(".jpg") && (found == null || f.getName().compareTo(found.getName()) > 0)) {
                found = f;
            }
        }
        return found;
    }

    /** True when the view or one of its children shows the ad stand-in's text. */
    private static boolean showsLocalAd(View view) {
        // Checks the view first, then its children depth-first, and stops at the first match.
        if (view instanceof TextView && LocalAdPage.TEXT.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsLocalAd(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void assertColor(int expected, int actual) {
        String msg = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        // Uses the double assertEquals with 12 as its delta, one channel at a time, with both
        // colours in hex in the message.
        assertEquals(msg, Color.red(expected), Color.red(actual), 12);
        assertEquals(msg, Color.green(expected), Color.green(actual), 12);
        assertEquals(msg, Color.blue(expected), Color.blue(actual), 12);
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Idles the main looper until the condition holds, for at most 15 s. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time, not the looper's clock. The looper is idled before each
        // check, and the loop sleeps 20 ms between checks so background threads can post.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
