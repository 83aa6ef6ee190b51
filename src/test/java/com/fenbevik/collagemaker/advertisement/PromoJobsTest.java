/*
 * Robolectric tests that run each part of the bundled promo SDK and the ad libraries from its own
 * entry point. Activities are built from the intents the SDK starts, and views, wrappers and
 * adapters are created as their hosts create them. Ad traffic ends in the app's local full-screen
 * ad page; its intent is taken from the application's started-activity record, the page is driven
 * through its lifecycle by hand, and the listener sees the result. Listener events go into small
 * recorder classes whose lists are compared as strings, so both order and count matter. Setup
 * resets static singletons and grants storage; teardown destroys the app's ad managers. Most tests
 * first build the home screen so the app's start-up has run.
 */
package com.fenbevik.collagemaker.advertisement;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.appsflyer.adx.ads.AdListener;
import com.appsflyer.adx.ads.MonsterAdsSdk;
import com.appsflyer.adx.ads.RewardAdsHelper;
import com.appsflyer.adx.ads.suggest.DetailSuggestAppActivity;
import com.appsflyer.adx.ads.suggest.SuggestActivity;
import com.appsflyer.adx.ads.suggest.SuggestAppView;
import com.appsflyer.adx.ads.unlock_function.BooleanUnlockFunctionSession;
import com.appsflyer.adx.ads.unlock_function.UnlockFunctionView;
import com.appsflyer.adx.ads.wrapper.AdSize;
import com.appsflyer.adx.ads.wrapper.AdWrapper;
import com.appsflyer.adx.ads.wrapper.BannerAdWrapper;
import com.appsflyer.adx.ads.wrapper.appnext.AppnextBannerWrapper;
import com.appsflyer.adx.ads.wrapper.appnext.AppnextInterstitialWrapper;
import com.appsflyer.adx.ads.wrapper.banner.BannerInterstitialActivity;
import com.appsflyer.adx.ads.wrapper.banner.BannerInterstitialWrapper;
import com.appsflyer.adx.ads.wrapper.startapp.StartappBannerWrapper;
import com.appsflyer.adx.ads.wrapper.startapp.StartappInterstitialWrapper;
import com.appsflyer.adx.ads.wrapper.web.WebInterstitialActivity;
import com.appsflyer.adx.ads.wrapper.web.WebInterstitialWrapper;
import com.appsflyer.adx.commons.AppConfig;
import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.MainActivity;
import com.normevik.baseadlib.prefs.ConsentManager;
import com.normevik.baseadlib.request.AdConfig;
import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.AdRequest2;
import com.normevik.baseadlib.request.AdRequestList;
import com.normevik.baseadlib.request.listener.BannerLoadListener;
import com.normevik.baseadlib.request.listener.InterstitialEventListener;
import com.normevik.baseadlib.request.listener.VideoAdListener;
import com.normevik.baseadlib.view.BannerAd;
import com.normevik.baseadlib.view.InterstitialAd2;
import com.normevik.baseadlib.view.VideoAd;
import com.normevik.vk.AdapterClassNames;
import com.fenbevik.stubads.LocalAdPage;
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

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bundled promo SDK (com.appsflyer.adx) and the ad networks' stand-ins, each run from its entry:
 * the SDK's activities by their intents, its views and wrappers as its host creates them.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoJobsTest {

    /**
     * A new folder per test, used as the document root of the local file server in the suggest
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Process-wide singletons keep the first app's context; each test starts a new app, as a new process would. */
    @Before
    public void newProcess() throws Exception {
        // Each listed static field is set to null so its class builds a new instance on this
        // test's application. A renamed field makes getDeclaredField throw and fails setup.
        for (Object[] singleton : new Object[][]{
                {com.fenbevik.collagemaker.billing.IABManager.class, "sInstance"},
                {AppConfig.class, "appConfig"},
                {RewardAdsHelper.class, "rewardAdsHelper"},
                {com.google.android.gms.ads.MobileAds.class, "rewardedVideoAd"}}) {
            java.lang.reflect.Field field = ((Class<?>) singleton[0]).getDeclaredField((String) singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The app's ad managers are process-wide; each test starts a new app, so they are torn down as the app does. */
    @After
    public void releaseAds() {
        // Teardown order: the banner helper, then the card ads, then the ad manager.
        com.fenbevik.collagemaker.advertisement.interstitial.AdBannerHelper.destroy();
        com.fenbevik.collagemaker.advertisement.card.CardAdManager.getInstance().clearAll();
        AdManager.getInstance().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the home screen and idles once so the start-up work it posts has run before a test
     * adds its own config.
     */
    private static MainActivity startHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private interface Check {
        boolean ok() throws Exception;
    }

    /** Idles the main looper until check holds (background threads post to it), at most 15 s. */
    private static void waitFor(Check check) throws Exception {
        // The check runs before the first idle, so a condition already true returns at once. Once
        // 15 s have passed with the check still false, assertTrue fails with "timed out".
        long end = System.nanoTime() + 15_000_000_000L;
        while (!check.ok()) {
            assertTrue("timed out", System.nanoTime() < end);
            idle();
            Thread.sleep(50);
        }
    }

    /**
     * Measures and lays out the window at exactly 1080x1920. AdapterViews such as GridView create
     * their child views only during layout, so the grid's children exist only after this.
     */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Pre-order, depth-first: the root itself can match, and the first match in child order wins.
     */
    private static <T extends View> T find(View view, Class<T> type) {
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

    /** The stand-ins' local ad text inside view, or null. */
    private static TextView localAd(View view) {
        // Same walk as find, but matches a TextView whose text equals the local ad page's text and
        // returns that view so a test can click it.
        if (view instanceof TextView && LocalAdPage.TEXT.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = localAd(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Events a promo ad listener heard, in order. */
    private static final class Events implements com.appsflyer.adx.ads.MonsterAdListener {
        /**
         * Events in arrival order; tests compare list.toString(), such as "[loaded, opened,
         * closed]", so both count and order matter.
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

    private static void writePng(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        // A 48x48 solid image, so the pixel at (24, 24) read back from a decoded icon is that
        // colour.
        Bitmap bmp = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * SuggestActivity (started by its intent) asks the SDK server for the suggested apps, shows them in
     * its grid with their icons, caches them, and a tap opens the app's detail card; the next start
     * shows the cached apps without the server.
     */
    @Test
    public void suggestScreenShowsTheServersAppsThenTheCachedOnes() throws Exception {
        File www = tmp.newFolder("www");
        // Serves the www folder on a free local port, which start returns.
        int port = LocalFileServer.start(www);
        // The local server's address sits in this system property only while the try block runs;
        // finally clears it.
        System.setProperty("bodyeditor.server", "127.0.0.1:" + port);
        try {
            String base = "http://127.0.0.1:" + port;
            // Only the puzzle icon exists on the server. The racing entry points at a file that is
            // never written, so the test only checks the first cell's icon.
            writePng(new File(www, "icons/puzzle.png"), Color.BLUE);
            JSONArray apps = new JSONArray()
                    .put(new JSONObject().put("title", "Puzzle Game").put("package_name", "com.example.puzzle")
                            .put("app_shortname", "Puzzle").put("icon", base + "/icons/puzzle.png")
                            .put("link", "").put("dev_name", "Dev Co"))
                    .put(new JSONObject().put("title", "Racing").put("package_name", "com.example.racing")
                            .put("app_shortname", "Racing").put("icon", base + "/icons/racing.png")
                            .put("link", "").put("dev_name", "Dev Co"));
            // The body served at /suggest: an object whose apps array holds the two entries above.
            try (FileOutputStream out = new FileOutputStream(new File(www, "suggest"))) {
                out.write(new JSONObject().put("apps", apps).toString().getBytes("UTF-8"));
            }

            startHome();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuggestActivity.class);
            final SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class, intent).setup().get();
            final GridView grid = find(suggest.getWindow().getDecorView(), GridView.class);
            waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
            // The server stores the first POST to /suggest as suggest.post.1. Its body must carry
            // the app_pack action and this app's package.
            String posted = new String(java.nio.file.Files.readAllBytes(new File(www, "suggest.post.1").toPath()), "UTF-8");
            assertTrue(posted, posted.contains("action=app_pack"));
            assertTrue(posted, posted.contains("package=com.bodyeditor.slimbody.perfect"));
            // The fetched apps are also stored in AppConfig's app pack, the cache that the second
            // start reads.
            assertTrue(AppConfig.getInstance(suggest).getAppPack().contains("com.example.racing"));

            // The grid's children exist only after layout, so the first cell can be read only
            // after this.
            layout(suggest);
            final SuggestAppView first = (SuggestAppView) grid.getChildAt(0);
            assertEquals("Puzzle", find(first, TextView.class).getText().toString());
            // Icons load in the background. The wait ends once the first cell shows a bitmap whose
            // centre is the blue of the PNG written above.
            waitFor(() -> {
                Drawable icon = find(first, ImageView.class).getDrawable();
                return icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap().getPixel(24, 24) == Color.BLUE;
            });

            grid.performItemClick(first, 0, 0);
            Intent detail = shadowOf(suggest).getNextStartedActivity();
            assertEquals(DetailSuggestAppActivity.class.getName(), detail.getComponent().getClassName());
            // Opening the detail card also finishes the suggest screen.
            assertTrue(suggest.isFinishing());
            DetailSuggestAppActivity card = Robolectric.buildActivity(DetailSuggestAppActivity.class, detail).setup().get();
            assertNotNull(find(card.getWindow().getDecorView(), TextView.class));
        } finally {
            // The server is stopped and the property cleared before the second start, so that
            // start can show the apps only from the cache.
            LocalFileServer.stop();
            System.clearProperty("bodyeditor.server");
        }

        // A second SuggestActivity with no server must still fill its grid with both cached apps
        // after one idle.
        SuggestActivity again = Robolectric.buildActivity(SuggestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SuggestActivity.class)).setup().get();
        idle();
        GridView grid = find(again.getWindow().getDecorView(), GridView.class);
        assertEquals(2, grid.getAdapter().getCount());
    }

    /**
     * An unlock button (UnlockFunctionView on a one-day session) while locked plays the rewarded video
     * of RewardAdsHelper; the reward unlocks the session for a day, and the button's own click then runs.
     */
    @Test
    public void unlockButtonUnlocksForADayAfterTheRewardedVideo() throws Exception {
        MainActivity home = startHome();
        // An interstitial config with one AdMob entry, committed synchronously before the rewarded
        // video is loaded.
        home.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                .putString("config_interstitial", "[{\"network\":\"admob\",\"id\":\"ca-app-pub-0/1\"}]").commit();
        // The load completes within one idle; isLoaded must be true before the button is tapped.
        RewardAdsHelper.getInstance(home).loadRewardVideo();
        idle();
        assertTrue(RewardAdsHelper.getInstance(home).isLoaded());

        SharedPreferences prefs = home.getSharedPreferences("unlock_function", Context.MODE_PRIVATE);
        UnlockFunctionView button = new UnlockFunctionView(home);
        // The session keeps its flag under "filters" in the unlock_function prefs and lasts 24 *
        // 3600 * 1000 = 86,400,000 ms.
        button.initWith(new BooleanUnlockFunctionSession(prefs, "filters", 24 * 3600 * 1000));
        final List<String> clicks = new ArrayList<>();
        button.setOnClickListener(v -> clicks.add("feature"));
        idle();
        assertEquals("Unlock", button.getText().toString());

        button.performClick();
        idle();
        // While locked, the click starts the video instead of reaching the button's own listener.
        assertTrue(clicks.isEmpty());
        Intent adIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LocalAdPage.class.getName(), adIntent.getComponent().getClassName());
        ActivityController<LocalAdPage> ad = Robolectric.buildActivity(LocalAdPage.class, adIntent).setup();
        // Advances the looper past the video length plus one second, so the video counts as
        // watched to the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LocalAdPage.VIDEO_MILLIS + 1000));
        ad.get().finish();
        ad.pause().stop().destroy();
        idle();

        assertEquals("Unlocked", button.getText().toString());
        // The flag's default here is true, so reading false proves the session wrote false into
        // the prefs.
        assertEquals(false, prefs.getBoolean("filters", true));
        // Another rewarded video must already be loaded once the reward has been given.
        assertTrue("next video not preloaded", RewardAdsHelper.getInstance(home).isLoaded());
        button.performClick();
        assertEquals("[feature]", clicks.toString());

        // filters_end_at must be a full day ahead, less at most one minute of test run time:
        // 86,340,000 ms < left <= 86,400,000 ms.
        long left = prefs.getLong("filters_end_at", 0) - System.currentTimeMillis();
        assertTrue(String.valueOf(left), left > 24 * 3600 * 1000 - 60_000 && left <= 24 * 3600 * 1000);
    }

    /**
     * The web interstitial shows its URL full screen and sends other links out; the banner interstitial
     * shows the SDK's large banner. Both report loaded at once and close on their close button.
     */
    @Test
    public void webAndBannerInterstitialsShowTheirPages() throws Exception {
        MainActivity home = startHome();
        // One recorder is shared by both wrappers, so the final "[loaded, loaded]" means each
        // reported loaded exactly once and neither reported open or close.
        Events events = new Events();
        AdWrapper web = new WebInterstitialWrapper(home, events, "http://127.0.0.1/promo/index.html", null);
        web.loadAd();
        assertTrue(web.isAdLoaded());
        web.showAd();
        Intent webIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(WebInterstitialActivity.class.getName(), webIntent.getComponent().getClassName());
        WebInterstitialActivity page = Robolectric.buildActivity(WebInterstitialActivity.class, webIntent).setup().get();
        WebView webView = find(page.getWindow().getDecorView(), WebView.class);
        assertEquals("http://127.0.0.1/promo/index.html", shadowOf(webView).getLastLoadedUrl());
        // A link other than the ad's own URL returns true, meaning the page handles it itself, and
        // starts an ACTION_VIEW for it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/app"));
        Intent out = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals(Uri.parse("https://example.com/app"), out.getData());
        // The first ImageView in the page is its close button; the click finishes the page.
        find(page.getWindow().getDecorView(), ImageView.class).performClick();
        assertTrue(page.isFinishing());

        AdWrapper banner = new BannerInterstitialWrapper(home, events, null);
        banner.loadAd();
        banner.showAd();
        Intent bannerIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(BannerInterstitialActivity.class.getName(), bannerIntent.getComponent().getClassName());
        BannerInterstitialActivity bannerPage = Robolectric.buildActivity(BannerInterstitialActivity.class, bannerIntent).setup().get();
        idle();
        // The banner page's content loads through the looper, so the ad text is looked up after
        // idling.
        assertNotNull(localAd(bannerPage.getWindow().getDecorView()));
        find(bannerPage.getWindow().getDecorView(), ImageView.class).performClick();
        assertTrue(bannerPage.isFinishing());
        assertEquals("[loaded, loaded]", events.list.toString());
    }

    /** Opens the local full-screen ad page a stand-in started, taps the ad and closes it. */
    private static void tapAndClose(Intent pageIntent) {
        // Fails unless the intent targets the local ad page. The page is built, its ad text
        // clicked and the page finished and destroyed, and the final idle delivers the close to
        // the caller.
        assertEquals(LocalAdPage.class.getName(), pageIntent.getComponent().getClassName());
        ActivityController<LocalAdPage> page = Robolectric.buildActivity(LocalAdPage.class, pageIntent).setup();
        localAd(page.get().getWindow().getDecorView()).performClick();
        page.get().finish();
        page.pause().stop().destroy();
        idle();
    }

    /**
     * After MonsterAdsSdk.init with StartApp and Appnext in the config, their interstitial wrappers load,
     * show, report the click to the log and the close to the listener; their banner wrappers fill their
     * views.
     */
    @Test
    public void startAppAndAppnextWrappersLoadShowAndClose() throws Exception {
        MainActivity home = startHome();
        // config_gcm lists StartApp with an id and Appnext with an empty id. MonsterAdsSdk.init
        // reads it, so the write must come first.
        home.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                .putString("config_gcm", "[{\"network\":\"startapp\",\"id\":\"200000000\"},{\"network\":\"appnext\",\"id\":\"\"}]").commit();
        MonsterAdsSdk.init(home);
        idle();

        Events startAppEvents = new Events();
        AdWrapper startApp = new StartappInterstitialWrapper(home, startAppEvents, null);
        startApp.loadAd();
        idle();
        assertTrue(startApp.isAdLoaded());
        startApp.showAd();
        tapAndClose(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("[loaded, opened, closed]", startAppEvents.list.toString());
        // A shown interstitial is used up: after the close it no longer reports loaded.
        assertTrue(!startApp.isAdLoaded());

        Events appnextEvents = new Events();
        AdWrapper appnext = new AppnextInterstitialWrapper(home, appnextEvents, "placement-1", null);
        appnext.loadAd();
        idle();
        assertTrue(appnext.isAdLoaded());
        appnext.showAd();
        tapAndClose(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("[loaded, opened, closed]", appnextEvents.list.toString());

        Events bannerEvents = new Events();
        // Both banners share one recorder, so the expected list holds both banners' events in
        // arrival order.
        BannerAdWrapper startAppBanner = new StartappBannerWrapper(home, bannerEvents, AdSize.SMALL, Color.WHITE);
        BannerAdWrapper appnextBanner = new AppnextBannerWrapper(home, bannerEvents, "placement-2", AdSize.LARGER);
        startAppBanner.loadAd();
        appnextBanner.loadAd();
        idle();
        ViewGroup content = home.findViewById(android.R.id.content);
        content.addView(startAppBanner.getAdView());
        content.addView(appnextBanner.getAdView());
        // The banner views are attached to the content view and the looper idled before their ad
        // text is looked up.
        idle();
        assertNotNull(localAd(startAppBanner.getAdView()));
        assertNotNull(localAd(appnextBanner.getAdView()));
        assertEquals("[loaded, loaded, opened]", bannerEvents.list.toString());
    }

    /**
     * The SDK's permission screen, opened by its launch, loads the interstitial the config names first
     * among the SDK's wrappers (StartApp, after an AdMob entry); Skip shows it and the screen closes
     * once the ad is closed. With no such entry Skip closes the screen at once.
     */
    @Test
    public void permissionScreenShowsTheConfiguredInterstitialOnSkip() {
        MainActivity home = startHome();
        SharedPreferences config = home.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        // AdMob comes first, but the screen loads the first entry that has one of the SDK's own
        // wrappers, here StartApp.
        config.edit().putString("config_interstitial",
                "[{\"network\":\"admob\",\"id\":\"ca-app-pub-0/1\"},{\"network\":\"startapp\",\"id\":\"200000000\"}]").commit();
        com.appsflyer.adx.custom.ads.RequestPermissionActivity.launch(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        com.appsflyer.adx.custom.ads.RequestPermissionActivity screen = Robolectric.buildActivity(
                com.appsflyer.adx.custom.ads.RequestPermissionActivity.class, intent).setup().get();
        idle();
        skipButton(screen).performClick();
        // Skip shows the ad first; the screen stays open until the ad page is closed.
        assertTrue(!screen.isFinishing());
        tapAndClose(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(screen.isFinishing());

        // With no interstitial config left, a new screen built from the same launch intent must
        // finish on Skip alone.
        config.edit().remove("config_interstitial").commit();
        screen = Robolectric.buildActivity(com.appsflyer.adx.custom.ads.RequestPermissionActivity.class, intent).setup().get();
        idle();
        skipButton(screen).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * The SDK's full-screen ad (AdsUtils.showFullScreenAds) runs the wrapper the interstitial config
     * names: the loading dialog shows once it has loaded, the ad opens a second later, the dialog goes
     * half a second after that, and the close reaches the caller.
     */
    @Test
    public void fullScreenAdRunsTheConfiguredWrapperAfterTheLoadingDialog() {
        MainActivity home = startHome();
        home.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                .putString("config_interstitial", "[{\"network\":\"startapp\",\"id\":\"200000000\"}]").commit();
        Events events = new Events();
        com.appsflyer.adx.ads.AdsUtils.showFullScreenAds(home, events);
        idle();
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof com.appsflyer.adx.ads.LoadingAdsDialog && loading.isShowing());
        // While the loading dialog shows, no ad page has been started yet.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // One second later on the looper's clock the ad page starts. The 500 ms after its close is
        // when the dialog must be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        tapAndClose(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(!loading.isShowing());
        assertEquals("[loaded, opened, closed]", events.list.toString());
    }

    /** The permission screen's Skip button, the last view over its content. */
    private static View skipButton(Activity screen) {
        // The first child of the content view is the screen's frame; Skip is that frame's last
        // child and must read "Skip".
        ViewGroup frame = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        View skip = frame.getChildAt(frame.getChildCount() - 1);
        assertEquals("Skip", ((TextView) skip).getText().toString());
        return skip;
    }

    /** Facebook's ad network serves only phones with a Facebook app. */
    private static void installFacebookApp() {
        // A package record with an application info is enough for the package manager to report
        // the Facebook app as installed.
        android.content.pm.PackageInfo facebook = new android.content.pm.PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.applicationInfo = new android.content.pm.ApplicationInfo();
        facebook.applicationInfo.packageName = facebook.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
    }

    /**
     * With a Facebook app on the phone and the remote config ordering Facebook first for the home card,
     * the home card shows Facebook's native ad (its media view, body text and call to action).
     */
    @Test
    public void homeCardShowsFacebooksNativeAdWhenOrderedFirst() {
        installFacebookApp();
        // order_card_home is itself a JSON string holding an array, so its quotes are escaped
        // twice: once for the outer JSON and once for Java.
        ConsentManager.getPrefs(RuntimeEnvironment.getApplication()).edit()
                .putString("config_json", "{\"order_card_home\":\"[\\\"f-n-h\\\"]\"}").commit();

        MainActivity home = startHome();
        // Laid out, idled, then laid out again, so views added while idling are measured and
        // placed before the card is looked up.
        layout(home);
        idle();
        layout(home);
        View card = home.findViewById(R.id.ads_view_layout);
        assertNotNull("home list has no ad card", card);
        assertNotNull(find(card, com.facebook.ads.MediaView.class));
        assertEquals("A local ad", ((TextView) card.findViewById(R.id.description)).getText().toString());
        assertEquals("Open", ((TextView) card.findViewById(R.id.ctaText)).getText().toString());
    }

    /** Events a waterfall listener of the ad library heard, in order. */
    private static final class WaterfallEvents implements InterstitialEventListener, BannerLoadListener, VideoAdListener {
        /**
         * Implements three listener types at once; both onAdLoaded forms add "loaded", and the
         * banner form also keeps the view.
         */
        final List<String> list = new ArrayList<>();
        /**
         * The banner view from the last onAdLoaded(View), or null if only the plain form was
         * called.
         */
        View banner;

        @Override
        public void onAdShown() {
            list.add("shown");
        }

        @Override
        public void onAdClosed() {
            list.add("closed");
        }

        @Override
        public void onAdLoadFailed(AdError2 error) {
            list.add("failed");
        }

        @Override
        public void onAdClicked() {
            list.add("clicked");
        }

        @Override
        public void onAdLoaded(View view) {
            list.add("loaded");
            banner = view;
        }

        @Override
        public void onAdLoaded() {
            list.add("loaded");
        }

        @Override
        public void onRewarded() {
            list.add("rewarded");
        }
    }

    /**
     * The ad library's waterfall, as its host starts it: an interstitial whose first network (Facebook,
     * no Facebook app here: no fill) is passed over for myTarget, which is shown, tapped and closed; and
     * a myTarget native banner, bound into the library's banner layout.
     */
    @Test
    public void waterfallFallsThroughToMyTarget() {
        MainActivity home = startHome();
        WaterfallEvents interstitialEvents = new WaterfallEvents();
        AdRequestList interstitials = new AdRequestList(interstitialEvents);
        // The Facebook request comes first; with no Facebook app installed it gets no fill and the
        // list moves on to myTarget.
        interstitials.add(new AdRequest2(com.normevik.fan.FanAdapterNames.INTERSTITIAL, "h", new AdConfig("fan-placement")));
        interstitials.add(new AdRequest2(AdapterClassNames.interstitialAdapterName, "n", new AdConfig("6590")));
        InterstitialAd2 interstitial = new InterstitialAd2(home, interstitials);
        // Idled twice, so work posted while the first idle ran also completes before isLoaded is
        // asked.
        idle();
        idle();
        assertTrue(interstitial.isLoaded());
        assertTrue(interstitial.show());
        tapAndClose(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Nothing is recorded for the Facebook request that found no fill: the list starts at
        // "shown".
        assertEquals("[shown, clicked, closed]", interstitialEvents.list.toString());

        WaterfallEvents bannerEvents = new WaterfallEvents();
        AdRequestList banners = new AdRequestList(bannerEvents);
        banners.add(new AdRequest2(AdapterClassNames.nativeBannerAdapterName, "n", new AdConfig("6591")));
        new BannerAd(home, banners);
        idle();
        assertEquals("[loaded]", bannerEvents.list.toString());
        // The banner layout's title, icon and container come from the view passed to
        // onAdLoaded(View).
        assertEquals("Ad", ((TextView) bannerEvents.banner.findViewById(R.id.title)).getText().toString());
        Drawable icon = ((ImageView) bannerEvents.banner.findViewById(R.id.icon)).getDrawable();
        assertTrue(icon instanceof BitmapDrawable);
        ((ViewGroup) bannerEvents.banner.findViewById(R.id.bannerContainer)).getChildAt(0).performClick();
        assertEquals("[loaded, clicked]", bannerEvents.list.toString());
    }

    /**
     * Facebook's rewarded video in the ad library's video waterfall: without a Facebook app its adapter
     * passes; with one it loads, plays in the full-screen page, rewards once watched to the end and
     * reports the close.
     */
    @Test
    public void facebookRewardedVideoRewardsOnceWatched() {
        MainActivity home = startHome();
        WaterfallEvents noApp = new WaterfallEvents();
        AdRequestList videos = new AdRequestList(noApp);
        videos.add(new AdRequest2(com.normevik.fan.FanAdapterNames.VIDEO, "r", new AdConfig("fan-video")));
        new VideoAd(home, videos);
        idle();
        // Without a Facebook app the only request fails, so the listener hears just "failed".
        assertEquals("[failed]", noApp.list.toString());

        installFacebookApp();
        WaterfallEvents events = new WaterfallEvents();
        videos = new AdRequestList(events);
        videos.add(new AdRequest2(com.normevik.fan.FanAdapterNames.VIDEO, "r", new AdConfig("fan-video")));
        VideoAd video = new VideoAd(home, videos);
        idle();
        assertTrue(video.isReady());
        // With the app installed, the video loads and starts playing within one idle, and the
        // local ad page is already started.
        assertTrue(video.isPlaying());
        Intent pageIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LocalAdPage.class.getName(), pageIntent.getComponent().getClassName());
        ActivityController<LocalAdPage> page = Robolectric.buildActivity(LocalAdPage.class, pageIntent).setup();
        // Plays past the video length plus one second, so the reward is given before the page
        // closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LocalAdPage.VIDEO_MILLIS + 1000));
        page.get().finish();
        page.pause().stop().destroy();
        idle();
        assertEquals("[loaded, rewarded, closed]", events.list.toString());
    }

    /** What an ad adapter of the Facebook SDK reported to its host, in order. */
    private static final class BannerAdapterEvents implements com.facebook.ads.internal.adapters.BannerAdapterListener {
        /**
         * Adapter callbacks in arrival order; errors carry their code, such as "error 2006".
         */
        final List<String> list = new ArrayList<>();
        /**
         * The view passed to onBannerAdLoaded, kept so the test can inspect the web view.
         */
        View view;

        @Override
        public void onBannerAdLoaded(com.facebook.ads.internal.adapters.BannerAdapter adapter, View view) {
            list.add("loaded");
            this.view = view;
        }

        @Override
        public void onBannerError(com.facebook.ads.internal.adapters.BannerAdapter adapter, com.facebook.ads.AdError error) {
            list.add("error " + error.getErrorCode());
        }

        @Override
        public void onBannerAdClicked(com.facebook.ads.internal.adapters.BannerAdapter adapter) {
            list.add("clicked");
        }

        @Override
        public void onBannerLoggingImpression(com.facebook.ads.internal.adapters.BannerAdapter adapter) {
            list.add("impression");
        }
    }

    private static java.util.Map<String, Object> bannerParams(String markup) throws Exception {
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        // The data object carries the markup and a client token under "ct", which getClientToken
        // returns.
        params.put("definition", new com.facebook.ads.internal.definition.AdDefinition(100, 50, 200));
        params.put("data", new JSONObject().put("markup", markup).put("ct", "token-1"));
        return params;
    }

    /**
     * The Facebook SDK's HTML banner adapter, loaded as the SDK's banner controller does: its web view
     * shows the markup, and a store link tapped in it is a click that opens the store; a banner without
     * markup is an error 2006. (Impressions need the web view laid out on screen, which Robolectric's
     * WebView does not do.)
     */
    @Test
    public void facebookBannerAdapterShowsItsMarkupAndReportsTheClick() throws Exception {
        MainActivity home = startHome();
        BannerAdapterEvents events = new BannerAdapterEvents();
        com.facebook.ads.internal.adapters.BannerAdapter adapter = new com.facebook.ads.internal.adapters.BannerAdapter();
        adapter.loadAd(home, new com.facebook.ads.internal.config.AdConfig(), new com.facebook.ads.internal.protocol.AdConfigManager(),
                events, bannerParams("<html><body>Ad</body></html>"));
        // Loading is synchronous: "loaded" is recorded before loadAd returns, with no idle.
        assertEquals("[loaded]", events.list.toString());
        assertEquals("token-1", adapter.getClientToken());
        WebView web = (WebView) events.view;
        assertEquals("<html><body>Ad</body></html>", shadowOf(web).getLastLoadDataWithBaseURL().data);

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "fbad://store?store_url=" + Uri.encode("market://details?id=com.example.puzzle"));
        assertEquals("[loaded, clicked]", events.list.toString());
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.example.puzzle", store.getDataString());

        BannerAdapterEvents empty = new BannerAdapterEvents();
        // Empty markup must fail with error 2006 even with null configs.
        new com.facebook.ads.internal.adapters.BannerAdapter().loadAd(home, null, null, empty, bannerParams(""));
        assertEquals("[error 2006]", empty.list.toString());
    }

    /** The view under root with this content description, shown or not. */
    private static View byDescription(View root, String description) {
        // String.valueOf turns a missing description into "null", so a view without one never
        // matches any other description.
        if (description.contentEquals(String.valueOf(root.getContentDescription()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byDescription(((ViewGroup) root).getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The myTarget full-screen promo page as the SDK's interstitial builds it for a promo without video:
     * the close button gets its bundled icon and shows when asked, the call to action stays hidden, and
     * with an icon click area a tap on the icon reaches the promo click handler; close reaches the close
     * listener.
     */
    @Test
    public void myTargetPromoPageWiresIconAndClose() {
        MainActivity home = startHome();
        com.my.target.core.ui.views.fspromo.defaultview.FSPromoDefaultView page =
                new com.my.target.core.ui.views.fspromo.defaultview.FSPromoDefaultView(home);
        page.setBanner(new com.my.target.core.models.banners.FSPromoBanner("banner-1", "fullscreen"));
        final List<String> clicks = new ArrayList<>();
        // The click area is created from 8, which lets the banner icon route taps to the promo
        // click handler; card callbacks record "card" but are not expected.
        page.setClickHandler(new com.my.target.core.models.ClickArea(8),
                new com.my.target.core.ui.views.fspromo.FSPromoView.OnPromoClickListener() {
                    @Override
                    public void onClick(View v) {
                        clicks.add("promo");
                    }

                    @Override
                    public void onCardClick(com.my.target.core.models.banners.PromoCardBanner card,
                                            List<com.my.target.core.models.banners.PromoCardBanner> visibleCards) {
                        clicks.add("card");
                    }

                    @Override
                    public void onVisibleCardsChanged(int[] cardNumbers) {
                    }
                });
        page.setCloseListener(v -> clicks.add("close"));
        home.setContentView(page);
        idle();

        // The close button is found by its content description, which works even while it is
        // hidden.
        ImageView close = (ImageView) byDescription(page, "Close button");
        assertTrue(close.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.GONE, close.getVisibility());
        page.showCloseButton();
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(View.GONE, page.getCtaButton().getVisibility());

        byDescription(page, "Banner icon").performClick();
        close.performClick();
        // The icon tap reaches onClick before the close tap reaches the close listener, and
        // nothing else is recorded.
        assertEquals("[promo, close]", clicks.toString());
    }
}
