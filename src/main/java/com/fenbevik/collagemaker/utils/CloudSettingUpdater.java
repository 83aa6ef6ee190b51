/*
 * Parses the JSON string held in the inherited content field and copies the recognized keys into
 * an editor. Keys absent from the JSON are left untouched. List-valued keys are parsed as arrays,
 * deduplicated through a HashSet and stored as one string by CollectionUtils.joinToString. Two
 * keys, logServerUseCamerasIdeasHost and collectLogDeviceList, also write other preference stores
 * right away. A parse error on any key aborts the rest of run, and because this editor is first
 * committed only after all the keys, none of its queued edits are written.
 */
package com.fenbevik.collagemaker.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

import com.fenbevik.baseutils.logging.CollectionUtils;
import com.fenbevik.baseutils.logging.LogConfig;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.appdata.VideoServicePrefs;

// Stores the downloaded cloud settings in the "cloudsetting" preferences.
final class CloudSettingUpdater extends CloudSettingLoader.Callback {
    final Context context;

    CloudSettingUpdater(Context context) {
        super();
        this.context = context;
    }

    public final void run() {
        try {
            // A content string that is not a JSON object throws here, and nothing is stored.
            JSONObject jSONData = new JSONObject(this.content);
            SharedPreferences.Editor editor = this.context.getSharedPreferences("cloudsetting", 0).edit();
            if (jSONData.has("updateFrequency")) {
                editor.putInt("updateFrequency", jSONData.getInt("updateFrequency"));
            }
            if (jSONData.has("enableFBAd")) {
                editor.putBoolean("enableFBAd", Boolean.valueOf(jSONData.getBoolean("enableFBAd")));
            }
            if (jSONData.has("logServerUseCamerasIdeasHost")) {
                Boolean enable = Boolean.valueOf(jSONData.getBoolean("logServerUseCamerasIdeasHost"));
                editor.putBoolean("logServerUseCamerasIdeasHost", enable);
                // The collage-preferences copy is applied at once, so it persists even when a
                // later key fails and the cloudsetting edits are lost.
                AppPreferences.getCollagePrefs(this.context).edit()
                        .putBoolean("logServerUseCamerasIdeasHost", enable.booleanValue()).apply();
            }
            if (jSONData.has("disabledFBCountryList")) {
                // getString turns a nested array into its JSON text, so both an inline array and
                // an array encoded as a string parse here. The HashSet collapses duplicates:
                // ["a","a","b"] stores two entries, in HashSet order rather than server order.
                JSONArray blackArray = new JSONArray(jSONData.getString("disabledFBCountryList"));
                HashSet<String> black = new HashSet<>();
                for (int i = 0; i < blackArray.length(); i++) {
                    black.add(blackArray.getString(i));
                }
                editor.putString("disabledFBCountryList", CollectionUtils.joinToString(black));
            }
            if (jSONData.has("mpeg4DeviceList")) {
                JSONArray blackArray = new JSONArray(jSONData.getString("mpeg4DeviceList"));
                HashSet<String> black = new HashSet<>();
                for (int i = 0; i < blackArray.length(); i++) {
                    black.add(blackArray.getString(i));
                }
                editor.putString("mpeg4DeviceList", CollectionUtils.joinToString(black));
            }
			
            if (jSONData.has("imageFilterBlackList")) {
                JSONArray blackArray = new JSONArray(jSONData.getString("imageFilterBlackList"));
                HashSet<String> black = new HashSet<>();
                for (int i = 0; i < blackArray.length(); i++) {
                    black.add(blackArray.getString(i));
                }
                editor.putString("imageFilterBlackList", CollectionUtils.joinToString(black));
            }
            if (jSONData.has("imageFilterWhiteList")) {
                JSONArray blackArray = new JSONArray(jSONData.getString("imageFilterWhiteList"));
                HashSet<String> black = new HashSet<>();
                for (int i = 0; i < blackArray.length(); i++) {
                    black.add(blackArray.getString(i));
                }
                editor.putString("imageFilterWhiteList", CollectionUtils.joinToString(black));
            }
			
            if (jSONData.has("videoBlackList")) {
                JSONArray blackArray = new JSONArray(jSONData.getString("videoBlackList"));
                HashSet<String> black = new HashSet<>();
                for (int i = 0; i < blackArray.length(); i++) {
                    black.add(blackArray.getString(i));
                }
                editor.putString("videoBlackList", CollectionUtils.joinToString(black));
            }
            if (jSONData.has("collectLogDeviceList")) {
                JSONArray blackArray = new JSONArray(jSONData.getString("collectLogDeviceList"));
                HashSet<String> black = new HashSet<>();
                for (int i = 0; i < blackArray.length(); i++) {
                    black.add(blackArray.getString(i));
                }
                // Log collection is turned on only when this device's Build.MODEL is an exact
                // member of the list, and turned off otherwise. The video-service copy is updated
                // only when LogConfig is enabled.
                AppPreferences.setLogCollection(this.context, black.contains(Build.MODEL));
                if (LogConfig.isEnabled()) {
                    VideoServicePrefs.setCollectLog(this.context, black.contains(Build.MODEL));
                }
                editor.putString("collectLogDeviceList", CollectionUtils.joinToString(black));
            }
            if (jSONData.has("blurFixDeviceList")) {
                JSONArray blackArray = new JSONArray(jSONData.getString("blurFixDeviceList"));
                HashSet<String> black = new HashSet<>();
                for (int i = 0; i < blackArray.length(); i++) {
                    black.add(blackArray.getString(i));
                }
                editor.putString("blurFixDeviceList", CollectionUtils.joinToString(black));
            }
            if (jSONData.has("minVersionToSendLog")) {
                editor.putInt("minVersionToSendLog", jSONData.getInt("minVersionToSendLog"));
            }
            if (jSONData.has("showAppWallEntrance")) {
                editor.putBoolean("showAppWallEntrance", jSONData.getBoolean("showAppWallEntrance"));
            }
            if (jSONData.has("enableFanNativeInResultPage")) {
                editor.putBoolean("enableFanNativeInResultPage", jSONData.getBoolean("enableFanNativeInResultPage"));
            }
            // Records when this parse finished, stored together with the keys above.
            editor.putLong("lastLoadTime", System.currentTimeMillis());
            // The same editor is reused for three commits, each written synchronously. update and
            // videoAdPosition are stored even when absent from the JSON, as "" and 0.
            editor.commit();
			
            editor.putString("update", jSONData.optString("update", ""));
            editor.commit();
			
            editor.putInt("videoAdPosition", jSONData.optInt("videoAdPosition", 0));
            editor.commit();
			
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
