/*
 * Robolectric tests that drive the app's screens through its ad flows: the home card and gift
 * button, the editor banner and its refresh, sticker unlocking by rewarded video or interstitial,
 * the removed-ads flag, consent at startup, the game launcher, unlocking a feature with an ad, a
 * wrapper's event order and a splash promo. Each test starts from a fresh app. Two @Before methods
 * clear cached singletons and grant storage permissions, and the @After method tears down the
 * process-wide ad managers so no state leaks into the next test. Helpers reach screens through the
 * intents the app itself starts, drain the main looper so posted work runs, force a full-screen
 * layout, and search view trees depth-first.
 */
package com.fenbevik.collagemaker.advertisement;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.FunnyAdActivity;
import com.fenbevik.collagemaker.activity.ImageEditActivity;
import com.fenbevik.collagemaker.activity.ImageSelectorActivity;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.advertisement.card.CardAdManager;
import com.fenbevik.collagemaker.advertisement.interstitial.AdBannerHelper;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.photoproc.graphicsitems.EmojiItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.presenter.BasePresenter;
import com.fenbevik.stubads.LocalAdPage;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.normevik.baseadlib.PromoterSdk;
import com.normevik.baseadlib.prefs.ConsentManager;
import com.normevik.baseadlib.service.DownloadService;
import com.appsflyer.adx.ads.MonsterAdsSdk;
import com.appsflyer.adx.commons.ad.MonsterAd;
import com.appsflyer.adx.custom.ads.SplashAdView;
import com.appsflyer.adx.ads.wrapper.UnityInterstitialWrapper;
import com.appsflyer.adx.ads.unlock_function.BooleanUnlockFunctionSession;
import com.appsflyer.adx.ads.unlock_function.UnlockWithRewardAds;
import android.content.Context;
import android.content.SharedPreferences;
import com.appsflyer.adx.ads.game.DialogConfirmPlayGame;
import com.appsflyer.adx.ads.game.GameActivity;
import com.appsflyer.adx.ads.game.GameLaunchImageButton;
import android.webkit.WebView;
import android.widget.Button;
import android.app.Dialog;
import org.robolectric.shadows.ShadowDialog;
import java.util.ArrayList;
import java.util.List;
import com.fenbevik.collagemaker.activity.MainActivity;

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

import java.time.Duration;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Activities, the looper and shared preferences are simulated on the JVM, and shadowOf exposes
 * started intents, services, dialogs and WebView loads for the assertions.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {

    /**
     * Holds the JPEG handed to the editor; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Process-wide singletons that keep the first app's context; each test starts a new app, as a
     * new process would, so they are dropped before it.
     */
    @Before
    public void newProcess() throws Exception {
        // Each row pairs a class with the name of one of its static fields; nulling the field
        // makes the next access build a new instance bound to this test's application.
        for (Object[] singleton : new Object[][]{
                {com.fenbevik.collagemaker.billing.IABManager.class, "sInstance"},
                {com.appsflyer.adx.commons.AppConfig.class, "appConfig"}}) {
            // A renamed field throws NoSuchFieldException here, failing setup instead of silently
            // keeping the previous app's instance.
            java.lang.reflect.Field field = ((Class<?>) singleton[0]).getDeclaredField((String) singleton[1]);
            field.setAccessible(true);
            // The target is null because the field is static.
            field.set(null, null);
        }
    }

    @Before
    public void grantStorage() {
        // Granted on the application shadow, so every activity built later in the test sees both
        // permissions as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The ad managers are process-wide; each test starts a new app, so they are torn down as the app does. */
    @After
    public void releaseAds() {
        // Each call works on a static or singleton manager; skipping one would carry that
        // manager's state into the next test.
        AdBannerHelper.destroy();
        CardAdManager.getInstance().clearAll();
        AdManager.getInstance().destroy();
    }

    /** Home "Edit" -> picker intent -> the picker's hand-off with one photo -> the editor. */
    private ImageEditActivity openEditor() throws Exception {
        // Callers that need lifecycle control, such as pause and resume, use the controller
        // version instead.
        return openEditorController().get();
    }

    private ActivityController<ImageEditActivity> openEditorController() throws Exception {
        // A 200x150 red bitmap written as a quality-95 JPEG gives the editor a real, decodable
        // file path.
        Bitmap bmp = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        File f = tmp.newFile("photo.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        MainActivity main = startHome();
        main.findViewById(R.id.home_edit).performClick();
        Intent pickerIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageSelectorActivity.class.getName(), pickerIntent.getComponent().getClassName());
        // A plain Activity is built from the picker intent, so the picker's own UI never runs; the
        // activity only serves as the context that starts the editor.
        Activity picker = Robolectric.buildActivity(Activity.class, pickerIntent).create().get();
        ArrayList<String> list = new ArrayList<>();
        list.add(f.getAbsolutePath());
        // The single path and the value 32 go to the presenter, which must report success and
        // record the editor intent on the picker's shadow.
        assertTrue(BasePresenter.startImageEdit(picker, list, 32));
        Intent editIntent = shadowOf(picker).getNextStartedActivity();
        // setup() runs create, start, resume and makes the window visible; the idle that follows
        // runs work the editor posted, such as banner loading.
        ActivityController<ImageEditActivity> edit = Robolectric.buildActivity(ImageEditActivity.class, editIntent).setup();
        idle();
        return edit;
    }

    private static void idle() {
        // Runs every main-looper task that is already due; delayed tasks wait until the clock is
        // advanced with idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity startHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** True when the view or one of its children shows the stand-in's local ad text. */
    private static boolean showsLocalAd(View view) {
        // contentEquals compares character content, so styled text with the same characters also
        // matches.
        if (view instanceof TextView && LocalAdPage.TEXT.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Depth-first: returns true on the first matching descendant, false for a leaf that does
        // not match.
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

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the window to 1080x1920 whatever its content wants, so list rows get
        // created and every view has a real size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void homeCardSlotShowsTheNativeCard() {
        // Lay out, let posted work run, then lay out again: the second pass places any card
        // inserted while the looper was drained.
        MainActivity home = startHome();
        layout(home);
        idle();
        layout(home);
        View card = home.findViewById(R.id.ads_view_layout);
        assertNotNull("home list has no ad card", card);
        assertTrue(showsLocalAd(card));
    }

    @Test
    public void giftButtonOpensTheFunnyAd() {
        MainActivity home = startHome();
        layout(home);
        home.findViewById(R.id.home_gift).performClick();
        // The click only records the intent; the next activity has to be built from it explicitly.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FunnyAdActivity.class.getName(), next.getComponent().getClassName());

        FunnyAdActivity funny = Robolectric.buildActivity(FunnyAdActivity.class, next).setup().get();
        idle();
        FrameLayout container = funny.findViewById(R.id.funny_ad_container);
        // The container must hold both the particles view and an ad view showing the local ad
        // text.
        assertNotNull(container.findViewById(R.id.particles));
        assertTrue(showsLocalAd(container.findViewById(R.id.ad_container)));
    }

    @Test
    public void editorShowsTheBanner() throws Exception {
        ImageEditActivity edit = openEditor();
        ViewGroup adLayout = edit.findViewById(R.id.ad_layout);
        // A child count above zero shows a banner view was attached, not merely that the empty
        // container exists.
        assertTrue(adLayout.getChildCount() > 0);
        assertTrue(showsLocalAd(adLayout));
    }

    /** Leave the editor and come back: the banner is loaded again and replaced after 60 s. */
    @Test
    public void editorBannerRefreshesAfterAResume() throws Exception {
        ActivityController<ImageEditActivity> edit = openEditorController();
        // Pausing and resuming runs the editor's resume path, which loads the banner again.
        edit.pause().resume();
        idle();
        ViewGroup adLayout = edit.get().findViewById(R.id.ad_layout);
        // Kept so that identity can be compared after the clock moves.
        View shown = adLayout.getChildAt(0);
        // Moving the simulated clock 61 s, one past the 60 s refresh, runs every delayed task due
        // by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(showsLocalAd(adLayout));
        // Reference inequality proves a new view replaced the first one rather than the same
        // banner staying in place.
        assertTrue(adLayout.getChildAt(0) != shown);
    }

    /**
     * Editor with a locked sticker of pack "pack1" (unlock type 1: by ad) -> the unlock dialog (as Save opens it) -> "watch":
     * the rewarded video (or, without one, the interstitial) is loaded and shown in the ad page;
     * watched for seconds seconds, then closed.
     */
    private ActivityController<ImageEditActivity> watchUnlockAd(long seconds) throws Exception {
        ActivityController<ImageEditActivity> edit = openEditorController();
        // A locked emoji item with index 1 and pack name "pack1" is put into the layer list, so
        // the editor sees a locked sticker of that pack.
        EmojiItem locked = new EmojiItem();
        locked.setLocked(true);
        locked.setIndex(1);
        locked.setText("pack1");
        ItemUtils.getLayerItems().add(locked);
        // The stored flag true marks the pack as locked; the tests below expect it to turn false
        // only after a full watch.
        AppPreferences.setFlag(edit.get(), "pack1", true);
        FragmentFactory.showUnlockStickerFragment(edit.get(), 1);
        idle();
        edit.get().findViewById(R.id.tv_watch).performClick();
        idle();
        // Read from the application shadow, which records activity starts made from any context of
        // the app.
        Intent adIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no video shown", adIntent);
        assertEquals(LocalAdPage.class.getName(), adIntent.getComponent().getClassName());
        // The editor is paused and stopped as it would be while the ad page covers it.
        edit.pause().stop();
        ActivityController<LocalAdPage> ad = Robolectric.buildActivity(LocalAdPage.class, adIntent).setup();
        assertTrue(showsLocalAd(ad.get().getWindow().getDecorView()));
        // The clock advance stands for the watching time: the tests below expect 20 s of video to
        // unlock, 3 s not to, and 1 s to be enough when only an interstitial is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // Finishing and then running the lifecycle down to destroy closes the ad page the way a
        // user leaving it would.
        ad.get().finish();
        ad.pause().stop().destroy();
        // Restart and resume bring the editor back, where the outcome of the watch is applied
        // before the caller checks it.
        edit.restart().resume();
        idle();
        return edit;
    }

    @Test
    public void rewardedVideoUnlocksThePackOnce() throws Exception {
        ActivityController<ImageEditActivity> edit = watchUnlockAd(20);
        // The default true makes a missing key fail; false means the pack is unlocked.
        assertEquals(false, AppPreferences.getIabPrefs(edit.get()).getBoolean("pack1", true));
        assertTrue(AppPreferences.getIabPrefs(edit.get()).contains("pack1Time"));
        // A watch state of 1 is the value recorded after the ad was watched through.
        assertEquals(1, VideoAdManager.getInstance().getWatchState());
    }

    @Test
    public void videoClosedEarlyUnlocksNothing() throws Exception {
        ActivityController<ImageEditActivity> edit = watchUnlockAd(3);
        // The default false makes a missing key fail; still true means the pack stays locked.
        assertEquals(true, AppPreferences.getIabPrefs(edit.get()).getBoolean("pack1", false));
        // isShown is true only if the retry view and all its ancestors are visible and attached.
        assertTrue(edit.get().findViewById(R.id.tv_retry).isShown());
    }

    @Test
    public void noAdsOnceAdsAreRemoved() throws Exception {
        // commit() writes synchronously, so the flag is already stored when the home screen reads
        // it.
        AppPreferences.getIabPrefs(RuntimeEnvironment.getApplication()).edit().putBoolean("bodyeditor.removeads", true).commit();
        MainActivity home = startHome();
        layout(home);
        idle();
        layout(home);
        View card = home.findViewById(R.id.ads_view_layout);
        // The card may be absent from the list, or present without ad content; both pass.
        assertTrue(card == null || !showsLocalAd(card));
        View gift = home.findViewById(R.id.home_gift);
        assertTrue(gift == null || !gift.isShown());

        ViewGroup adLayout = openEditor().findViewById(R.id.ad_layout);
        // The editor's banner container must stay empty.
        assertEquals(0, adLayout.getChildCount());
        // The picker and editor intents were already taken from the queue, so null here means no
        // further activity, such as a full-screen ad page, was started.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The app's start asks the consent stand-in, stores its answer and starts the ad config download. */
    @Test
    public void consentAnswerIsStoredAndFollowed() {
        // The consent answer is set before the app starts so that startup reads it.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        MainActivity home = startHome();

        // EEA status 0, the disabled exchange and non-personalized promoting all follow from the
        // non-personalized answer.
        assertEquals(0, ConsentManager.getEeaStatus(home));
        assertEquals(false, ConsentManager.isAdxEnabled(home));
        assertTrue(PromoterSdk.isNonPersonalized(home));
        List<String> services = new ArrayList<>();
        // Each call removes one started-service intent; the loop ends when the queue returns null.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            services.add(started.getComponent().getClassName());
        }
        // The collected list is the failure message, showing which services did start.
        assertTrue(services.toString(), services.contains(DownloadService.class.getName()));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Returns the first view of the type in depth-first order, or null when the tree has none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void gameButtonAsksThenOpensTheGame() {
        MainActivity home = startHome();
        // The button is built in code on the home activity, not taken from its layout.
        GameLaunchImageButton button = new GameLaunchImageButton(home);
        button.setLinkGame("http://localhost/game/index.html");
        button.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof DialogConfirmPlayGame && confirm.isShowing());

        // The first Button found depth-first in the dialog is taken as its confirm button.
        find(confirm.getWindow().getDecorView(), Button.class).performClick();
        idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        // The confirm dialog must close once the game is launched.
        assertTrue(!confirm.isShowing());
        GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        WebView web = find(game.getWindow().getDecorView(), WebView.class);
        // The WebView must load exactly the link set on the button.
        assertEquals("http://localhost/game/index.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void unlockWithAdsOpensTheFeatureAfterAnAd() {
        MainActivity home = startHome();
        // One interstitial network entry is written into the config preferences the ad code reads.
        home.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                .putString("config_interstitial", "[{\"network\":\"startapp\",\"id\":\"200000000\"}]").commit();
        SharedPreferences prefs = home.getSharedPreferences("unlock_function", Context.MODE_PRIVATE);
        // The unlock for "filters" lasts 24*60*60*1000 = 86,400,000 ms, one day.
        BooleanUnlockFunctionSession session = new BooleanUnlockFunctionSession(prefs, "filters", 24 * 60 * 60 * 1000);
        UnlockWithRewardAds unlocker = new UnlockWithRewardAds(home, session);
        idle();
        // Locked at first, because nothing is stored yet under the key.
        assertTrue(unlocker.isLock());

        // unlock() shows an ad; after the idle, the ad page must have started and the stored flag
        // must have turned false.
        unlocker.unlock();
        idle();

        Intent ad = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.fenbevik.stubads.LocalAdPage", ad.getComponent().getClassName());
        assertTrue(!unlocker.isLock());
        // The default true makes a missing key fail.
        assertEquals(false, prefs.getBoolean("filters", true));
    }

    /** Events an ad listener of the bundled promo code heard, in order. */
    private static final class Events implements com.appsflyer.adx.ads.AdListener {
        /**
         * Kept in arrival order; the test compares the list's string form.
         */
        final List<String> list = new ArrayList<>();

        @Override
        public void onAdLoaded() {
            list.add("loaded");
        }

        @Override
        public void onAdError() {
            list.add("error");
        }

        @Override
        public void onAdOpened() {
            list.add("opened");
        }

        @Override
        public void onAdClosed() {
            list.add("closed");
        }
    }

    @Test
    public void monsterSdkInitReadiesTheUnityInterstitial() {
        MainActivity home = startHome();
        // The stored entry names the same id the wrapper is built with below.
        home.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                .putString("config_gcm", "[{\"network\":\"unity\",\"id\":\"1234567\"}]").commit();
        Events events = new Events();
        UnityInterstitialWrapper wrapper = new UnityInterstitialWrapper(home, events, "1234567", null);
        // Loading before the SDK is initialised is expected to report the first event, "error".
        wrapper.loadAd();

        // After init and an idle, the second load reports "loaded", showAd opens a dialog
        // ("opened"), and dismissing it reports "closed".
        MonsterAdsSdk.init(home);
        idle();
        wrapper.loadAd();
        wrapper.showAd();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(showsLocalAd(ad.getWindow().getDecorView()));
        ad.dismiss();
        idle();

        assertEquals("[error, loaded, opened, closed]", events.list.toString());
    }

    @Test
    public void withoutVideoTheUnlockInterstitialUnlocks() throws Exception {
        // The ad config as the DownloadService stores it: no video network in the order.
        ConsentManager.getPrefs(RuntimeEnvironment.getApplication()).edit()
                .putString("config_json", "{\"order_video\":\"[]\"}").commit();
        // With an empty video order no rewarded video is available, so the unlock falls back to
        // the interstitial, and even a 1 s view is expected to unlock.
        ActivityController<ImageEditActivity> edit = watchUnlockAd(1);
        assertEquals(false, AppPreferences.getIabPrefs(edit.get()).getBoolean("pack1", true));
        assertEquals(1, VideoAdManager.getInstance().getWatchState());
    }

    @Test
    public void splashAdShowsThePromoAndOpensItsStorePage() {
        MainActivity home = startHome();
        // The splash view is built on the home activity and filled from one ad's fields.
        SplashAdView splash = new SplashAdView(home);
        splash.showAd(new MonsterAd("Puzzle", "A puzzle game", null, null, "Install",
                "4.5", "1200", "Dev Co", "com.example.puzzle"));

        assertEquals("Puzzle", splash.getAdTitleView().getText().toString());
        assertEquals("Install", splash.getAdActionView().getText().toString());
        // The rating string "4.5" must reach the rating bar as 4.5f, within 0.01.
        assertEquals(4.5f, splash.getAdRating().getRating(), 0.01f);
        // Clicking the action button must start a store intent whose data carries the ad's package
        // name.
        splash.getAdActionView().performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.example.puzzle", store.getDataString());
    }
}
