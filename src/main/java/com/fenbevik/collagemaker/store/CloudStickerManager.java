/*
 * Keeps one shared copy of the sticker store state. It downloads the catalog JSON and the home
 * banner JSON from the server named by the "bodyeditor.server" system property into temporary
 * files, then reads the saved catalog and drops entries newer than the installed app version.
 * Parsed results go to a handler on the main looper as messages. It also fetches pack icons and
 * zips, checks whether a pack is complete on disk and unzips it when files are missing, tracks
 * download progress and listeners, and starts purchase restore. AtomicBoolean flags keep a second
 * update from starting and keep temp-file cleanup away from running downloads, and preference
 * timestamps limit refreshes to once per 24 hours.
 */
package com.fenbevik.collagemaker.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import com.bodyeditor.slimbody.perfect.R;
import com.crash.reporting.CrashReporter;
import com.normevik.baseadlib.utils.NetworkUtils2;
import com.fenbevik.baseutils.logging.FileUtils;
import com.fenbevik.baseutils.util.FileUtils2;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.activity.gallery.executors.GalleryExecutors;
import com.fenbevik.collagemaker.advertisement.VideoAdManager;
import com.fenbevik.collagemaker.advertisement.interstitial.AdBannerHelper;
import com.fenbevik.collagemaker.advertisement.interstitial.AdType;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.billing.IABManager;
import com.fenbevik.collagemaker.store.model.StoreHomeBean;
import com.fenbevik.collagemaker.store.model.StoreHomeData;
import com.fenbevik.collagemaker.store.model.StorePackageBean;
import com.fenbevik.collagemaker.store.model.StoreSalePage;
import com.fenbevik.collagemaker.store.model.StoreSimpleBean;
import com.fenbevik.collagemaker.store.model.StoreSpecialItem;
import com.fenbevik.collagemaker.udpate.StickerCloudUtils;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.download.FileDownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理下载表情，更新表情信息
 */
public class CloudStickerManager {
    private final String tag = "CloudStickerManager";

    public interface StateListener {
        public void onStateChanged();
    }

    public interface StoreUpdateListener {
        public void onUpdateFinished();

        public void onHomeBannerLoaded(StoreHomeBean homeBanner);
    }

    StateListener stateListener;
    StoreUpdateListener updateListener;
    /**
     * Each flag is set before its download is queued and blocks a second download of the same
     * kind. cleanupStickerCache also reads them and leaves the matching temp file alone while one
     * is set; nothing in this class clears them.
     */
    AtomicBoolean stickerPacksUpdating = new AtomicBoolean(false);
    AtomicBoolean bannerUpdating = new AtomicBoolean(false);

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setUpdateListener(StoreUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * Queues a RefreshStoreTask on the shared background executor and returns at once, so the
     * caller's thread never waits on file or network work.
     */
    public void reloadStickers() {
        RefreshStoreTask task = new RefreshStoreTask(this);
        GalleryExecutors.backgroundExecutor.execute(task);
    }

    /**
     * Progress per package name, read by downloadSticker. A value of -1 does not count as a
     * running download, so a package with that value can be started again. The map is a plain
     * HashMap, so its readers and writers should stay on one thread.
     */
    Map<String, Integer> downloadProgress = new HashMap<String, Integer>();
    /**
     * Synchronized so listeners can be added or removed from any thread; addDownloadListener stops
     * the same listener from being added twice.
     */
    final List<DownloadListener> downloadListeners = Collections.synchronizedList(new ArrayList<DownloadListener>());
    /**
     * downloadSticker reports start and instant success through this object.
     */
    DownloadListener downloader = new StoreDownloadListener(this);

    Timer updateTimer;
    int appVersion;
    StoreSpecialItem salePromotion;
    StoreSimpleBean mainPageIcon;
    StoreHomeBean homeBanner;

    private AtomicBoolean restoring = new AtomicBoolean(false);

    /**
     * Built in the constructor on the application's main looper, so messages posted from
     * background threads by loadStoreData, loadHomeBanner and updateStickerPacks are handled on
     * the UI thread.
     */
    Handler handler;

    /**
     * allStickers feeds restorePurchaseState. stickers is searched by findSticker and getIconPath,
     * and reloadIfEmpty reloads when either list is empty.
     */
    List<StorePackageBean> allStickers = new ArrayList<StorePackageBean>(0);
    List<StorePackageBean> stickers = new ArrayList<StorePackageBean>(5);

    private static CloudStickerManager instance;

    /**
     * Lazy singleton with a double check: the outer test skips the lock after the first creation,
     * and the inner test stops two threads that both passed the outer test from building two
     * managers.
     */
    public static CloudStickerManager getInstance() {
        if (instance == null) {
            synchronized (CloudStickerManager.class) {
                if (instance == null) {
                    instance = new CloudStickerManager();
                }
            }
        }

        return instance;
    }

    /**
     * Needs the application context to be ready, because it reads the version code, registers a
     * purchase listener with IABManager and builds the handler on the main looper.
     */
    private CloudStickerManager() {
        appVersion = AppUtils2.getVersionCode(CollageMakerApplication.getContext());

        IABManager manager = IABManager.getInstance(CollageMakerApplication.getContext());
        manager.addPurchaseListener(new StoreStateListener(this));
        handler = new StoreMessageHandler(this, CollageMakerApplication.getContext().getMainLooper());
    }

    static void downloadPackageIcon(CloudStickerManager manager, StorePackageBean item) {
        String packageName = item.packageName;
        String dirPath = StickerCloudUtils.getStickerDir(CollageMakerApplication.getContext(), packageName);
        File packageDir = new File(dirPath);
        if (!packageDir.exists()) {
            packageDir.mkdirs();
        }

        File packageIcon = new File(packageDir, ".icon.png");
        if (!packageIcon.exists()) {
            String iconURL = item.iconUrl;
            if (iconURL != null) {
                int index = iconURL.lastIndexOf(".");
                if (index != -1) {
                    iconURL = String.format(Locale.ENGLISH, "%s@3x%s",
                            iconURL.substring(0, index), iconURL.substring(index));
                }
            }

            FileDownloadTask task = new FileDownloadTask(
                    iconURL, packageIcon.getAbsolutePath(), new EmptyDownloadListener(manager));
            GalleryExecutors.downloadExecutor.execute(task);
        }
    }

    static void startUpdateTimer(CloudStickerManager manager) {
        // Only the first call makes the timer, so repeated calls do not stack up schedules. The
        // first check runs at once, with a delay of 0.
        if (manager.updateTimer == null) {
            manager.updateTimer = new Timer();
            // 每30分钟执行一次
            manager.updateTimer.schedule(new StoreUpdateTimerTask(manager), 0L, 1800000L);
        }
    }

    static void checkStoreUpdate(CloudStickerManager manager) {
        // With no network nothing is queued and the call does nothing; the next timer tick tries
        // again.
        if (NetworkUtils2.isNetworkAvailable(CollageMakerApplication.getContext())) {
            GalleryExecutors.backgroundExecutor.execute(new StoreUpdateCheckTask(manager));
        }
    }

    static void updateHomeBanner(CloudStickerManager manager) {
        // Downloads only when no banner download is running and either home.json is missing or at
        // least 86400000 ms (24 hours) have passed since "LastUpdateHomeBannerTime". For example,
        // with the file present and the last update 20 hours ago, nothing happens.
        if (!manager.bannerUpdating.get() && (!getHomeBannerFile().exists() || System.currentTimeMillis()
                - AppPreferences.getCollagePrefs(CollageMakerApplication.getContext())
                .getLong("LastUpdateHomeBannerTime", 0L) >= 86400000L)) {
            // Set before the task is queued, so a second call made while the download runs sees
            // the flag and returns.
            manager.bannerUpdating.set(true);
            // The file is written to "home.json.tmp" and not straight to home.json, so
            // loadHomeBanner does not read a half-written file; HomeBannerCallback gets the
            // result.
            String tmpPath = CollageMakerApplication.getContext().getFileStreamPath("home.json.tmp").getAbsolutePath();
            // The server's host[:port] comes from the "bodyeditor.server" system property.
            FileDownloadTask task = new FileDownloadTask("http://" + System.getProperty("bodyeditor.server", "127.0.0.1")
                    + "/bodyeditor/home/home_banner.json",
                    tmpPath, new HomeBannerCallback(manager));
            GalleryExecutors.downloadExecutor.execute(task);
        }
    }

    /**
     * Maps package names to the positions set through setUiPosition. findSticker uses it to fill
     * beans whose uiPosition is still -1.
     */
    private Map<String, Integer> uiPositions = new HashMap<String, Integer>();

    public void setUiPosition(StorePackageBean stickerPack, int uiPosition) {
        stickerPack.uiPosition = uiPosition;
        uiPositions.put(stickerPack.packageName, uiPosition);
    }

    /**
     * An unknown package name is logged, sent to the crash reporter and answered with 0 and not
     * null, so callers always get a usable index.
     */
    public int getUiPosition(String packageName) {
        Integer position = uiPositions.get(packageName);
        if (position == null) {
            String msg = "getUiPosition stickerName = " + packageName + ", uiPositionMap = " + uiPositions;
            Logger.info("CloudStickerManager", msg);
            CrashReporter.logException(new IllegalStateException(msg));
            position = 0;
        }

        return position;
    }

    /**
     * Linear search of stickers for the first bean with the given type, subtype and position. It
     * returns null when none matches.
     */
    public StorePackageBean findSticker(int uiPosition, int stickerType, int subType) {
        for (StorePackageBean item : stickers) {
            if (item.stickerType == stickerType && item.stickerSubType == subType) {
                // A bean still at -1 takes its position from uiPositions. If the map has none, it
                // stays at -1 and is reported, so it cannot match any real position.
                if (item.uiPosition == -1) {
                    Integer position = uiPositions.get(item.packageName);
                    if (position != null) {
                        item.uiPosition = position;
                    } else {
                        String msg = "uiPosition = -1, name = " + item.packageName + ", uiPositionMap = " + uiPositions;
                        Logger.info("CloudStickerManager", msg);
                        CrashReporter.logException(new IllegalStateException(msg));
                    }
                }

                if (item.uiPosition == uiPosition) {
                    return item;
                }
            }
        }

        return null;
    }

    Map<String, String> localizedTexts = new HashMap<String, String>();

    /**
     * The bracketed part of value is the highlighted word, for example "Get [Pro] now". A string
     * stored under key in localizedTexts replaces that word, or the whole text when
     * useLatinKeyboard is false.
     */
    public CharSequence getLocalizedText(String key, String value, boolean useLatinKeyboard) {
        String localValue = localizedTexts.get(key);

        // Plain-text path. With no translation, "Get [Pro] now" returns "Pro"; without both
        // brackets, value itself comes back.
        if (!useLatinKeyboard) {
            if (localValue == null) {
                int begin = value.indexOf("[");
                int end = value.indexOf("]");
                if (begin != -1 && end != -1) {
                    return value.substring(begin + 1, end);
                }
            }

            return (localValue == null) ? value : localValue;
        }

        // Styled path: the text before the bracket and the text after it are white, and the
        // bracketed word or its translation is left unstyled. For "Get [Pro] now", "Get " is white
        // (0 to 4), "Pro" covers 4 to 7, and " now" is white from n = 7 to the end.
        if (value != null) {
            int begin = value.indexOf("[");
            int end = value.indexOf("]");
            if (begin != -1 && end != -1) {
                String normal = value.substring(0, begin);
                String bold = (localValue == null) ? value.substring(begin + 1, end) : localValue;

                SpannableStringBuilder ssb = new SpannableStringBuilder(normal);
                ssb.setSpan(new ForegroundColorSpan(Color.WHITE), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ssb.append(bold);

                int n = ssb.length();
                // Text after "]" is added only when there is some, so "Get [Pro]" has no trailing
                // span.
                if (end + 1 < value.length()) {
                    ssb.append(value.substring(end + 1));
                    ssb.setSpan(new ForegroundColorSpan(Color.WHITE), n, ssb.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return ssb;
            } else if (localValue == null) {
                localValue = value;
            }
        }

        // Reached without brackets: the translation if there is one, else value; null only when
        // both are null.
        return localValue;
    }

    public List<StorePackageBean> getAllStickers() {
        return allStickers;
    }

    public List<StorePackageBean> getStickers() {
        return stickers;
    }

    public StoreHomeBean getHomeBanner() {
        return homeBanner;
    }

    /**
     * Returns false when both lists have content. Otherwise it starts a new StoreInitThread and
     * returns true, so a caller can tell that a reload is on its way.
     */
    public boolean reloadIfEmpty() {
        if (!stickers.isEmpty() && !allStickers.isEmpty()) {
            return false;
        }

        Logger.info("CloudStickerManager", "stickerlist is null, reload");
        StoreInitThread thread = new StoreInitThread(this);
        thread.start();

        return true;
    }

    /**
     * Runs on the calling thread. It reads the saved catalog ".json", builds a StoreHomeData and
     * posts two messages to the main-thread handler: what=2 with the sorted installed list, then
     * what=1 with the whole data. A missing file returns null and posts nothing, and any parse
     * error is caught and also returns null.
     */
    final StoreHomeData loadStoreData() {
        try {
            File storeFile = getStoreFile();
            String json = null;
            if (storeFile.exists()) {
                json = FileUtils2.readFileToString(storeFile, "utf-8");
            }

            StoreHomeData jsonData = null;
            if (json != null) {
                jsonData = new StoreHomeData();
                JSONObject root = new JSONObject(json);
                // getInt and getJSONArray throw when "version" or "items" is missing, which sends
                // control to the catch and gives null. Single items that are not objects are only
                // skipped.
                jsonData.version = root.getInt("version");
                JSONArray items = root.getJSONArray("items");
                int length = items.length();
                jsonData.packages = new ArrayList<StorePackageBean>(length);
                for (int i = 0; i < length; i++) {
                    JSONObject itemJson = items.optJSONObject(i);
                    if (itemJson == null) {
                        continue;
                    }

                    // 0: 促销页, 1: 贴纸包, 2: 商店图标；只保留当前版本支持的条目
                    switch (itemJson.optInt("type", -1)) {
                        // Type 0 (sale page) and type 2 (store icon) each keep one value, so a
                        // later item that passes the version check replaces an earlier one.
                        case 0: {
                            StoreSpecialItem saleItem = new StoreSpecialItem();
                            saleItem.type = itemJson.optInt("type");
                            saleItem.startVersion = itemJson.optInt("startVersion");
                            saleItem.salePage = StoreSalePage.fromJson(itemJson.optJSONObject("salePage"));
                            // Each entry has a startVersion, and an entry is kept only when
                            // appVersion is at least that value. For example, an item with
                            // startVersion 120 is dropped on version 119.
                            if (appVersion >= saleItem.startVersion) {
                                jsonData.specialItem = saleItem;
                            }
                            break;
                        }
                        case 1: {
                            StorePackageBean packageItem = StorePackageBean.fromJson(itemJson);
                            if (appVersion >= packageItem.startVersion) {
                                jsonData.packages.add(packageItem);
                            }
                            break;
                        }
                        case 2: {
                            StoreSimpleBean storeIcon = new StoreSimpleBean();
                            storeIcon.type = itemJson.optInt("type");
                            storeIcon.startVersion = itemJson.optInt("startVersion");
                            storeIcon.name = itemJson.optString("mainPageIcon");
                            storeIcon.width = itemJson.optInt("mainPageIconWidth", 0);
                            storeIcon.height = itemJson.optInt("mainPageIconHeight", 0);
                            if (appVersion >= storeIcon.startVersion) {
                                jsonData.simpleItem = storeIcon;
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            }

            if (jsonData != null) {
                // The local catalog version is stored only after a successful parse.
                // updateStickerPacks compares it with the remote version.
                if (storeFile.exists()) {
                    AppPreferences.setLocalStickerPackageVersion(CollageMakerApplication.getContext(), jsonData.version);
                }

                SharedPreferences sp = AppPreferences.getCollagePrefs(CollageMakerApplication.getContext());
                if (jsonData.packages != null) {
                    List<StorePackageBean> installedSticker = new ArrayList<StorePackageBean>();
                    for (StorePackageBean item : jsonData.packages) {
                        // Packs shown in the tab are always listed. Hidden packs are listed only
                        // once downloaded. A downloaded pack gets its saved "dTime_" time (0 if
                        // none).
                        if (item.showInTab) {
                            if (isStickerDownloaded(item.packageName)) {
                                item.timestamp = sp.getLong("dTime_" + item.packageName, 0);
                            } else {
                                // A pack that is not downloaded gets 0, or a fixed negative value
                                // chosen by its package name from the list below. These values go
                                // into the sort as timestamps.
                                if (TextUtils.isEmpty(item.packageName))
                                    item.timestamp = 0;
                                else {
                                    switch (item.packageName) {
                                        case "sticker_emojipixel":
                                            item.timestamp = -3;
                                            break;
                                        case "label2015":
                                            item.timestamp = -4;
                                            break;
                                        case "sticker_doodlelife01":
                                            item.timestamp = -1;
                                            break;
                                        case "sticker_holdon":
                                            item.timestamp = -2;
                                            break;
                                        case "valentineday_2016":
                                            item.timestamp = -5;
                                            break;
                                        case "new_year_2015":
                                            item.timestamp = -6;
                                            break;
                                        case "christmas2015":
                                            item.timestamp = -7;
                                            break;
                                        case "thanksgiving2015":
                                            item.timestamp = -8;
                                            break;
                                        default:
                                            item.timestamp = 0;
                                            break;
                                    }
                                }
                            }
                            installedSticker.add(item);
                        } else {
                            if (isStickerDownloaded(item.packageName)) {
                                item.timestamp = sp.getLong("dTime_" + item.packageName, 0);
                                installedSticker.add(item);
                            }
                        }
                    }

                    // Sorted before posting, so the main thread gets the list already in
                    // WeightComparator order.
                    Collections.sort(installedSticker, new WeightComparator(this));
                    // Posted before the what=1 message, so the main-thread handler gets the list
                    // first.
                    handler.obtainMessage(2, installedSticker).sendToTarget();
                }

                handler.obtainMessage(1, jsonData).sendToTarget();
            }

            return jsonData;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Collects the IDs of packs with activeType 2 that have a packageId, and always adds
     * "bodyeditor.removeads". With an empty allStickers the list holds only that one ID.
     */
    void restorePurchaseState() {
        Logger.info(tag, "start restorePurchaseState");

        List<String> skuList = new ArrayList<String>(allStickers.size());
        for (StorePackageBean item : allStickers) {
            if (item.packageId != null && item.activeType == 2) {
                skuList.add(item.packageId);
            }
        }

        skuList.add("bodyeditor.removeads");

        IABManager manager = IABManager.getInstance(CollageMakerApplication.getContext());
        manager.startSetup(skuList);
    }

    Timer expiryTimer;

    /**
     * Drops the temporary download files that no running update is writing.
     */
    void cleanupStickerCache() {
        // The temp file of the catalog or of the banner is removed only while the matching flag is
        // clear, so a file still being written is not deleted.
        if (!stickerPacksUpdating.get()) {
            CollageMakerApplication.getContext().getFileStreamPath(".json.tmp").delete();
        }
        if (!bannerUpdating.get()) {
            CollageMakerApplication.getContext().getFileStreamPath("home.json.tmp").delete();
        }
    }

    /**
     * Starts, once, the minute timer that re-locks video-unlocked packs after 24 hours.
     */
    void scheduleExpiryCheck() {
        // The daemon timer runs every 60000 ms (one minute), first at once; the null check makes
        // sure only one timer is ever created.
        if (expiryTimer == null) {
            expiryTimer = new Timer("StickerExpiry", true);
            expiryTimer.schedule(new StickerExpiryTask(this), 0L, 60000L);
        }
    }

    /**
     * A new store file was put in place: parse it again and store the main page icon info.
     */
    void refreshStoreAfterUpdate() {
        // Calls loadStoreData through updateStoreIconInfo, so the handler also gets the new lists.
        updateStoreIconInfo(this);
    }

    /**
     * Applies the 24-hour re-lock to the installed packs right away.
     */
    void refreshStickerState() {
        // Calls run() directly, so the check runs at once on the caller's thread and not on
        // expiryTimer's thread.
        new StickerExpiryTask(this).run();
    }

    static File getStoreFile() {
        return CollageMakerApplication.getContext().getFileStreamPath(".json");
    }

    static File getHomeBannerFile() {
        return CollageMakerApplication.getContext().getFileStreamPath("home.json");
    }

    StoreSpecialItem getSalePromotion() {
        return salePromotion;
    }

    public boolean unlockWatermark(final Activity activity) {
        // With no network it shows a toast, logs an analytics event and returns false; every other
        // path returns true.
        if (!NetworkUtils2.isNetworkAvailable(CollageMakerApplication.getContext())) {
            Toast.makeText(CollageMakerApplication.getContext(), R.string.network_unavailable, Toast.LENGTH_LONG).show();
            AnalyticsTracker.trackEvent(CollageMakerApplication.getContext(), "Store", "UnlockWater", "NoNetwork");
            return false;
        }

        // Tries the paths in order: rewarded video if one is available, else the remove-watermark
        // interstitial, else a dialog that cannot be cancelled and only closes with OK.
        if (VideoAdManager.getInstance().isAvailable()) {
            Logger.info("TesterLog-Watermark", "点击播放视频去水印");
            AnalyticsTracker.trackEvent(CollageMakerApplication.getContext(), "Store", "UnlockWater", "Video");
            VideoAdManager.getInstance().isRewardReady();
        } else if (AdBannerHelper.showAd(AdType.AD_TYPE_REMOVE_WATERMARK, null)) {
            Logger.info("TesterLog-Watermark", "弹出全屏广告去水印");
            AnalyticsTracker.trackEvent(CollageMakerApplication.getContext(), "Store", "UnlockWater", "InterstitialAd");
        } else {
            AnalyticsTracker.trackEvent(CollageMakerApplication.getContext(), "Store", "UnlockWater", "Lucky");
            Logger.info("TesterLog-Watermark", "未弹出全屏广告，自动去水印");
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(R.string.watermark_removed_lucky);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.ok, new DismissDialogListener(this));
            builder.show();
        }

        return true;
    }

    public static void purchase(Activity activity, String packageId) {
        Logger.debug("STORE_IAB", "buy:" + packageId);

        IABManager manager = IABManager.getInstance(CollageMakerApplication.getContext());
        // The purchase is started through IABManager with this package ID and the request code
        // 2748.
        manager.purchaseItem(activity, packageId, 2748);
    }

    /**
     * Returns null for a package with no entry; a -1 value is also possible.
     */
    public Integer getDownloadProgress(String packageName) {
        return downloadProgress.get(packageName);
    }

    public void addDownloadListener(DownloadListener listener) {
        Logger.info(tag, "addDownloadListener listener = " + listener);

        // Null and duplicate listeners are ignored, so each listener gets each event once.
        if (listener != null && !downloadListeners.contains(listener)) {
            downloadListeners.add(listener);
        }
    }

    public void removeDownloadListener(DownloadListener listener) {
        downloadListeners.remove(listener);
    }

    public void downloadSticker(StorePackageBean item) {
        String packageName = item.packageName;
        // Returns early when a download of this package is in progress, which means an entry
        // exists and is not -1. An already complete pack reports success at once through
        // downloader and queues nothing.
        if (downloadProgress.containsKey(packageName) && (downloadProgress.get(packageName) != -1)) {
            Logger.info("CloudStickerManager", packageName + " is downloading, return");
            return;
        } else if (isStickerDownloaded(packageName)) {
            downloader.onDownloadSuccess(packageName);
            return;
        }

        String dirPath = StickerCloudUtils.getStickerDir(CollageMakerApplication.getContext(), packageName);
        File packageDir = new File(dirPath);
        if (!packageDir.exists()) {
            packageDir.mkdirs();
        }

        File packageIcon = new File(packageDir, ".icon.png");
        // When .icon.png already exists, this run downloads the zip from packageUrl. Otherwise it
        // downloads the "@3x" icon first. PackageDownloadCallback gets the flag, the paths and the
        // zip URL so it can handle whichever step this was.
        boolean downloadTattooIcon = packageIcon.exists();
        File packageZip = new File(packageDir, "/.zip");

        String iconURL = item.iconUrl;
        if (iconURL != null) {
            int index = iconURL.lastIndexOf(".");
            if (index != -1) {
                iconURL = String.format(Locale.ENGLISH, "%s@3x%s",
                        iconURL.substring(0, index), iconURL.substring(index));
            }
        }

        String downloadURL = item.packageUrl;
        File savePath = downloadTattooIcon ? packageZip : packageIcon;
        String url = downloadTattooIcon ? downloadURL : iconURL;

        // Reported before the task is queued, so the start event comes before any progress from
        // the download thread.
        downloader.onDownloadStart(packageName);
        AnalyticsTracker.trackEvent(CollageMakerApplication.getContext(), "Store", "DownloadSticker", packageName);
        AnalyticsTracker.trackEvent(CollageMakerApplication.getContext(), "Store", "DownloadStutas", "Start");

        FileDownloadTask task = new FileDownloadTask(
                url, savePath.getAbsolutePath(), new PackageDownloadCallback(this, downloadTattooIcon,
                packageName, packageZip, packageDir, downloadURL));
        GalleryExecutors.downloadExecutor.execute(task);
    }

    public interface DownloadListener {
        public void onDownloadStart(String name);

        public void onDownloadProgress(String name, int progress);

        public void onDownloadSuccess(String name);

        public void onDownloadFailed(String name);
    }

    // 判断是否下载完成
    public static boolean isStickerDownloaded(String packageName) {
        // Null is never downloaded. "absforfemale" and "tattoogeneral" always count as downloaded,
        // whatever the case, and are never checked on disk.
        if (packageName != null) {
            if (packageName.equalsIgnoreCase("absforfemale") ||
                    packageName.equalsIgnoreCase("tattoogeneral")) {
                return true;
            }
        } else {
            return false;
        }

        String dirPath = StickerCloudUtils.getStickerDir(CollageMakerApplication.getContext(), packageName);
        File packageDir = new File(dirPath);
        if (!packageDir.exists() || !packageDir.isDirectory()) {
            return false;
        }

        String[] storeFiles = packageDir.list();
        // The directory must hold more than one entry, and info.json, .icon.png and .zip must all
        // be there. A pack with only its icon downloaded fails here.
        if (storeFiles == null || storeFiles.length <= 1) {
            return false;
        }

        File info = new File(packageDir, "info.json");
        File packageIcon = new File(packageDir, ".icon.png");
        File packageZip = new File(packageDir, ".zip");
        if (!info.exists() || !packageIcon.exists() || !packageZip.exists()) {
            return false;
        }

        boolean unZipOk = false;
        String jsonStr = FileUtils2.readFileToString(info, "utf-8");
        // An info.json that reads back as null counts as complete, without checking the unzipped
        // files.
        if (jsonStr == null) {
            return true;
        }

        // info.json can be an object with a "tattooItemsURL" array or a bare array. Text that is
        // neither, or an object without the key, gives null and so false.
        JSONArray array = null;
        try {
            JSONObject json = new JSONObject(jsonStr);
            array = json.optJSONArray("tattooItemsURL");
        } catch (JSONException e1) {
            try {
                array = new JSONArray(jsonStr);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }

        if (array == null) {
            return false;
        }

        // Each listed name must appear in the directory listing. The first missing name stops the
        // loop with unZipOk false.
        for (int i = 0; i < array.length(); i++) {
            unZipOk = false;
            String fileName = array.optString(i);
            for (String file : storeFiles) {
                if (file.equals(fileName)) {
                    unZipOk = true;
                    break;
                }
            }

            if (!unZipOk) {
                break;
            }
        }

        // When a name is missing, or the list is empty so the loop never ran, the zip is unpacked
        // into the pack directory on the calling thread, and the result of the unzip is returned.
        if (!unZipOk) {
            return FileUtils.unzip(packageZip, packageZip.getParentFile());
        }

        return true;
    }

    public String getIconPath(String packageName) {
        if (packageName == null) {
            return null;
        }

        String iconPath = StickerCloudUtils.getStickerDir(CollageMakerApplication.getContext(), packageName)
                + "/.icon.png";

        File packageIcon = new File(iconPath);
        if (!packageIcon.exists()) {
            for (StorePackageBean sb : stickers) {
                if (sb.packageName.equalsIgnoreCase(packageName)) {
                    iconPath = sb.iconUrl;
                    if (iconPath != null) {
                        int index = iconPath.lastIndexOf(".");
                        if (index != -1) {
                            iconPath = String.format(Locale.ENGLISH, "%s@3x%s",
                                    iconPath.substring(0, index), iconPath.substring(index));
                        }
                    }

                    break;
                }
            }
        }

        return iconPath;
    }

    // 转换到asset路径下的文件路径
    public static String resolveAssetUrl(String url) {
        if (url != null) {
            int index = url.lastIndexOf('/');
            if (index >= 0 && ++index < url.length()) {
                String name = url.substring(index);
                switch (name) {
                    case "absforfemale.webp":
                        url = "file:///android_asset/store/" + name;
                        break;
                    case "preview_absforfemale.webp":
                        url = "file:///android_asset/store/" + name;
                        break;
                    case "preview_tattoogeneral.webp":
                        url = "file:///android_asset/store/" + name;
                        break;
                    case "tattoogeneral.webp":
                        url = "file:///android_asset/store/" + name;
                        break;
                }
            }
        }

        return url;
    }

    /**
     * Sends an empty message with what=32 to the handler and returns when there is no network.
     */
    static void updateStickerPacks(CloudStickerManager manager) {
        Logger.info("CloudStickerManager",
                "remoteVersion=" + AppPreferences.getRemoteStickerPackageVersion(CollageMakerApplication.getContext())
                + ", localVersion=" + AppPreferences.getLocalStickerPackageVersion(CollageMakerApplication.getContext()));
        if (!NetworkUtils2.isNetworkAvailable(CollageMakerApplication.getContext())) {
            manager.handler.sendEmptyMessage(32);
            return;
        }

        // Without a saved catalog the local version is reset to 0, so any remote version above 0
        // lets the download below go ahead.
        if (!getStoreFile().exists()) {
            AppPreferences.setLocalStickerPackageVersion(CollageMakerApplication.getContext(), 0);
        }

        // Downloads only when no catalog download is running, the remote version is newer than the
        // local one, and either the catalog file is missing or 24 hours have passed since
        // "lastUpdateStoreTime". For example, remote 5, local 4, file present and last update 10
        // hours ago: nothing is fetched until the 24 hours are up.
        if (!manager.stickerPacksUpdating.get()
                && AppPreferences.getRemoteStickerPackageVersion(CollageMakerApplication.getContext())
                > AppPreferences.getLocalStickerPackageVersion(CollageMakerApplication.getContext())
                && (!getStoreFile().exists() || System.currentTimeMillis()
                - AppPreferences.getCollagePrefs(CollageMakerApplication.getContext())
                .getLong("lastUpdateStoreTime", 0L) >= 86400000L)) {
            manager.stickerPacksUpdating.set(true);
            String tmpPath = CollageMakerApplication.getContext().getFileStreamPath(".json.tmp").getAbsolutePath();
            // The server's host[:port] comes from the "bodyeditor.server" system property.
            String host = System.getProperty("bodyeditor.server", "127.0.0.1");
            // Debug mode picks the "_debug" catalog on the same host. Both are written to
            // ".json.tmp", and StoreUpdateCallback handles the result.
            String url = AppPreferences.isDebugMode(CollageMakerApplication.getContext())
                    ? "http://" + host + "/bodyeditor/stickers/android_sticker_packs_debug.json"
                    : "http://" + host + "/bodyeditor/stickers/android_sticker_packs.json";
            FileDownloadTask task = new FileDownloadTask(url, tmpPath, new StoreUpdateCallback(manager));
            GalleryExecutors.downloadExecutor.execute(task);
        }
    }

    static void loadHomeBanner(CloudStickerManager manager) {
        try {
            File bannerFile = getHomeBannerFile();
            // A missing banner file passes null to createByJsonString with the app version. A
            // message with what=3 is posted only when a banner comes back, and any exception is
            // caught and printed.
            StoreHomeBean banner = StoreHomeBean.createByJsonString(bannerFile.exists()
                    ? FileUtils2.readFileToString(bannerFile, "utf-8") : null, manager.appVersion);
            if (banner != null) {
                manager.handler.obtainMessage(3, banner).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depends on loadStoreData, which also posts the catalog messages to the handler.
     */
    static void updateStoreIconInfo(CloudStickerManager manager) {
        String iconUrl = null;
        int iconWidth = -1;
        int iconHeight = -1;
        StoreHomeData storeData = manager.loadStoreData();
        if (storeData != null) {
            if (storeData.packages != null) {
                // Saves the number of packs that passed the version check as "iabItemSize".
                AppPreferences.getCollagePrefs(CollageMakerApplication.getContext()).edit()
                        .putInt("iabItemSize", storeData.packages.size()).apply();
            }

            if (storeData.simpleItem != null) {
                iconUrl = storeData.simpleItem.name;
                iconWidth = storeData.simpleItem.width;
                iconHeight = storeData.simpleItem.height;
            }
        }

        SharedPreferences.Editor editor = AppPreferences.getCollagePrefs(CollageMakerApplication.getContext())
                .edit();
        // An empty or missing icon name removes all three keys, so an old icon is not kept after a
        // catalog without a store icon entry. This includes a failed load and an icon item with no
        // "mainPageIcon" value.
        if (!TextUtils.isEmpty(iconUrl)) {
            editor.putInt("storeIconW", iconWidth);
            editor.putInt("storeIconH", iconHeight);
            editor.putString("storeIconURL", iconUrl);
        } else {
            editor.remove("storeIconW");
            editor.remove("storeIconH");
            editor.remove("storeIconURL");
        }
        editor.apply();
    }
}
