/*
 * Helpers for cloud stickers that share one private SharedPreferences file named
 * StickerCloudConfig. The file holds the sticker save directory, which getSavePath fills on first
 * use, and per-sticker JSON that the upgrade runnable writes and getJsonInfo reads back.
 * getStickerDir builds per-sticker folders under that save path and refuses names that would
 * resolve outside it. downloadText fetches a URL body as text and returns an empty string when
 * offline or on a non-200 response.
 */
package com.fenbevik.collagemaker.udpate;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class StickerCloudUtils {
    public static SharedPreferences getPrefs(Context context) {
        SharedPreferences stickerPrefs;
        try {
            // Mode 0 is Context.MODE_PRIVATE.
            stickerPrefs = context.getSharedPreferences("StickerCloudConfig", 0);
        } catch (NullPointerException e) {
            e.printStackTrace();
            stickerPrefs = context.getSharedPreferences("StickerCloudConfig", 0);
        }
        return stickerPrefs;
    }

    public static String getStickerDir(Context context, String stickerName) {
        String savePath = getSavePath(context);
        String dir = savePath + "/" + stickerName;
        // A name such as "../other" resolves outside the save path and is rejected, and
        // getLocalUrls catches this exception and falls back to the remote URL.
        if (!isWithinDir(savePath, dir)) {
            throw new IllegalArgumentException("Invalid sticker name: " + stickerName);
        }
        if (!FileUtils.fileExists(dir)) {
            FileUtils.ensureDir(dir);
        }
        return dir;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. The trailing
     * separator keeps a sibling such as "/data/stickers2" from passing for the base
     * "/data/stickers". Any IOException counts as outside.
     */
    private static boolean isWithinDir(String base, String path) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.equals(basePath) || targetPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    public static String downloadText(Context context, String url) {
        InputStreamReader reader = null;
        InputStream is = null;
        NetworkInfo info =
                ((ConnectivityManager) context.getSystemService("connectivity"))
                        .getActiveNetworkInfo();
        // With no active, connected network nothing is requested and the result is empty.
        if (info == null || !info.isConnected()) {
            return "";
        }
        char[] buffer = new char[1024];
        StringBuilder builder = new StringBuilder();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoInput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.connect();
            // Any status other than 200 leaves the builder empty, so the caller gets "". If
            // reading fails partway through, the text read so far is returned.
            if (200 == conn.getResponseCode()) {
                is = conn.getInputStream();
                // The reader decodes with the platform default charset.
                reader = new InputStreamReader(conn.getInputStream());
                while (true) {
                    int len = reader.read(buffer);
                    if (len <= 0) {
                        break;
                    }
                    builder.append(buffer, 0, len);
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // the connection is released whether or not an error occurred
            if (conn != null) {
                conn.disconnect();
            }
        }
        return builder.toString();
    }

    public static void saveSavePath(Context context, String dir) {
        if (!TextUtils.isEmpty(dir)) {
            getPrefs(context).edit().putString("KEY_STICKER_CLOUD_SAVE_PATH", dir).apply();
        }
    }

    /**
     * When nothing is stored yet, the directory from AppUtils2 is saved so that later calls return
     * the same path.
     */
    public static String getSavePath(Context context) {
        String dir = getPrefs(context).getString("KEY_STICKER_CLOUD_SAVE_PATH", "");
        if (TextUtils.isEmpty(dir)) {
            dir = AppUtils2.getStickerDir(context);
            saveSavePath(context, dir);
        }
        return dir;
    }

    /**
     * Returns the JSON stored under name + "_JSONInfo", or "" if none was saved.
     */
    public static String getJsonInfo(Context context, String name) {
        return getPrefs(context).getString(name + "_JSONInfo", "");
    }
}
