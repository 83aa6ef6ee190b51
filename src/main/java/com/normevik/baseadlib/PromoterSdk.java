/*
 * Initialises the SDK from a PromoterParams. init copies the options into static fields and shared
 * preferences, decides whether to start DownloadService, checks that an AdMob publisher id is set,
 * and asks for consent info while no EEA status is stored. The static fields are shared across the
 * process and are overwritten on each init. isNonPersonalized reads the consent status through
 * ConsentManager on every call.
 */
package com.normevik.baseadlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.normevik.baseadlib.log.AdLog;
import com.normevik.baseadlib.prefs.ConsentManager;
import com.normevik.baseadlib.service.DownloadService;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public final class PromoterSdk {

    public static boolean testMode = false; // 调试模式 是否强制更新
    public static int versionCode = 0; //APP版本号
    /**
     * 是否允许SDK下载文件
     */
    public static boolean allowWriteFile = true;
    private static int cachedNonPersonalized = -1;

    public static void init(Activity activity, PromoterParams params) {
        // The application context is used for the prefs, the service start and the consent
        // listener, which keeps a reference to it after init returns.
        Context context = activity.getApplicationContext();
        //版本储存
        boolean updateFlag = false;
        //是否是调试模式
        testMode = params.forceUpdate;
        //APP版本号
        versionCode = params.appVersionCode;
        //是否允许SDK下载文件
        allowWriteFile = params.writePermissionAllowed;
        //服务器更新地址
        String serverUrl = params.serverUrl;
        // Empty or null values are skipped, so an earlier stored server URL or image path stays in
        // effect.
        if (!TextUtils.isEmpty(serverUrl)) {
            ConsentManager.getPrefs(context).edit().putString("server_url", serverUrl).apply();
        }
        //图片储存地址
        String imageSavePath = params.imageSavePath;
        if (!TextUtils.isEmpty(imageSavePath)) {
            ConsentManager.getPrefs(context).edit().putString("image_save_path", imageSavePath).apply();
        }
        //请求的版本
        int requestVersion = params.requestVersion;
        ConsentManager.getPrefs(context).edit().putInt("request_version", requestVersion).apply();
        //用户自定义的数据 用于请求服务器
        String extendsRequestData = params.extendsRequestData;
        // This value is written on every init; with SharedPreferences, putting a null string
        // removes the key.
        ConsentManager.getPrefs(context).edit().putString("extends_request_data", extendsRequestData).apply();
        try {
            // A stored code that differs from the given one is replaced and triggers an update.
            // For example, stored 3 and given 4 stores 4 and sets updateFlag. With nothing stored,
            // the default 0 matches a versionCode of 0, so no update is triggered by this check.
            if (ConsentManager.getPrefs(context).getInt("app_version_code", 0) != versionCode) {
                ConsentManager.getPrefs(context).edit().putInt("app_version_code", versionCode).apply();
                updateFlag = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // On API 23 and up, the first init that reports write permission records it and triggers
        // one update; later inits see the stored flag and skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!ConsentManager.getPrefs(context).getBoolean("has_write_permission", false) && params.writePermissionAllowed) {
                ConsentManager.getPrefs(context).edit().putBoolean("has_write_permission", true).apply();
                updateFlag = true;
            }
        }
        /**判断是否需要更新
         * 条件1是否超过更新间隔（update_interval 天）
         * 条件2是否是调试模式是的话直接更新
         * 条件3是否版本号更新了或刚拥有SD卡权限
         * **/
        boolean updateConfig = (System.currentTimeMillis() - (ConsentManager.getPrefs(context).getLong("last_post_time", 0) + ConsentManager.getPrefs(context).getInt("update_interval", 5) * (24 * 60 * 60 * 1000L))) > 0;
        if (updateConfig || params.forceUpdate || updateFlag) {
            context.startService(new Intent(context, DownloadService.class));
        }
        //检测是否配置admob_pub_id
        if (TextUtils.isEmpty(params.admobPubId)) {
            throw new IllegalArgumentException("Please set main admob_pub_id in PromoterParams.");
        }
        String[] pubIds = {params.admobPubId};
        try {
            ConsentUpdateListener updateListener = new ConsentUpdateListener(context);
            // Consent info is requested only while the stored EEA status reads -1.
            // ConsentUpdateListener writes 0 or 1 on success, while a failed request writes
            // nothing.
            if (ConsentManager.getEeaStatus(context) == -1) {
                AdLog.getInstance();
                AdLog.log(context, "Consent:request");

                ConsentInformation.getInstance(context).requestConsentInfoUpdate(pubIds, updateListener);
            }
        } catch (Throwable e) {
            AdLog.getInstance();
            AdLog.logException(context, e);
        }

    }

    public static boolean isNonPersonalized(Context context) {

        // The consent status is read fresh on each call, and the static field is overwritten with
        // 1 or 0 every time.
        cachedNonPersonalized = ConsentManager.getConsentStatus(context) == ConsentStatus.NON_PERSONALIZED ? 1 : 0;
        return cachedNonPersonalized == 1;
    }

    public static final class PromoterParams {
        /**
         * 必须
         * admob pub id 用于请求用户同意信息
         */
        public String admobPubId;
        /**
         * APP版本号 变化时触发更新
         */
        public int appVersionCode;
        /**
         * 图片保存路径
         */
        public String imageSavePath;
        /**
         * 是否拥有SD卡权限
         */
        public boolean writePermissionAllowed = true;
        /**
         * 是否是调试模式
         */
        public boolean forceUpdate;
        /**
         * 服务器地址
         */
        public String serverUrl;

        /**
         * 用于请求服务器的额外数据
         */
        public String extendsRequestData;

        /**
         * 广告表的版本
         */
        public int requestVersion = 2;
    }
}
