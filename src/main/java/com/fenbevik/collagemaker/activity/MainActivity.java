/*
 * Runs the app's home screen as one RecyclerView. Row 0 holds the feature tiles, row 1 an ad card
 * and the last row a shop button, with store banners and then home-page sticker packs in between.
 * Each feature tap picks an integer mode that launchEditMode hands to ImageMainPresenter, but only
 * after storage permission is granted. Until then the mode, or a pending download or unlock
 * action, waits in fields for onRequestPermissionsResult to resume it. Banner and pack data come
 * from CloudStickerManager, either cached at creation or delivered later through its listener
 * callbacks, and are merged into displayList for the adapter. Download callbacks refresh single
 * rows through a "progress" payload, while preference changes rebind the whole list.
 */
package com.fenbevik.collagemaker.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.appsflyer.adx.custom.utils.AppUtils;
import com.normevik.baseadlib.PromoterSdk;
import com.bodyeditor.slimbody.perfect.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.normevik.baseadlib.utils.NetworkUtils2;
import com.fenbevik.baseutils.geometry.ImageSize;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.baseutils.logging.PermissionUtils;
import com.fenbevik.collagemaker.activity.fragment.commonfragment.AllowStorageAccessFragment;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.activity.gallery.browse.MediaSource;
import com.fenbevik.collagemaker.activity.gallery.media.MediaSourceManager;
import com.fenbevik.collagemaker.advertisement.FlipAnimator;
import com.fenbevik.collagemaker.advertisement.interstitial.AdType;
import com.fenbevik.collagemaker.advertisement.card.CardAdManager;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.appdata.AppState;
import com.fenbevik.collagemaker.appdata.HasReportFeedbackBundle;
import com.fenbevik.collagemaker.appdata.ImageUriStore;
import com.fenbevik.collagemaker.billing.IABManager;
import com.fenbevik.collagemaker.analytics.NewUserFlowAnalytics;
import com.fenbevik.collagemaker.analytics.ScreenAnalytics;
import com.fenbevik.collagemaker.presenter.BasePresenter;
import com.fenbevik.collagemaker.mvp.presenter.ImageMainPresenter;
import com.fenbevik.collagemaker.view.ProgressView;
import com.fenbevik.collagemaker.photoproc.filter.FilterProcessor;
import com.fenbevik.collagemaker.photoproc.filter.GpuTestView;
import com.fenbevik.collagemaker.store.CloudStickerManager;
import com.fenbevik.collagemaker.store.RetryableImageTarget;
import com.fenbevik.collagemaker.store.StoreActivity;
import com.fenbevik.collagemaker.store.StoreDetailFragment;
import com.fenbevik.collagemaker.store.model.StoreBannerBean;
import com.fenbevik.collagemaker.store.model.StoreHomeBean;
import com.fenbevik.collagemaker.store.model.StoreItemBase;
import com.fenbevik.collagemaker.store.model.StorePackageBean;
import com.fenbevik.collagemaker.store.model.StoreTextInfo;
import com.fenbevik.collagemaker.udpate.StickerCloudUtils;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.DeviceUtils2;
import com.fenbevik.collagemaker.utils.ViewUtils2;

import de.marcreichelt.webp_backport.WebPBackport;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the store manager's three listener interfaces and ProgressView so loading, download
 * and progress events land on this screen; BaseMvpActivity gets the presenter, page tag and layout
 * from the three overrides below.
 */
public class MainActivity extends BaseMvpActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener, ProgressView, CloudStickerManager.DownloadListener,
        CloudStickerManager.StoreUpdateListener, CloudStickerManager.StateListener {

    /**
     * Becomes true once processing a share intent returns a negative source, and stays true from
     * then on; it is carried across recreation through the saved state.
     */
    private boolean hasReportedFeedback = false;
    @BindView(R.id.main_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_to_top)
    AppCompatImageView mToTop;
    @BindView(R.id.progressbar_layout)
    View mProgressView;

    /**
     * Created in onCreate only after loadStoreData, which may already have registered store
     * listeners, so every callback checks it for null before notifying.
     */
    MainAdapter adapter;

    /**
     * Set only when processShareIntent returns 2; after a storage grant the share is processed
     * again, and after a denial a toast is shown instead.
     */
    private boolean fromShare = false;
    /**
     * Edit mode waiting for storage permission, with -1 meaning none. Every result for request
     * code 2 resets it to -1, and the grant branch uses it to tell an edit launch from a store
     * button action.
     */
    private int launchMode = -1;
    /**
     * Store action held while storage permission is requested: 1 downloads pendingStickerBean, 2
     * schedules the unlock sync, and a denial sets it to 0.
     */
    int pendingAction = -1;
    /**
     * Pack taken from the tapped download or unlock button's tag, kept so the grant branch can act
     * on it later.
     */
    StorePackageBean pendingStickerBean;
    /**
     * Written in onSaveInstanceState, as an empty string when null, and read back in
     * onRestoreInstanceState.
     */
    private Uri cameraImageUri;
    /**
     * MainHandler instance that receives the GPU test's result message.
     */
    private Handler handler;
    /**
     * Sorted copy of the home banner's items; it stays empty while the banner is disabled or not
     * yet loaded.
     */
    private List<StoreBannerBean> bannerList = new ArrayList<>();
    /**
     * Packs shown on the home page, filtered from all stickers by their showInHome flag.
     */
    private List<StorePackageBean> stickerList = new ArrayList<>();
    /**
     * Adapter data, always bannerList followed by stickerList, or a single placeholder pack with
     * stickerType 0 when both are empty.
     */
    private List<StoreItemBase> displayList = new ArrayList<>();
    /**
     * The top row's gift icon, kept so onResume can restart and onPause can clear its flip
     * animation; it is only assigned while ads have not been removed.
     */
    private ImageView adImageView;
    /**
     * Set by onUpdateFinished; while it is true the placeholder row shows the reload view instead
     * of the loading view.
     */
    boolean loadFailed;
    /**
     * Guards getStorageAccessFragment so the storage dialog appears at most once per permission
     * request; requestStoragePermission resets it.
     */
    private boolean storageFragmentShown;
    /**
     * Holds whether the system would show a permission rationale, captured when a request starts;
     * the denial branch needs it together with the rationale state at result time.
     */
    private boolean hasStoragePermission;

    @Override
    protected final BasePresenter createPresenter() {
        return new ImageMainPresenter();
    }

    @Override
    protected final String getPageTag() {
        return "MainActivity";
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
        AppUtils.showRate(this);
        // The ad library's consent request and config download; the server's host[:port] comes
        // from the "bodyeditor.server" system property.
        PromoterSdk.PromoterParams promoterParams = new PromoterSdk.PromoterParams();
        promoterParams.admobPubId = "YOUR_ADMOB_PUB_ID";
        promoterParams.appVersionCode = AppUtils2.getVersionCode(this);
        promoterParams.writePermissionAllowed = PermissionUtils.hasStoragePermission(this);
        promoterParams.serverUrl = "http://" + System.getProperty("bodyeditor.server", "127.0.0.1")
                + "/bodyeditor/ad/android_ad_config.json";
        promoterParams.imageSavePath = "";
        promoterParams.extendsRequestData = "";
        PromoterSdk.init(this, promoterParams);
        Logger.info("hhh", "onCreate start");
        // Registered here and removed in onDestroy; all four download callbacks end in
        // refreshDownloadProgress.
        CloudStickerManager.getInstance().addDownloadListener(this);
        Logger.info("MainActivity", "onCreate=" + this + ", savedInstanceState=" + save);
        // Only on a fresh launch: when the activity is recreated with saved state, share and
        // shortcut extras are not processed a second time.
        if (getIntent() != null && save == null) {
            boolean fromShare = getIntent().getBooleanExtra("EXTRA_KEY_FROM_SHARE_ACTIVITY", false);
            boolean fromShortcut = getIntent().getBooleanExtra(
                    "EXTRA_KEY_FROM_SHORTCUT_ACTIVITY", false);
            Logger.info("MainActivity", "from share=" + fromShare + ", from shortcut=" + fromShortcut);
            if (fromShare) {
                // A source of 2 marks the share as pending so a later permission grant processes
                // it again; a negative source marks feedback as reported.
                int source = ((ImageMainPresenter) presenter).processShareIntent(this, hasReportedFeedback);
                this.fromShare = source == 2;
                hasReportedFeedback = source < 0 || hasReportedFeedback;
            }
            if (fromShortcut) {
                // The shortcut carries the edit mode, default 0, which launchEditMode starts right
                // away or after storage is granted.
                launchMode = getIntent().getIntExtra("EXTRA_KEY_MODE", 0);
                launchEditMode();
            }
        }
        // A shortcut is created only when none exists under the app_shortcut label and the
        // hasInstallShortcut preference is not set.
        if (!AppUtils2.isShortcutExists(this, getResources().getString(R.string.app_shortcut))
                && !AppPreferences.getCollagePrefs(this).getBoolean(
                "hasInstallShortcut", false)) {
            AppUtils2.createShortcut(this);
        }

        // Both the sticker save path and media loading need storage; without permission, media
        // loading waits for the grant branch of onRequestPermissionsResult.
        if (PermissionUtils.hasStoragePermission(this)) {
            StickerCloudUtils.saveSavePath(this
                    , AppUtils2.getStickerDir(this));
            MediaSourceManager.getInstance((MediaSource.MediaChangeListener) null).loadMedia("image/*");
        }

        // Must exist before the GPU test starts, because the test reports its result through this
        // handler.
        handler = new MainHandler(this);
        // The GPU test runs only when no GPU model is stored and filter processing and this device
        // pass every support check.
        if (AppPreferences.getGpuModel(this).isEmpty()
                && AppPreferences.getGpuModel(this).equals("")
                && FilterProcessor.isSupported(this) && !DeviceUtils2.isUnsupportedDevice(this)
                && !DeviceUtils2.isUnsupportedModel(this)) {
            Logger.info("MainActivity", "Start GPU Test");
            GpuTestView gpuTest = new GpuTestView(this);
            ViewGroup mainLayout = findViewById(R.id.main_layout);
            // A 1x1 view keeps the test out of sight; MainHandler removes it from the layout again
            // when the result message arrives.
            gpuTest.setLayoutParams(new LinearLayout.LayoutParams(1, 1));
            gpuTest.setVisibility(View.VISIBLE);
            // Adding GpuTestView to mainLayout
            if (mainLayout != null) {
                // A failure to attach or start the test is only logged, and the screen loads
                // without it.
                try {
                    mainLayout.addView(gpuTest);
                    Logger.info("MainActivity", "Start GPU Test2");
                    gpuTest.startTest(handler);
                } catch (Exception e) {
                    Logger.info("MainActivity", "doGpuTest addView failed");
                    e.printStackTrace();
                }
            }
        }

        ViewGroup mainLayout = findViewById(R.id.main_layout);
        if (mainLayout != null) {
            try {
                int resId = R.raw.bg_main;
                // The background is a WebP raw resource decoded through the backport library; any
                // exception or OutOfMemoryError leaves the layout's default background and frees
                // Glide's memory cache.
                Bitmap bitmap = WebPBackport.decode(AppUtils2.readStreamToBytes(getResources().openRawResource(resId)));
                mainLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
            } catch (Exception | OutOfMemoryError exception) {
                exception.printStackTrace();
                Glide.get(this).clearMemory();
            }
        }

        // Has to run before the adapter is created, because the adapter's row count and bindings
        // read displayList.
        loadStoreData();

        LinearLayoutManager lm = new LinearLayoutManager(this);
        // Falls back to a direct lookup when view binding has not filled the field.
        if (mRecyclerView == null) {
            mRecyclerView = findViewById(R.id.main_recyclerview);
        }
        mRecyclerView.setLayoutManager(lm);
        adapter = new MainAdapter();
        mRecyclerView.setAdapter(adapter);
        // MainToTopScrollListener receives the layout manager; the to-top button itself scrolls
        // back to row 0 in onClick.
        mRecyclerView.addOnScrollListener(new MainToTopScrollListener(this, lm));
        mToTop.setOnClickListener(this);
        // These listeners are attached only while ads are active; the preference listener rebinds
        // the list when the remove-ads key or a pack's key changes. onDestroy detaches both either
        // way.
        if (!AppPreferences.hasRemovedAds(this)) {
            AppPreferences.getIabPrefs(this).registerOnSharedPreferenceChangeListener(this);
            CardAdManager.getInstance().setListener(new MainAdCardListener(this));
        }
        Logger.info("hhh", "onCreate end");
    }

    @Override
    protected final void reloadData() {
        // Starts a new store fetch; results arrive through whichever store listeners are
        // registered at that moment.
        CloudStickerManager.getInstance().reloadStickers();
    }

    private void loadStoreData() {
        // A cached home banner is used right away. When none is cached, this activity registers
        // for onHomeBannerLoaded and triggers a reload, and a cached but disabled banner leaves
        // bannerList as it was.
        StoreHomeBean bean = CloudStickerManager.getInstance().getHomeBanner();
        if (bean != null) {
            if (bean.enable) {
                bannerList.clear();
                bannerList.addAll(bean.items);
                Collections.sort(bannerList, new StoreBannerComparator(this));
            }
        } else {
            CloudStickerManager.getInstance().setUpdateListener(this);
            CloudStickerManager.getInstance().reloadStickers();
        }

        // Same pattern for packs: a non-empty cached list is filtered and sorted now, while an
        // empty one registers for onStateChanged and triggers a reload.
        List<StorePackageBean> list = CloudStickerManager.getInstance().getAllStickers();
        if (list.size() > 0) {
            stickerList.clear();
            for (StorePackageBean item : list) {
                if (item.showInHome) {
                    stickerList.add(item);
                }
            }
            Collections.sort(stickerList, new StorePackageComparator(this));
        } else {
            CloudStickerManager.getInstance().setStateListener(this);
            CloudStickerManager.getInstance().reloadStickers();
        }

        displayList.clear();
        displayList.addAll(bannerList);
        displayList.addAll(stickerList);
        // The placeholder pack makes the adapter draw a loading or reload card, so there is always
        // at least one middle row: 1 + 3 = 4 rows in all.
        if (displayList.size() == 0) {
            StorePackageBean defaultItem = new StorePackageBean();
            defaultItem.stickerType = 0;
            displayList.add(defaultItem);
        }
    }

    /**
     * Starts a sticker edit for a pack chosen in the store or on the home list. The name, type and
     * subtype are parked on this activity's intent, and the denial branch of
     * onRequestPermissionsResult removes them again. A type of 2 selects mode 32 and any other
     * type mode 2; an empty or null name does nothing.
     */
    public final void startStickerFromStore(String stickerName, int stickerType, int subType) {
        if (!TextUtils.isEmpty(stickerName)) {
            getIntent().putExtra("STORE_STICKER_NAME", stickerName);
            getIntent().putExtra("STORE_STICKER_TYPE", stickerType);
            getIntent().putExtra("STICKER_SUB_TYPE", subType);
            launchMode = stickerType == 2 ? 32 : 2;
            launchEditMode();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        ScreenAnalytics.logScreen("MainActivity");
        NewUserFlowAnalytics.trackMainPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-zero file source from AppState starts the editor in that mode; zero means nothing
        // is waiting.
        int fileSource = AppState.getFileSource();
        Logger.info("ImageMainPresenter", "processFileSource:" + fileSource);
        if (fileSource != 0) {
            ImageMainPresenter.startWithMode(this, fileSource);
        }
        // While ads should show, card slot 2 is preloaded and refreshed; it is the same slot the
        // adapter shows and onPause marks pending. The gift icon's animation is restarted because
        // onPause clears it.
        if (IABManager.getInstance(this).shouldShowAds()) {
            CardAdManager.getInstance().preload(2);
            CardAdManager.getInstance().refresh(2);
            AdType adType = AdType.AD_TYPE_PHOTO_UNLOCK_STICKERS;
            if (adImageView != null) {
                FlipAnimator.startFlipAnimation(adImageView);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adImageView != null && adImageView != null) {
            // The flip animation is stopped while the screen is paused and restarted in onResume.
            adImageView.clearAnimation();
        }
        CardAdManager.getInstance().markPending(2);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.info("MainActivity", "onSaveInstanceState");
        // Both values are read back through helper classes in onRestoreInstanceState; a missing
        // camera URI is written as an empty string.
        outState.putBoolean("HAS_REPORT_FEEDBACK", hasReportedFeedback);
        outState.putString("IMAGE_PATH_FROM_CAMERA",
                cameraImageUri != null ? cameraImageUri.toString() : "");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Logger.info("MainActivity", "onRestoreInstanceState");
        hasReportedFeedback = HasReportFeedbackBundle.restoreHasReportFeedback(savedInstanceState);
        cameraImageUri = ImageUriStore.restoreUri(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info("MainActivity", "onActivityResult start");
        super.onActivityResult(requestCode, resultCode, data);
        // The billing manager sees the result first; whether or not it handles it, the
        // request-code switch below still runs.
        if (iabManager != null && iabManager.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            Logger.debug("IABManager", "onActivityResult handled by IABUtil.");
        }

        switch (requestCode) {
            // Request 100 is the StoreActivity opened by the shop buttons. A returned sticker name
            // starts that sticker's edit, with type defaulting to 1 and subtype to 0; without
            // result data nothing happens.
            case 100: {
                if (data != null) {
                    String stickerName = data.getStringExtra("STORE_STICKER_NAME");
                    int stickerType = data.getIntExtra("STORE_STICKER_TYPE", 1);
                    int subType = data.getIntExtra("STICKER_SUB_TYPE", 0);
                    startStickerFromStore(stickerName, stickerType, subType);
                }
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 2 is the storage permission request; results for any other code go only to
        // the superclass.
        if (requestCode == 2) {
            // Received permission result for storage permission.
            Logger.verbose("MainActivity", "Received response for storage permissions request.");

            // Check if the only required permission has been granted
            if (PermissionUtils.verifyPermissions(grantResults)) {
                // Storage permission has been granted. Download Stickers if previously requested.
                CloudStickerManager.getInstance().reloadStickers();
                // A share left pending because storage was missing is processed now; a negative
                // source marks feedback as reported.
                if (fromShare) {
                    int source = ((ImageMainPresenter) presenter).processShareIntent(this, hasReportedFeedback);
                    hasReportedFeedback = source < 0 || hasReportedFeedback;
                }
                // With no edit mode pending, the request came from a store button, so media
                // loading starts and pendingAction picks the follow-up; otherwise the pending mode
                // opens the editor.
                if (launchMode == -1) {
                    MediaSourceManager.getInstance((MediaSource.MediaChangeListener) null).loadMedia("image/*");
                    if (pendingAction == 1) {
                        // OnClick download button
                        CloudStickerManager.getInstance().downloadSticker(pendingStickerBean);
                    } else if (pendingAction == 2) {
                        // OnClick unlock button
                        if (!NetworkUtils2.isNetworkAvailable(CollageMakerApplication.getContext())) {
                            Toast.makeText(CollageMakerApplication.getContext(), R.string.network_unavailable,
                                    Toast.LENGTH_LONG).show();
                        } else {
                            // As in onClick's unlock path, the sync runs 1000 ms later on the
                            // application's handler.
                            CollageMakerApplication.getHandler().postDelayed(
                                    new StoreSyncTaskSecond(this), 1000);
                        }
                    }
                } else {
                    ImageMainPresenter.startWithMode(this, launchMode);
                }
            } else {
                if (fromShare) {
                    Toast.makeText(this, R.string.share_without_storage_permission,
                            Toast.LENGTH_SHORT).show();
                }

                // The sticker and mode extras parked on the intent are removed, so no stale values
                // are left for a later launch.
                if (getIntent() != null) {
                    getIntent().removeExtra("STORE_STICKER_NAME");
                    getIntent().removeExtra("STORE_STICKER_TYPE");
                    getIntent().removeExtra("STICKER_SUB_TYPE");
                    getIntent().removeExtra(
                            "EXTRA_KEY_MODE");
                }

                // Any pending store action is dropped on denial.
                pendingAction = 0;
                // The storage dialog appears only when storage was denied before, the system would
                // show a rationale now, and it would also have shown one when the request began.
                // If requestStoragePermission already showed the dialog for this request,
                // getStorageAccessFragment returns null and the common dialog is shown instead.
                if (AppPreferences.hasDeniedStorageAccess(this) &&
                        PermissionUtils.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                        hasStoragePermission) {
                    AllowStorageAccessFragment fr = getStorageAccessFragment();
                    if (fr != null) {
                        fr.setListener(new MainStorageAccessCallback(this));
                    } else {
                        FragmentFactory.showCommonDialog(this);
                    }
                }
                // Recorded only after the check above, so that check sees the denial state from
                // before this result.
                AppPreferences.markStorageAccessDenied(this);
            }
            // Reset after every result, granted or denied, so an old mode cannot redirect the next
            // grant.
            launchMode = -1;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns the storage dialog only the first time it is asked for since
     * requestStoragePermission cleared the flag; later calls return null without showing anything.
     */
    private AllowStorageAccessFragment getStorageAccessFragment() {
        if (storageFragmentShown) return null;
        storageFragmentShown = true;
        return FragmentFactory.showStorageAccessDialog(this);
    }

    @Override
    protected void onDestroy() {
        // Detaches the listeners attached in onCreate and loadStoreData, so the singleton managers
        // stop calling back into this activity.
        super.onDestroy();
        CloudStickerManager.getInstance().setUpdateListener(null);
        CloudStickerManager.getInstance().setStateListener(null);
        CloudStickerManager.getInstance().removeDownloadListener(this);
        CardAdManager.getInstance().setListener(null);
        AppPreferences.getIabPrefs(this).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id. Store buttons get their id and tag reassigned on every bind,
        // so one button can route to download, use, unlock or buy depending on the pack's state.
        switch (v.getId()) {
            case R.id.home_grid: {
                // Each feature tile stores its mode both in launchMode and on the intent under
                // EXTRA_KEY_MODE, then launchEditMode opens the editor or asks for storage first.
                launchMode = 2;
                getIntent().putExtra("EXTRA_KEY_MODE", launchMode);
                launchEditMode();
                break;
            }
            case R.id.home_slim: {
                launchMode = 16;
                getIntent().putExtra("EXTRA_KEY_MODE",
                        launchMode);
                launchEditMode();
                break;
            }
            case R.id.home_edit: {
                launchMode = 32;
                getIntent().putExtra("EXTRA_KEY_MODE",
                        launchMode);
                launchEditMode();
                break;
            }
            case R.id.home_gift: {
                if (this == null) {
                    Logger.info("ImageMainPresenter", "showFunnyAdActivity failed: activity = null");
                    break;
                }
                try {
                    // A failure to start the activity is only printed.
                    startActivity(new Intent(this, FunnyAdActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.home_height: {
                launchMode = 8;
                getIntent().putExtra("EXTRA_KEY_MODE",
                        launchMode);
                launchEditMode();
                break;
            }
            case R.id.home_bodyshape: {
                launchMode = 256;
                getIntent().putExtra("EXTRA_KEY_MODE",
                        launchMode);
                launchEditMode();
                break;
            }
            case R.id.home_dressup: {
                launchMode = 4;
                getIntent().putExtra("EXTRA_KEY_MODE", launchMode);
                launchEditMode();
                break;
            }
            case R.id.btn_shop:
            case R.id.btn_shop1: {
                // Started for result 100 so a sticker picked in the store comes back through
                // onActivityResult.
                final Intent intent = new Intent(this, StoreActivity.class);
                startActivityForResult(intent, 100);
                break;
            }
            case R.id.btn_setting: {
                ((ImageMainPresenter) presenter).openSettings(this);
                break;
            }
            case R.id.btn_to_top: {
                mRecyclerView.smoothScrollToPosition(0);
                break;
            }
            case R.id.store_id_banner: {
                // A whole banner row carries its item as the tag: a pack opens its detail page
                // over the list, while a store banner opens the edit mode named by the banner.
                Object tag = v.getTag();
                if (tag instanceof StorePackageBean) {
                    StorePackageBean bean = (StorePackageBean) tag;
                    if (bean != null) {
                        // The detail page replaces the full-screen container's content and goes on
                        // the back stack, so Back pops it and onKeyDown skips the exit helper
                        // while it is open. commitAllowingStateLoss lets the tap go through even
                        // after state was saved, but then the transaction is not restored.
                        StoreDetailFragment fragment = new StoreDetailFragment().setData(bean,
                                MainActivity.class.getSimpleName(), MainActivity.class.getSimpleName());
                        getSupportFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out, R.anim.bottom_in, R.anim.bottom_out)
                                .replace(R.id.full_screen_fragment_for_store, fragment, StoreDetailFragment.class.getName())
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                    } else {
                        AnalyticsTracker.trackEventWithSetup(this, "Store", "MainBanner", "bean = null");
                    }
                } else if (tag instanceof StoreBannerBean) {
                    launchMode = getModeForBanner((StoreBannerBean) tag);
                    getIntent().putExtra("EXTRA_KEY_MODE",
                            launchMode);
                    launchEditMode();
                }
                break;
            }
            case R.id.store_id_buy: {
                // The tag is the pack bound to this button during binding; the purchase is made by
                // its packageId.
                CloudStickerManager.getInstance().purchase(this, ((StorePackageBean) v.getTag()).packageId);
                break;
            }
            case R.id.store_id_use: {
                Object tag = v.getTag();
                if (tag instanceof StorePackageBean) {
                    StorePackageBean bean = (StorePackageBean) tag;
                    startStickerFromStore(bean.packageName, bean.stickerType, bean.stickerSubType);
                } else if (tag instanceof StoreBannerBean) {
                    launchMode = getModeForBanner((StoreBannerBean) tag);
                    getIntent().putExtra("EXTRA_KEY_MODE",
                            launchMode);
                    launchEditMode();
                }
                break;
            }
            case R.id.store_id_download: {
                // Download checks the network before storage; without permission the pack is kept
                // and pendingAction 1 tells the permission result to download it.
                if (!NetworkUtils2.isNetworkAvailable(CollageMakerApplication.getContext())) {
                    Toast.makeText(CollageMakerApplication.getContext(), R.string.network_unavailable,
                            Toast.LENGTH_LONG).show();
                } else {
                    pendingStickerBean = (StorePackageBean) v.getTag();
                    if (PermissionUtils.hasStoragePermission(this)) {
                        CloudStickerManager.getInstance().downloadSticker(pendingStickerBean);
                    } else {
                        pendingAction = 1;
                        requestStoragePermission();
                    }
                }
                break;
            }
            case R.id.store_id_unlock: {
                // Unlock checks storage before the network, the reverse of download; without
                // permission pendingAction 2 defers the sync until the grant.
                pendingStickerBean = (StorePackageBean) v.getTag();
                if (PermissionUtils.hasStoragePermission(this)) {
                    if (!NetworkUtils2.isNetworkAvailable(CollageMakerApplication.getContext())) {
                        Toast.makeText(CollageMakerApplication.getContext(), R.string.network_unavailable,
                                Toast.LENGTH_LONG).show();
                    } else {
                        // The unlock sync runs 1000 ms later on the application's handler.
                        CollageMakerApplication.getHandler().postDelayed(
                                new StoreSyncTask(this), 1000);
                    }
                } else {
                    pendingAction = 2;
                    requestStoragePermission();
                }
                break;
            }
        }
    }

    /**
     * Maps a banner name to an edit mode; a null bean, an empty name or an unknown name keeps mode
     * 1. For example, banners named slim and waist both give 128.
     */
    private static int getModeForBanner(StoreBannerBean bean) {
        int mode = 1;
        if (bean != null && !TextUtils.isEmpty(bean.name)) {
            switch (bean.name) {
                case "waist":
                case "slim":
                    mode = 128;
                    break;
                case "height":
                    mode = 8;
                    break;
                case "bodyshape":
                    mode = 64;
                    break;
                case "manual":
                    mode = 256;
                    break;
                case "hair":
                    mode = 512;
                    break;
            }
        }
        return mode;
    }

    /**
     * Callers must set launchMode first. With storage granted the editor opens in that mode;
     * otherwise permission is requested and the grant branch opens the editor with the same
     * launchMode.
     */
    void launchEditMode() {
        if (PermissionUtils.hasStoragePermission(this)) {
            ImageMainPresenter.startWithMode(this, launchMode);
        } else {
            requestStoragePermission();
        }
    }

    /**
     * Begins a storage request: it resets the dialog guard and records the rationale state. It
     * then shows the app's own storage dialog when access was denied before, or asks the system
     * directly otherwise. When no dialog comes back, nothing further happens here.
     */
    private void requestStoragePermission() {
        storageFragmentShown = false;
        hasStoragePermission = PermissionUtils.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (AppPreferences.hasDeniedStorageAccess(this)) {
            AllowStorageAccessFragment fr = getStorageAccessFragment();
            if (fr != null) {
                fr.setListener(new StorageAccessCallback(this));
            }
        } else {
            PermissionUtils.requestStoragePermission(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean eatKeyPress = false;
        // The exit helper gets the key only while no fragment is on the back stack; if it does not
        // consume the key, the superclass handles it.
        if (FragmentFactory.getBackStackCount(this) == 0) {
            if (AppExitHelper.handleKeyDown(this, keyCode)) {
                Logger.info("MainActivity", "点击了返回键:" + keyCode);
                eatKeyPress = true;
            }
        }

        if (!eatKeyPress) {
            eatKeyPress = super.onKeyDown(keyCode, event);
        }

        return eatKeyPress;
    }

    @Override
    public final void show() {
        // Progress show and hide can be called off the main thread, so both go through
        // runOnUiThread, which runs at once when already on the UI thread.
        this.runOnUiThread(new ShowProgressTask(this));
    }

    @Override
    public final void hide() {
        this.runOnUiThread(new HideProgressTask(this));
    }

    @Override
    public final void onStateChanged() {
        // Refills stickerList from all stickers. displayList and the adapter change only when at
        // least one pack has showInHome, so otherwise the placeholder stays; the sort uses
        // StorePackageComparatorSecond.
        List<StorePackageBean> list = CloudStickerManager.getInstance().getAllStickers();
        if (list.size() > 0) {
            stickerList.clear();
            for (StorePackageBean item : list) {
                if (item.showInHome) {
                    stickerList.add(item);
                }
            }
            Collections.sort(stickerList, new StorePackageComparatorSecond(this));
            if (stickerList.size() > 0) {
                displayList.clear();
                displayList.addAll(bannerList);
                displayList.addAll(stickerList);
                if (adapter != null) {
                    // The row count can change here, so the whole list is rebound.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public final void onHomeBannerLoaded(StoreHomeBean bean) {
        // Needs an enabled banner with items; a null, disabled or empty result leaves the current
        // rows as they are.
        if (bean != null && bean.enable && !bean.items.isEmpty()) {
            bannerList.clear();
            bannerList.addAll(bean.items);
            Collections.sort(bannerList, new StoreBannerComparatorSecond(this));
            if (bannerList.size() > 0) {
                displayList.clear();
                displayList.addAll(bannerList);
                displayList.addAll(stickerList);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public final void onUpdateFinished() {
        Logger.info("MainActivity", "loadFailed");
        // The row is refreshed on the UI thread through NotifyItemChangedTask; the placeholder
        // binding reads loadFailed to switch to the reload view.
        loadFailed = true;
        runOnUiThread(new NotifyItemChangedTask(this));
    }

    /**
     * The placeholder's reload button was tapped: the reload starts over, so the spinner shows
     * again instead of the reload button.
     */
    final void onClickCategoryReload() {
        loadFailed = false;
    }

    @Override
    public final void onDownloadStart(String stickerName) {
        Logger.info("MainActivity", "downloadStart stickerName = " + stickerName);
        refreshDownloadProgress(stickerName);
    }

    @Override
    public final void onDownloadProgress(String stickerName, int progress) {
        // The rebind reads the current progress from CloudStickerManager itself, so the argument
        // here is not passed on.
        refreshDownloadProgress(stickerName);
    }

    @Override
    public final void onDownloadSuccess(String stickerName) {
        Logger.info("MainActivity", "downloadSuccess stickerName = " + stickerName);
        refreshDownloadProgress(stickerName);
    }

    @Override
    public final void onDownloadFailed(String stickerName) {
        Logger.info("MainActivity", "downloadFailed stickerName = " + stickerName);
        refreshDownloadProgress(stickerName);
    }

    /**
     * Notifies every home pack row whose packageName matches, with a "progress" payload so only
     * its button is rebuilt. The row is 2 + index + bannerList.size(): with 3 banners, pack index
     * 1 sits at row 6. A null name matches only packs whose packageName is also null.
     */
    private void refreshDownloadProgress(String sticker) {
        if (adapter != null && stickerList != null) {
            int count = stickerList.size();
            for (int index = 0; index < count; index++) {
                if (TextUtils.equals(sticker, stickerList.get(index).packageName)) {
                    adapter.notifyItemChanged(2 + index + bannerList.size(), "progress");
                }
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Logger.info("MainActivity", "onSharedPreferenceChanged key = " + key);
        // Removing ads changes the top item's gift icon, and a pack's lock flag (cleared by its
        // purchase) changes that pack's button, so the whole list is rebound on either.
        boolean packFlag = false;
        // packFlag becomes true when the changed key equals any home pack's packageName.
        for (StorePackageBean bean : stickerList) {
            packFlag |= key.equals(bean.packageName);
        }
        if (key.equalsIgnoreCase("bodyeditor.removeads") || packFlag) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Holds the first row: the feature tiles with their labels, the shop and settings buttons, the
     * gift icon, and the material heading whose start margin is set during binding.
     */
    private final class TopViewHolder extends RecyclerView.ViewHolder {

        private final View shopLayout;
        private final TextView bodyshapeText;
        private final View bodyshapeLayout;

        private final TextView slimText;
        private final View slimLayout;
        private final TextView editText;
        private final View editLayout;
        private final TextView heightText;
        private final View heightLayout;
        private final TextView dressupText;
        private final View dressupLayout;
        private final TextView gridText;
        private final View gridLayout;

        private final View materialText;

        private final AppCompatImageView settingButton;
        private final ImageView giftImage;

        private TopViewHolder(View view) {
            super(view);
            settingButton = view.findViewById(R.id.btn_setting);
            giftImage = view.findViewById(R.id.home_gift);
            bodyshapeText = view.findViewById(R.id.tv_bodyshape);
            gridText = view.findViewById(R.id.tv_grid);
            dressupText = view.findViewById(R.id.tv_dressup);
            heightText = view.findViewById(R.id.tv_height);
            slimText = view.findViewById(R.id.tv_slim);
            editText = view.findViewById(R.id.tv_edit);
            bodyshapeLayout = view.findViewById(R.id.home_bodyshape);
            editLayout = view.findViewById(R.id.home_edit);
            dressupLayout = view.findViewById(R.id.home_dressup);
            heightLayout = view.findViewById(R.id.home_height);
            slimLayout = view.findViewById(R.id.home_slim);
            gridLayout = view.findViewById(R.id.home_grid);
            shopLayout = view.findViewById(R.id.btn_shop);
            materialText= view.findViewById(R.id.tv_material);
        }
    }

    /**
     * Last row, holding only the second shop button.
     */
    private final class BottomViewHolder extends RecyclerView.ViewHolder {

        private final TextView shopTextView;

        private BottomViewHolder(View view) {
            super(view);
            shopTextView = view.findViewById(R.id.btn_shop1);
        }
    }


    /**
     * Second row, the card that CardAdManager fills for slot 2.
     */
    private final class AdsViewHolder extends RecyclerView.ViewHolder {

        private CardView adCardView;

        AdsViewHolder(View itemView) {
            super(itemView);
            adCardView = itemView.findViewById(R.id.ads_view_layout);
        }
    }

    /**
     * One middle row, used for store banners, sticker packs and the placeholder alike; the
     * button's id and tag are rewritten on every bind to choose the click action.
     */
    final class BannerViewHolder extends RecyclerView.ViewHolder {

        private final ImageView bannerImage;
        private final TextView titleView;
        private final TextView buyButton;
        final View loadingView;
        final View reloadView;

        private BannerViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.store_title);
            buyButton = view.findViewById(R.id.btn_buy);
            bannerImage = view.findViewById(R.id.store_banner);
            loadingView = view.findViewById(R.id.image_loading);
            reloadView = view.findViewById(R.id.image_reload);
        }
    }

    /**
     * Row layout is 0 top, 1 ad card, then one row per displayList item, then the bottom row. With
     * two banners and three packs there are 2 + 3 + 3 = 8 rows, and row 7 is the bottom.
     */
    final class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final MainActivity activity = MainActivity.this;

        // start margin is 1/20 screen
        private int screenWidth = CollageMakerApplication.getContext().getResources().getDisplayMetrics().widthPixels;
        /**
         * On a 1080 px wide screen this is 54 px; banners take 90% of the width, 972 px, so the
         * two margins fill the remaining 108 px.
         */
        private int itemMargin = ((int) (screenWidth * 0.05));
        /**
         * Gap below each middle row except the last one.
         */
        private int itemSpacing = AppUtils2.dpToPx(MainActivity.this, 15.0F);
        /**
         * Language used to pick banner titles, read once when the adapter is created.
         */
        private String languageCode = AppUtils2.getLanguageCode(MainActivity.this);

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View types come from getItemViewType: 1 is top, 2 bottom and 4 the ad card; anything
            // else becomes a banner row.
            switch (viewType) {
                case 1:
                    return new TopViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.main_top_item, parent, false));
                case 2:
                    return new BottomViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.main_bottom_item, parent, false));
                case 4:
                    return new AdsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_ad_card_item, parent, false));
                default:
                    return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.item_store_banner, parent, false));
            }
        }

        @Override
        public final int getItemViewType(int position) {
            // Rows 0 and 1 are checked first, so they keep their types whatever the count; every
            // row between 2 and the last is a banner row.
            if (position == 0) {
                return 1;
            } else if (position == 1) {
                return 4;
            } else if (position == getItemCount() - 1) {
                return 2;
            } else {
                return 3;
            }
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder,
                                           int position, List<Object> payloads) {

            // Fast path for download updates: only a sticker pack row with a "progress" payload
            // has just its button rebuilt. Top, ad and banner rows, a null payload list, an empty
            // stickerList or any other payload go through the full bind.
            if (position <= bannerList.size() + 1 || payloads == null ||
                    stickerList.isEmpty() || !(holder instanceof BannerViewHolder)) {
                super.onBindViewHolder(holder, position, payloads);
                return;
            }

            BannerViewHolder bannerHolder = (BannerViewHolder) holder;
            // Index is position - 2 - bannerList.size(), the inverse of refreshDownloadProgress:
            // row 6 with 3 banners gives index 1.
            StorePackageBean sticker = stickerList.get
                    (position - 2 - bannerList.size());
            if (payloads.indexOf("progress") < 0) {
                super.onBindViewHolder(holder, position, payloads);
                return;
            }
            // Clears any ad icon left from an earlier unlock state before the button is relabeled.
            bannerHolder.buyButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            Integer progress = CloudStickerManager.getInstance().getDownloadProgress(sticker.packageName);
            // A null progress means no download is tracked, so the button shows use when the pack
            // is on disk and free otherwise. A value of -1 means the download failed and shows
            // retry, and any other value shows that percent with clicks turned off.
            if (progress != null) {
                if (progress == -1) {
                    //error
                    bannerHolder.buyButton.setText(R.string.retry);
                    bannerHolder.buyButton.setBackgroundResource(R.drawable.btn_red_selector);
                    bannerHolder.buyButton.setId(R.id.store_id_download);
                    bannerHolder.buyButton.setTag(sticker);
                    bannerHolder.buyButton.setOnClickListener(MainActivity.this);
                } else {
                    //downloading
                    bannerHolder.buyButton.setText(progress + "%");
                    bannerHolder.buyButton.setBackgroundResource(R.drawable.btn_white_selector2);
                    bannerHolder.buyButton.setTag(sticker);
                    bannerHolder.buyButton.setOnClickListener(null);
                }
            } else {
                if (CloudStickerManager.isStickerDownloaded(sticker.packageName)) {
                    //use
                    bannerHolder.buyButton.setText(R.string.use);
                    bannerHolder.buyButton.setBackgroundResource(R.drawable.btn_white_selector2);
                    bannerHolder.buyButton.setTag(sticker);
                    bannerHolder.buyButton.setId(R.id.store_id_use);
                    bannerHolder.buyButton.setOnClickListener(MainActivity.this);
                } else {
                    bannerHolder.buyButton.setText(R.string.free);
                    bannerHolder.buyButton.setBackgroundResource(R.drawable.btn_white_selector2);
                    bannerHolder.buyButton.setTag(sticker);
                    bannerHolder.buyButton.setId(R.id.store_id_download);
                    bannerHolder.buyButton.setOnClickListener(MainActivity.this);
                }
            }
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TopViewHolder) {
                TopViewHolder topHolder = (TopViewHolder) holder;
                // Fonts, capitalization and click listeners are applied again on every bind of the
                // top row.
                ViewUtils2.applyRobotoMedium(MainActivity.this, topHolder.gridText);
                ViewUtils2.applyRobotoMedium(MainActivity.this, topHolder.dressupText);
                ViewUtils2.applyRobotoMedium(MainActivity.this, topHolder.heightText);
                ViewUtils2.applyRobotoMedium(MainActivity.this, topHolder.slimText);
                ViewUtils2.applyRobotoMedium(MainActivity.this, topHolder.bodyshapeText);
                ViewUtils2.applyRobotoMedium(MainActivity.this, topHolder.editText);
                AppUtils2.capitalizeText(topHolder.gridText, MainActivity.this);
                AppUtils2.capitalizeText(topHolder.dressupText, MainActivity.this);
                AppUtils2.capitalizeText(topHolder.heightText, MainActivity.this);
                AppUtils2.capitalizeText(topHolder.slimText, MainActivity.this);
                AppUtils2.capitalizeText(topHolder.editText, MainActivity.this);
                topHolder.bodyshapeLayout.setOnClickListener(MainActivity.this);
                topHolder.editLayout.setOnClickListener(MainActivity.this);
                topHolder.slimLayout.setOnClickListener(MainActivity.this);
                topHolder.dressupLayout.setOnClickListener(MainActivity.this);
                topHolder.heightLayout.setOnClickListener(MainActivity.this);
                topHolder.gridLayout.setOnClickListener(MainActivity.this);
                topHolder.shopLayout.setOnClickListener(MainActivity.this);
                topHolder.settingButton.setOnClickListener(MainActivity.this);
                // The gift icon shows only while ads are active, and is then saved in adImageView
                // for the resume and pause animation handling.
                if (AppPreferences.hasRemovedAds(MainActivity.this)) {
                    ViewUtils2.setVisibleOrGone(topHolder.giftImage, false);
                } else {
                    ViewUtils2.setVisibleOrGone(topHolder.giftImage, true);
                    topHolder.giftImage.setOnClickListener(MainActivity.this);
                    FlipAnimator.startFlipAnimation(topHolder.giftImage);
                    adImageView = topHolder.giftImage;
                }

                ViewGroup.MarginLayoutParams topLayoutParams
                        = (ViewGroup.MarginLayoutParams) topHolder.shopLayout.getLayoutParams();
                // In right-to-left layouts the margins swap sides, so the shop button always gets
                // itemMargin on its end side and the material heading on its start side.
                if (AppUtils2.isRtlLayout(MainActivity.this)) {
                    topLayoutParams.leftMargin = itemMargin;
                } else {
                    topLayoutParams.rightMargin = itemMargin;
                }

                topHolder.shopLayout.setLayoutParams(topLayoutParams);
                ViewGroup.MarginLayoutParams params
                        = (ViewGroup.MarginLayoutParams) topHolder.materialText.getLayoutParams();
                if (AppUtils2.isRtlLayout(MainActivity.this)) {
                    params.rightMargin = itemMargin;
                } else {
                    params.leftMargin = itemMargin;
                }
                topHolder.materialText.setLayoutParams(params);
            } else if (holder instanceof BannerViewHolder) {
                StoreItemBase item = displayList.get(position - 2);// first two positions are the top item and the ad card
                if (item != null) {
                    ViewGroup.MarginLayoutParams params
                            = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                    params.leftMargin = itemMargin;
                    params.rightMargin = itemMargin;
                    // The row just above the bottom row gets no bottom gap; every other middle row
                    // gets itemSpacing.
                    params.bottomMargin = position == getItemCount() - 2 ? 0 : itemSpacing;
                    BannerViewHolder bannerHolder = (BannerViewHolder) holder;
                    // A recycled holder may still carry the play-ad icon, so it is cleared first.
                    bannerHolder.buyButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    // banner or stickerList
                    if (item instanceof StoreBannerBean) {
                        StoreBannerBean bean = (StoreBannerBean) item;
                        ViewUtils2.setVisibleOrGone(bannerHolder.loadingView, false);
                        ViewUtils2.setVisibleOrGone(bannerHolder.reloadView, false);
                        ViewUtils2.setVisibleOrGone(bannerHolder.buyButton, true);
                        ViewUtils2.setVisibleOrGone(bannerHolder.titleView, true);
                        // An empty title color falls back to white.
                        String color = bean.titleColor;
                        bannerHolder.titleView.setTextColor(TextUtils.isEmpty(color) ? Color.WHITE : Color.parseColor(color));
                        // The title is chosen by device language, then English, then the map's
                        // first entry; with an empty map the title is left as it was.
                        StoreTextInfo text = bean.textMap.get(languageCode);
                        if (text == null || TextUtils.isEmpty(text.title)) {
                            text = bean.textMap.get("en");
                            if (text == null && bean.textMap.size() > 0) {
                                text = bean.textMap.entrySet().iterator().next().getValue();
                            }
                        }
                        if (text != null) {
                            bannerHolder.titleView.setText(AppUtils2.toUpperCaseLocale(text.title, MainActivity.this));
                        }
                        bannerHolder.buyButton.setText(R.string.use);
                        bannerHolder.buyButton.setId(R.id.store_id_use);
                        bannerHolder.buyButton.setTag(bean);
                        bannerHolder.buyButton.setOnClickListener(MainActivity.this);
                        // Image width is 90% of the screen and height keeps the banner's aspect: a
                        // 972 px width with a 600 by 300 banner gives 486 px.
                        int width = (int) (screenWidth * 0.9);
                        int height = Math.round((float) width * bean.height / bean.width);
                        bannerHolder.bannerImage.getLayoutParams().width = width;
                        bannerHolder.bannerImage.getLayoutParams().height = height;
                        // Both the row and its button route to onClick, the row as store_id_banner
                        // and the button as store_id_use.
                        bannerHolder.itemView.setTag(bean);
                        bannerHolder.itemView.setId(R.id.store_id_banner);
                        bannerHolder.itemView.setOnClickListener(MainActivity.this);
                        String url = bean.iconUrl;
                        // Glide loads the icon URL into a RetryableImageTarget that is given the
                        // row's loading and reload views and the URL; the loading drawable shows
                        // meanwhile and dontAnimate turns off the fade.
                        Glide.with(MainActivity.this)
                                .load(url)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(R.drawable.bg_banner_loading).dontAnimate()
                                .into(new RetryableImageTarget(bannerHolder.bannerImage, bannerHolder.loadingView, bannerHolder.reloadView, url));
                    } else if (item instanceof StorePackageBean) {
                        StorePackageBean bean = (StorePackageBean) item;
                        // Placeholder pack: the image box uses a fixed 221 to 483 ratio, so a 972
                        // px width gives 972 * 221 / 483 = 444 px with integer division. The
                        // spinner shows while loading has not failed and the network is up,
                        // otherwise the reload view; title and button are hidden.
                        if (bean.stickerType == 0) {//default
                            int width = (int) (screenWidth * 0.9);
                            int height = width * 221 / 483;
                            ViewGroup.LayoutParams params1 = bannerHolder.bannerImage.getLayoutParams();
                            params1.height = height;
                            params1.width = width;
                            bannerHolder.bannerImage.setLayoutParams(params1);
                            bannerHolder.bannerImage.setImageResource(R.drawable.bg_banner_loading);
                            bannerHolder.reloadView.setOnClickListener(new CategoryClickListener(this, bannerHolder));
                            boolean hasInternet = NetworkUtils2.isNetworkAvailable(MainActivity.this);
                            ViewUtils2.setVisibleOrGone(bannerHolder.loadingView, !loadFailed && hasInternet);
                            ViewUtils2.setVisibleOrGone(bannerHolder.reloadView, !(!loadFailed && hasInternet));
                            ViewUtils2.setVisibleOrGone(bannerHolder.buyButton, false);
                            ViewUtils2.setVisibleOrGone(bannerHolder.titleView, false);
                        } else {
                            ViewUtils2.setVisibleOrGone(bannerHolder.loadingView, false);
                            ViewUtils2.setVisibleOrGone(bannerHolder.reloadView, false);
                            ViewUtils2.setVisibleOrGone(bannerHolder.buyButton, true);
                            ViewUtils2.setVisibleOrGone(bannerHolder.titleView, true);
                            // Packs take color and titles from their sale page, with the same
                            // language fallback as banners.
                            String color = bean.salePage.titleColor;
                            bannerHolder.titleView.setTextColor(TextUtils.isEmpty(color) ? Color.WHITE : Color.parseColor(color));
                            StoreTextInfo text = bean.salePage.textMap.get(languageCode);
                            if (text == null || TextUtils.isEmpty(text.title)) {
                                text = bean.salePage.textMap.get("en");
                                if (text == null && bean.salePage.textMap.size() > 0) {
                                    text = bean.salePage.textMap.entrySet().iterator().next().getValue();
                                }
                            }
                            if (text != null) {
                                bannerHolder.titleView.setText(AppUtils2.toUpperCaseLocale(text.title, MainActivity.this));
                            }
                            // Button state follows the download: -1 shows retry and any other
                            // tracked value shows a percent with no click listener. An untracked
                            // pack shows use when on disk, or else a label chosen by activeType
                            // below.
                            Integer progress = CloudStickerManager.getInstance().getDownloadProgress(bean.packageName);
                            if (progress != null) {
                                if (progress == -1) {
                                    //error
                                    bannerHolder.buyButton.setText(R.string.retry);
                                    bannerHolder.buyButton.setBackgroundResource(R.drawable.btn_red_selector);
                                    bannerHolder.buyButton.setId(R.id.store_id_download);
                                    bannerHolder.buyButton.setOnClickListener(MainActivity.this);
                                } else {
                                    //downloading
                                    bannerHolder.buyButton.setText(progress + "%");
                                    bannerHolder.buyButton.setBackgroundResource(R.drawable.btn_white_selector2);
                                    bannerHolder.buyButton.setOnClickListener(null);
                                }
                            } else {
                                if (CloudStickerManager.isStickerDownloaded(bean.packageName)) {
                                    //use
                                    bannerHolder.buyButton.setText(R.string.use);
                                    bannerHolder.buyButton.setBackgroundResource(R.drawable.btn_white_selector2);
                                    bannerHolder.buyButton.setId(R.id.store_id_use);
                                } else if (text != null) {
                                    // activeType 0, or a pack whose lock flag its purchase
                                    // cleared, is a plain free download. activeType 1 shows
                                    // "free" with the ad icon and routes to unlock. Any other
                                    // value shows the localized button title for the package.
                                    if (bean.activeType == 0 || !AppPreferences.isFlagEnabled(MainActivity.this, bean.packageName)) {
                                        bannerHolder.buyButton.setText(R.string.free);
                                        bannerHolder.buyButton.setBackgroundResource(R.drawable.btn_white_selector2);
                                        bannerHolder.buyButton.setId(R.id.store_id_download);
                                    } else if (bean.activeType == 1) {
                                        bannerHolder.buyButton.setText(R.string.free);
                                        bannerHolder.buyButton.setId(R.id.store_id_unlock);
                                        bannerHolder.buyButton.setBackgroundResource(R.drawable.btn_white_selector2);
                                        bannerHolder.buyButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_playad1, 0, 0, 0);
                                    } else {
                                        bannerHolder.buyButton.setText(CloudStickerManager.getInstance().getLocalizedText(bean.packageId, text.buttonTitle, false));
                                        bannerHolder.buyButton.setId(R.id.store_id_buy);
                                    }
                                    bannerHolder.titleView.setText(AppUtils2.toUpperCaseLocale(text.title, MainActivity.this));
                                }
                                bannerHolder.buyButton.setOnClickListener(MainActivity.this);
                            }
                            bannerHolder.buyButton.setTag(bean);
                            // The header image is sized like a banner but from the sale page's
                            // head image size, and its URL goes through resolveAssetUrl before
                            // loading.
                            String url = bean.salePage.headImageUrl;
                            ImageSize imageSize = bean.salePage.headImageSize;
                            int width = (int) (screenWidth * 0.9);
                            int height = Math.round((float) width * imageSize.getHeight() / imageSize.getWidth());
                            bannerHolder.bannerImage.getLayoutParams().width = width;
                            bannerHolder.bannerImage.getLayoutParams().height = height;
                            bannerHolder.itemView.setTag(bean);
                            bannerHolder.itemView.setId(R.id.store_id_banner);
                            bannerHolder.itemView.setOnClickListener(MainActivity.this);
                            url = CloudStickerManager.resolveAssetUrl(url);
                            Glide.with(MainActivity.this)
                                    .load(url)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .placeholder(R.drawable.bg_banner_loading).dontAnimate()
                                    .into(new RetryableImageTarget(bannerHolder.bannerImage, bannerHolder.loadingView, bannerHolder.reloadView, url));
                        }
                    }
                }
            } else if (holder instanceof BottomViewHolder) {
                ((BottomViewHolder) holder).shopTextView.setOnClickListener(MainActivity.this);
            } else if (holder instanceof AdsViewHolder) {
                // show reports whether an ad was placed in the card; only then does the row get a
                // bottom gap of itemSpacing + 6, otherwise the gap is 0. Side margins are
                // itemMargin plus 4 px and the corners are rounded to 9 dp.
                boolean succ = CardAdManager.getInstance().show(((AdsViewHolder) holder).adCardView, 2);
                ViewGroup.MarginLayoutParams params
                        = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                params.leftMargin = itemMargin + 4;
                params.rightMargin = itemMargin + 4;
                params.bottomMargin = succ ? itemSpacing + 6 : 0;
                ((AdsViewHolder) holder).adCardView.setRadius(AppUtils2.dpToPx(MainActivity.this, 9.0F));
            }
        }

        @Override
        public final int getItemCount() {
            return displayList.size() + 3;// top item, ad card and bottom item
        }
    }

    /**
     * Receives the GPU test result. It holds the activity weakly, so a pending message does not
     * keep a finished activity alive, and it does nothing once the activity is gone.
     */
    private static final class MainHandler extends Handler {
        private final WeakReference<MainActivity> activityRef;

        MainHandler(MainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            MainActivity activity = activityRef.get();
            Logger.info("MainActivity", "HandleMessage Activity=" + activity);
            if (activity != null) {
                switch (msg.what) {
                    // Message 8 carries the GpuTestView in obj. A non-empty GPU model is saved
                    // under gpuModel in the collage preferences, and the test view is taken out of
                    // the main layout whether or not a model was found.
                    case 8: {
                        if (msg.obj != null) {
                            GpuTestView gpuTest = (GpuTestView) msg.obj;
                            String gpuModel = gpuTest.getGpuModel();
                            Logger.info("MainActivity", "HandleMessage gpuModel=" + gpuModel);
                            if (gpuModel != null && !gpuModel.equals("")) {
                                AppPreferences.getCollagePrefs(activity).edit().putString(
                                        "gpuModel", gpuModel).apply();
                                Logger.info("MainActivity", "HandleMessage set gpuModel");
                            }
                            ViewGroup mainLayout = activity.findViewById(R.id.main_layout);
                            Logger.info("MainActivity", "HandleMessage mainLayout=" + mainLayout);
                            if (mainLayout != null) {
                                try {
                                    mainLayout.removeView(gpuTest);
                                } catch (Exception e) {
                                    Logger.info("MainActivity", "HandleMessage removeView failed");
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }
    }
}
