/*
 * Stores and reads the app's persistent settings through two SharedPreferences files. The
 * "collagemaker" file holds editor state, counters and flags, and the "iab" file holds purchase
 * and feature flags. Every accessor obtains its file through getCollagePrefs or getIabPrefs, so
 * the fallback to the application context lives in one place. Getters return a fixed default when
 * a key was never written, and most setters use apply, which updates the in-memory values at once
 * and writes to disk in the background. Some keys are built at run time from a suffix or a count,
 * so a getter and its setter must compose the key the same way.
 */
package com.fenbevik.collagemaker.appdata;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.baseutils.util.SerializeUtils;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.FileUtils;

import java.util.ArrayList;

public final class AppPreferences {

    /**
     * Opens the "collagemaker" file in private mode. Only a NullPointerException from the given
     * context, such as one from a null context, triggers a retry through the application
     * singleton; any other exception from the first lookup reaches the caller. The result is null
     * only when the retry also fails, and that case is logged together with the context.
     */
    public static SharedPreferences getCollagePrefs(Context context) {
        SharedPreferences sharedPreferences = null;
        try {
            sharedPreferences = context.getSharedPreferences("collagemaker", Context.MODE_PRIVATE);
        } catch (NullPointerException e1) {
            e1.printStackTrace();
            try {
                sharedPreferences =
                        CollageMakerApplication.getInstance().getSharedPreferences("collagemaker", Context.MODE_PRIVATE);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            if (sharedPreferences == null) {
                Logger.error("PreferenceException",
                        "getSharedPreferences return null," + context);
            }
        }
        return sharedPreferences;
    }

    /**
     * Opens the "iab" file with the same first attempt as getCollagePrefs. The fallback call is
     * not wrapped, so an exception from the application singleton reaches the caller, and nothing
     * is logged.
     */
    public static SharedPreferences getIabPrefs(Context context) {
        SharedPreferences sharedPreferences;
        try {
            sharedPreferences = context.getSharedPreferences("iab", Context.MODE_PRIVATE);
        } catch (NullPointerException e1) {
            e1.printStackTrace();
            sharedPreferences =
                    CollageMakerApplication.getInstance().getSharedPreferences("iab", Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /**
     * Returns 0 when no version code has been stored.
     */
    public static int getCollageVersionCode(Context context) {
        return getCollagePrefs(context).getInt("CollageVersionCode", 0);
    }

    public static int getSavedCount(Context context) {
        return getCollagePrefs(context).getInt("SavedCount", 0);
    }

    public static void setSavedCount(Context context, int count) {
        getCollagePrefs(context).edit().putInt("SavedCount", count).apply();
    }

    public static boolean isRated(Context context) {
        return getCollagePrefs(context).getBoolean("isRated", false);
    }

    public static void setRated(Context context) {
        getCollagePrefs(context).edit().putBoolean("isRated", true).apply();
    }

    public static int getRateCount(Context context) {
        return getCollagePrefs(context).getInt("getRateCount", 0);
    }

    public static String getUuid(Context context) {
        return getCollagePrefs(context).getString("uuid", "");
    }

    /**
     * Returns -1 when the key was never written.
     */
    public static int getNewUserVersion(Context context) {
        return getCollagePrefs(context).getInt("NewUserVersion", -1);
    }

    public static boolean isDebugMode(Context context) {
        return getCollagePrefs(context).getBoolean("debugMode", false);
    }

    public static void setLogCollection(Context context, boolean logCollection) {
        getCollagePrefs(context).edit().putBoolean("logCollection", logCollection).apply();
    }

    public static String getLanguage(Context context) {
        return getCollagePrefs(context).getString("language", "");
    }

    /**
     * Returns the stored folder only if the key is present and that path still exists on disk.
     * Otherwise it returns the default save folder, and the stale stored value is left in place.
     */
    public static String getSavePath(Context context) {
        String savePath;
        if (getCollagePrefs(context).contains("savePath")) {
            // The contains check above guarantees the key exists, so the null default applies only
            // if the value itself is null.
            savePath = getCollagePrefs(context).getString("savePath", null);
            if (FileUtils.fileExists(savePath)) {
                return savePath;
            }
        }
        savePath = AppUtils2.getDefaultSaveFolder();
        return savePath;
    }

    public static String getGpuModel(Context context) {
        return getCollagePrefs(context).getString("gpuModel", "");
    }

    public static void setImageBgBlurLevel(Context context, int blurLevel) {
        getCollagePrefs(context).edit().putInt("imageBgBlurLevel", blurLevel).apply();
    }

    public static void setImageBgColor(Context context, int color) {
        getCollagePrefs(context).edit().putInt("ImageBGColor", color).apply();
    }

    /**
     * A null uri leaves the previously stored pattern untouched.
     */
    public static void setBgPatternUri(Context context, Uri uri) {
        if (uri != null) {
            getCollagePrefs(context).edit().putString("BGPatternUri", uri.toString()).apply();
        }
    }

    /**
     * Builds the default URI on every call, even when a stored value is used. A missing or empty
     * stored string falls back to the bundled basic pattern drawable.
     */
    public static Uri getBgPatternUri(Context context) {
        String uriStr = getCollagePrefs(context).getString("BGPatternUri", "");
        Uri defValue = AppUtils2.getResourceUri(context, R.drawable.pattern_basic_001);
        return !TextUtils.isEmpty(uriStr) ? Uri.parse(uriStr) : defValue;
    }

    /**
     * The single-selection mode key ends with the current AppState suffix, so each suffix keeps
     * its own mode. The collage mode uses one fixed key.
     */
    public static void setBackgroundMode(Context context, int mode, boolean isSingleSelected) {
        if (isSingleSelected) {
            getCollagePrefs(context).edit().putInt("SingleBackgroundMode" + AppState.getSuffix(), mode).apply();
        } else {
            getCollagePrefs(context).edit().putInt("BackgroundMode", mode).apply();
        }
    }

    /**
     * Must build the same keys as setBackgroundMode. The default is 2 for the suffixed
     * single-selection key and 32 for the collage key.
     */
    public static int getBackgroundMode(Context context, boolean isSingleSelected) {
        if (isSingleSelected) {
            return getCollagePrefs(context).getInt("SingleBackgroundMode" + AppState.getSuffix(), 2);
        } else {
            return getCollagePrefs(context).getInt("BackgroundMode", 32);
        }
    }

    /**
     * Returns -1 when no mode was saved under this key.
     */
    public static int getBackgroundModeBeforeFrame(Context context) {
        return getCollagePrefs(context).getInt("BackgroundModeBeforeFrame", -1);
    }

    public static int getBackgroundColorBeforeFrame(Context context) {
        return getCollagePrefs(context).getInt("BackgroundColorBeforeFrame", -1);
    }

    /**
     * The key always carries the AppState suffix, whatever isSingleSelected is. The flag only
     * picks the default, 1 for single and 2 otherwise, so both selection states share one stored
     * value per suffix.
     */
    public static int getImagePositionMode(Context context, boolean isSingleSelected) {
        return getCollagePrefs(context).getInt("imagePositionMode" + AppState.getSuffix(), isSingleSelected ? 1 : 2);
    }

    /**
     * Writes the same suffixed key that getImagePositionMode reads.
     */
    public static void setImagePositionMode(Context context, int mode) {
        getCollagePrefs(context).edit().putInt("imagePositionMode" + AppState.getSuffix(), mode).apply();
    }

    public static boolean isNewUser(Context context) {
        return getCollagePrefs(context).getBoolean("isNewUser", true);
    }

    public static void setShowAnimCircleVersion(Context context, int version) {
        getCollagePrefs(context).edit().putInt("ShowAnimCircleVersion", version).apply();
    }

    /**
     * The list is stored as one '#'-joined string, and a missing or empty value gives an empty
     * list. String.split drops trailing empty pieces, so "a#b#" yields [a, b], while "a##b" keeps
     * an empty middle entry. Any exception is printed, and the entries collected so far are
     * returned.
     */
    public static ArrayList<String> getRecentEmojiList(Context context) {
        ArrayList<String> result = new ArrayList<>();
        try {
            String arrayString = getCollagePrefs(context).getString("recentEmojiArray", null);
            if (arrayString == null || arrayString.equals("")) {
                return new ArrayList<>();
            }
            String[] array = arrayString.split("#");
            for (String id : array) {
                result.add(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Stores the id of the running process. Each new process usually gets a different pid, so
     * comparing the stored value with Process.myPid() shows whether the process has changed since
     * this was saved.
     */
    public static void saveCrashCheckPid(Context context) {
        int pid = Process.myPid();
        getCollagePrefs(context).edit().putInt("PidAfterLastCrashCheck", pid).apply();
    }

    public static boolean isNoGA(Context context) {
        return getCollagePrefs(context).getBoolean("NoGA", false);
    }

    public static boolean isTurnOnTags(Context context) {
        return getCollagePrefs(context).getBoolean("isTurnOnTags", true);
    }

    /**
     * Reads the "iab" file, not the collage file, and returns false until the key is set.
     */
    public static boolean hasRemovedAds(Context context) {
        return getIabPrefs(context).getBoolean("bodyeditor.removeads", false);
    }

    public static float getCollagePercentageBorder(Context context) {
        return getCollagePrefs(context).getFloat("CollagePercentageBorder", 1.0f);
    }

    public static float getCollagePercentageRadius(Context context) {
        return getCollagePrefs(context).getFloat("CollagePercentageRadius", 0.0f);
    }

    public static void setRecentVideoFolder(Context context, String folderId) {
        getCollagePrefs(context).edit().putString("RecentVideoFolder", folderId).apply();
    }

    public static String getRecentPhotoFolder(Context context) {
        return getCollagePrefs(context).getString("RecentPhotoFolder", null);
    }

    public static void setRecentPhotoFolder(Context context, String folderId) {
        getCollagePrefs(context).edit().putString("RecentPhotoFolder", folderId).apply();
    }

    /**
     * Generic string access to the collage file. getPref returns null for a key never written.
     */
    public static void putPref(Context context, String key, String value) {
        getCollagePrefs(context).edit().putString(key, value).apply();
    }

    public static String getPref(Context context, String key) {
        return getCollagePrefs(context).getString(key, null);
    }

    public static boolean isFirstPhotoInterstitialFinished(Context context) {
        return getCollagePrefs(context).getBoolean("isFirstPhotoInterstitialFinished", false);
    }

    public static void setFirstPhotoInterstitialFinished(Context context, boolean isFinished) {
        // Uses commit rather than apply, so the calling thread blocks until the value is on disk.
        getCollagePrefs(context).edit().putBoolean("isFirstPhotoInterstitialFinished", isFinished).commit();
    }

    public static int getPhotoSaveTimesSinceLastInterstitial(Context context) {
        return getCollagePrefs(context).getInt("PhotoSaveTimesSinceLastInterstitial", 0);
    }

    public static void setPhotoSaveTimesSinceLastInterstitial(Context context, int times) {
        // Also uses commit, so the counter is on disk before the call returns.
        getCollagePrefs(context).edit().putInt("PhotoSaveTimesSinceLastInterstitial", times).commit();
    }

    /**
     * The stored value is a serialized ArrayList<String> of URI strings. Entries that AppUtils2
     * treats as file or absolute paths are kept only while their file exists. Any other entry,
     * such as a non-file URI, is kept without a check. The stored list is not rewritten here, so
     * dropped entries remain saved. A failure to deserialize or cast is printed, and the URIs
     * gathered so far are returned.
     */
    public static ArrayList<Uri> getRecentStickers(Context context) {
        ArrayList<Uri> result = new ArrayList<>();
        String str = getCollagePrefs(context).getString("RecentSticker", "");
        try {
            if (!TextUtils.isEmpty(str)) {
                ArrayList<String> stickers = (ArrayList<String>) SerializeUtils.deserializeFromString(str);
                for (String path : stickers) {
                    Uri uri = Uri.parse(path);
                    if (uri != null && AppUtils2.isFileOrAbsolutePath(uri.toString())) {
                        // drop entries whose file no longer exists
                        if (FileUtils.uriFileExists(uri)) {
                            result.add(uri);
                        } else {
                            FileUtils.deleteFile(AppUtils2.uriToPath(uri));
                        }
                    } else {
                        result.add(uri);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static long getAppWallClickedTime(Context context) {
        return getCollagePrefs(context).getLong("appWallClickedTime", 0);
    }

    /**
     * The key includes the item count, so a 3-item layout uses "TemplateDrawableId_3". Every call
     * is logged at error level.
     */
    public static void setTemplateDrawableId(Context context, int itemCount, int drawableId) {
        Logger.error("Preferences", "setTemplateDrawableId count = " + itemCount + ", id = " + drawableId);
        getCollagePrefs(context).edit().putInt("TemplateDrawableId_" + itemCount, drawableId).apply();
    }

    public static int getTemplateDrawableId(Context context, int itemCount) {
        // When a count has no stored id, LayoutCalculator supplies the default for that count.
        return getCollagePrefs(context).getInt("TemplateDrawableId_" + itemCount, LayoutCalculator.getDefaultTemplateDrawableId(itemCount));
    }

    public static boolean isEnabledShowAnimCircle(Context context) {
        return getCollagePrefs(context).getBoolean("enabledShowAnimCircle", true);
    }

    public static void setEnabledShowAnimCircle(Context context, boolean enabled) {
        getCollagePrefs(context).edit().putBoolean("enabledShowAnimCircle", enabled).apply();
    }

    /**
     * Returns -1 when no position was stored.
     */
    public static int getPatternGradientPosition(Context context) {
        return getCollagePrefs(context).getInt("PatternGradientPosition", -1);
    }

    public static void setTextStyle(Context context, int style) {
        getCollagePrefs(context).edit().putInt("TextStyle", style).apply();
    }

    /**
     * Returns 0 when no first-enter time was stored.
     */
    public static long getFirstEnterTime(Context context) {
        return getCollagePrefs(context).getLong("FirstEnterTime", 0);
    }

    public static void setTargetZoomScale(Context context, float scale) {
        getCollagePrefs(context).edit().putFloat("TargetZoomScale", scale).apply();
    }

    public static float getTargetZoomScale(Context context) {
        // Returns 0.1 until a scale has been stored.
        return getCollagePrefs(context).getFloat("TargetZoomScale", 0.1f);
    }

    public static void setPositionModeBeforeTattoo(Context context, int positionMode) {
        getCollagePrefs(context).edit().putInt("PositionModeBeforeTattoo", positionMode).apply();
    }

    public static int getPositionModeBeforeTattoo(Context context) {
        // Returns 1 when no position mode was saved under this key.
        return getCollagePrefs(context).getInt("PositionModeBeforeTattoo", 1);
    }

    public static boolean isEnableBodyManualNewMark(Context context) {
        return getCollagePrefs(context).getBoolean("EnableBodyManualNewMark", true);
    }

    public static void disableDressUpNewMark(Context context) {
        getCollagePrefs(context).edit().putBoolean("EnableDressUpNewMark", false).apply();
    }

    public static void disableBgNewMark(Context context) {
        getCollagePrefs(context).edit().putBoolean("EnableBgNewMark", false).apply();
    }

    public static void setMaskShapeIndex(Context context, int index) {
        getCollagePrefs(context).edit().putInt("MaskShapeIndex", index).apply();
    }

    public static int getMaskShapeIndex(Context context) {
        return getCollagePrefs(context).getInt("MaskShapeIndex", 0);
    }

    public static void setMaskShapeScale(Context context, float scale) {
        getCollagePrefs(context).edit().putFloat("MaskShapeScale", scale).apply();
    }

    public static float getMaskShapeScale(Context context) {
        return getCollagePrefs(context).getFloat("MaskShapeScale", 1.0f);
    }

    /**
     * Reads the "iab" file, where any key never written counts as enabled.
     */
    public static boolean isFlagEnabled(Context context, String key) {
        return getIabPrefs(context).getBoolean(key, true);
    }

    public static void setFlag(Context context, String key, boolean value) {
        getIabPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static void setTimestamp(Context context, String key, long timestamp) {
        // Appends "Time" to the key, so the key "promo" is stored as "promoTime". This keeps the
        // long value apart from a boolean flag of the same base name in the same "iab" file.
        getIabPrefs(context).edit().putLong(key + "Time", timestamp).apply();
    }

    public static int getLocalStickerPackageVersion(Context context) {
        return getCollagePrefs(context).getInt("LocalStickerPackageVersion", 0);
    }

    public static void setLocalStickerPackageVersion(Context context, int version) {
        getCollagePrefs(context).edit().putInt("LocalStickerPackageVersion", version).apply();
    }

    public static int getRemoteStickerPackageVersion(Context context) {
        // Returns Integer.MAX_VALUE when no remote version is stored, so no stored local version
        // can be greater than it.
        return getCollagePrefs(context).getInt("RemoteStickerPackageVersion", Integer.MAX_VALUE);
    }

    public static void markStorageAccessDenied(Context context) {
        getCollagePrefs(context).edit().putBoolean("HasDeniedStorageAccess", true).apply();
    }

    public static boolean hasDeniedStorageAccess(Context context) {
        return getCollagePrefs(context).getBoolean("HasDeniedStorageAccess", false);
    }

    public static int getMaxTextureSize(Context context) {
        // Returns -1 when no texture size has been recorded.
        return getCollagePrefs(context).getInt("MaxTextureSize", -1);
    }

    public static void setBodyHipMode(Context context, int hipMode) {
        getCollagePrefs(context).edit().putInt("BodyHipMode", hipMode).apply();
    }

    public static boolean isShowRatioNewMark(Context context) {
        return getCollagePrefs(context).getBoolean("ShowRatioNewMark", true);
    }

    public static void setShowRatioNewMark(Context context, boolean show) {
        getCollagePrefs(context).edit().putBoolean("ShowRatioNewMark", show).apply();
    }

    public static void setRatioNewMarkVersion(Context context, int versionCode) {
        getCollagePrefs(context).edit().putInt("RatioNewMarkVersion", versionCode).apply();
    }

    /**
     * The start colour is stored per layout type, for example "BackgroundColorStart_2".
     */
    public static void setBackgroundColorStart(Context context, int color, int layoutType) {
        getCollagePrefs(context).edit().putInt("BackgroundColorStart_" + layoutType, color).apply();
    }

    /**
     * Unlike the start colour, the end colour uses one key shared by all layout types.
     */
    public static void setBackgroundColorEnd(Context context, int color) {
        getCollagePrefs(context).edit().putInt("BackgroundColorEnd", color).apply();
    }

    public static void setBackgroundGradientType(Context context, int gradientType) {
        getCollagePrefs(context).edit().putInt("BackgroundGradientType", gradientType).apply();
    }

    /**
     * A null uri is ignored, like setBgPatternUri.
     */
    public static void setBackgroundUri(Context context, Uri uri) {
        if (uri != null) {
            getCollagePrefs(context).edit().putString("BackgroundUri", uri.toString()).apply();
        }
    }
}
