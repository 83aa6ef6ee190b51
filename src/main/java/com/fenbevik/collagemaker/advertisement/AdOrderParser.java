/*
 * Turns a JSON array of short order tokens into an ordered subset of an AdRequestList, with one
 * parse method per ad format: banner, funny, card, interstitial and video. Each parse method walks
 * the array and maps every token it knows to an adapter name plus an order tag of "h", "r" or "n".
 * It then looks up the first matching entry with findAdEntry. Matches go into a side list and are
 * copied back into the caller's list only after the whole array has been read. The interstitial
 * path first reads its token array from the stored ad config, with built-in defaults.
 */
package com.fenbevik.collagemaker.advertisement;

import android.content.Context;
import android.text.TextUtils;

import com.normevik.admob.AdmobAdapterNames;
import com.normevik.baseadlib.request.AdRequest2;
import com.normevik.baseadlib.request.AdRequestList;
import com.normevik.baseadlib.config.AdConfigHelper;
import com.normevik.fan.FanAdapterNames;
import com.normevik.vk.AdapterClassNames;
import com.normevik.zjad.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rebuilds an AdRequestList so it holds only the entries a JSON order names, in that order. Each
 * method clears and refills the list it was given, so the returned list is the same instance.
 */
public final class AdOrderParser {
    /**
     * The first letter picks AdMob or FAN adapter names, the middle one banner or native banner,
     * and the last one the order tag, with "a-b-l" mapping to tag "n". An empty string returns the
     * list untouched, whereas "[]" empties it. For example, with AdMob banner entries tagged "r"
     * and "h", ["a-b-h","a-b-r"] returns them with "h" first, and any entry that no token selects
     * is dropped.
     */
    public static AdRequestList parseBannerOrder(String jsonString, AdRequestList adEntryList) {
        if (!jsonString.equals("")) {
            try {
                JSONArray jAryOrder = new JSONArray(jsonString);
                ArrayList<AdRequest2> orderInternal = new ArrayList<>();
                // findAdEntry always returns the first fit, so a repeated token such as
                // ["a-b-h","a-b-h"] puts the same entry object into the result twice.
                for (int i = 0; i < jAryOrder.length(); ++i) {
                    AdRequest2 adToAdd = null;
                    switch (jAryOrder.getString(i)) {
                        case "alt":
                            adToAdd = findAdEntry(null, "n", adEntryList);
                            break;
                        case "du":
                            adToAdd = findAdEntry(null, "n", adEntryList);
                            break;
                        case "vk":
                            adToAdd = findAdEntry(AdapterClassNames.nativeBannerAdapterName, "n", adEntryList);
                            break;
                        case "s":
                            adToAdd = findAdEntry(AppUtils.fallbackAdViewClassName, "n", adEntryList);
                            break;
                        case "a-b-h":
                            adToAdd = findAdEntry(AdmobAdapterNames.BANNER, "h", adEntryList);
                            break;
                        case "a-b-l":
                            adToAdd = findAdEntry(AdmobAdapterNames.BANNER, "n", adEntryList);
                            break;
                        case "a-b-r":
                            adToAdd = findAdEntry(AdmobAdapterNames.BANNER, "r", adEntryList);
                            break;
                        case "a-n-h":
                            adToAdd = findAdEntry(AdmobAdapterNames.NATIVE_BANNER, "h", adEntryList);
                            break;
                        case "a-n-r":
                            adToAdd = findAdEntry(AdmobAdapterNames.NATIVE_BANNER, "r", adEntryList);
                            break;
                        case "f-b-h":
                            adToAdd = findAdEntry(FanAdapterNames.BANNER, "h", adEntryList);
                            break;
                        case "f-b-r":
                            adToAdd = findAdEntry(FanAdapterNames.BANNER, "r", adEntryList);
                            break;
                        case "f-n-h":
                            adToAdd = findAdEntry(FanAdapterNames.NATIVE_BANNER, "h", adEntryList);
                            break;
                        case "f-n-r":
                            adToAdd = findAdEntry(FanAdapterNames.NATIVE_BANNER, "r", adEntryList);
                            break;
                    }
                    if (adToAdd != null) {
                        orderInternal.add(adToAdd);
                    }

                }
                // The clear comes after the loop, so a JSONException from the array constructor or
                // getString skips it and the list is returned exactly as passed in.
                adEntryList.clear();
                adEntryList.addAll(orderInternal);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return adEntryList;
    }

    /**
     * Funny tokens use the full native adapters rather than native banner, and "a-n-l" selects the
     * AdMob native entry tagged "n". Null input returns the list unchanged. Example: given entries
     * AdMob "h", FAN "h" and AdMob "n", the array ["a-n-l","a-n-h"] yields AdMob "n" then AdMob
     * "h", and the FAN entry is dropped.
     */
    public static AdRequestList parseFunnyOrder(String jsonString, AdRequestList adEntryList) {
        if (jsonString != null && !jsonString.equals("")) {
            try {
                JSONArray jAryOrder = new JSONArray(jsonString);
                ArrayList<AdRequest2> orderInternal = new ArrayList<>();
                for (int i = 0; i < jAryOrder.length(); ++i) {
                    AdRequest2 adToAdd = null;
                    switch (jAryOrder.getString(i)) {
                        case "vk":
                            adToAdd = findAdEntry(AdapterClassNames.nativeCardAdapterName, "n", adEntryList);
                            break;
                        case "s":
                            adToAdd = findAdEntry(AppUtils.bitmapAdViewClassName, "n", adEntryList);
                            break;
                        case "a-n-h":
                            adToAdd = findAdEntry(AdmobAdapterNames.NATIVE, "h", adEntryList);
                            break;
                        case "a-n-l":
                            adToAdd = findAdEntry(AdmobAdapterNames.NATIVE, "n", adEntryList);
                            break;
                        case "a-n-r":
                            adToAdd = findAdEntry(AdmobAdapterNames.NATIVE, "r", adEntryList);
                            break;
                        case "f-n-h":
                            adToAdd = findAdEntry(FanAdapterNames.NATIVE, "h", adEntryList);
                            break;
                        case "f-n-r":
                            adToAdd = findAdEntry(FanAdapterNames.NATIVE, "r", adEntryList);
                            break;
                    }
                    if (adToAdd != null) {
                        orderInternal.add(adToAdd);
                    }
                }
                adEntryList.clear();
                adEntryList.addAll(orderInternal);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return adEntryList;
    }

    /**
     * Card tokens match the funny ones, except that "a-n-l" is not accepted while "alt" and "du"
     * are. "vk" and "s" point at the same card and bitmap class names as in the funny order, and
     * null input returns the list unchanged.
     */
    public static AdRequestList parseCardOrder(String jsonString, AdRequestList adEntryList) {
        if (jsonString != null && !jsonString.equals("")) {
            try {
                JSONArray jAryOrder = new JSONArray(jsonString);
                ArrayList<AdRequest2> orderInternal = new ArrayList<>();
                for (int i = 0; i < jAryOrder.length(); ++i) {
                    AdRequest2 adToAdd = null;
                    switch (jAryOrder.getString(i)) {
                        case "alt":
                            adToAdd = findAdEntry(null, "n", adEntryList);
                            break;
                        case "du":
                            adToAdd = findAdEntry(null, "n", adEntryList);
                            break;
                        case "vk":
                            adToAdd = findAdEntry(AdapterClassNames.nativeCardAdapterName, "n", adEntryList);
                            break;
                        case "s":
                            adToAdd = findAdEntry(AppUtils.bitmapAdViewClassName, "n", adEntryList);
                            break;
                        case "a-n-h":
                            adToAdd = findAdEntry(AdmobAdapterNames.NATIVE, "h", adEntryList);
                            break;
                        case "a-n-r":
                            adToAdd = findAdEntry(AdmobAdapterNames.NATIVE, "r", adEntryList);
                            break;
                        case "f-n-h":
                            adToAdd = findAdEntry(FanAdapterNames.NATIVE, "h", adEntryList);
                            break;
                        case "f-n-r":
                            adToAdd = findAdEntry(FanAdapterNames.NATIVE, "r", adEntryList);
                            break;
                    }
                    if (adToAdd != null) {
                        orderInternal.add(adToAdd);
                    }
                }
                adEntryList.clear();
                adEntryList.addAll(orderInternal);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return adEntryList;
    }

    /**
     * Reads the token array for the finished-video or result case, then parses it against the
     * list. Both steps use the same flag, so the entries the caller added must belong to that case
     * for the tokens to find them.
     */
    public static AdRequestList loadInterstitialOrder(Context context, AdRequestList adEntryList, boolean isVideoFinished) {
        String jsonString = readInterstitialConfig(context, isVideoFinished);
        return parseInterstitialOrder(jsonString, adEntryList);
    }

    /**
     * Uses "order_interstitial_unlock" after a finished video and "order_interstitial_result"
     * otherwise, moving to "AD_INTERSTITIAL" when that key is absent. A found value is returned as
     * a string without checking that it is an array; if it does not parse, parseInterstitialOrder
     * leaves the list unchanged. An empty config, a config missing both keys or one that is not a
     * JSON object gets the built-in default for the case.
     */
    private static String readInterstitialConfig(Context context, boolean isVideoEnded) {
        String jsonString = AdConfigHelper.getAdConfigJson(context);
        String ordersString;

        try {
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject rootObject = new JSONObject(jsonString);
                String orderInterstitial;
                if (isVideoEnded) {
                    orderInterstitial = "order_interstitial_unlock";
                } else {
                    orderInterstitial = "order_interstitial_result";
                }

                // fall back to the generic interstitial order
                if (!rootObject.has(orderInterstitial)) {
                    orderInterstitial = "AD_INTERSTITIAL";
                }
                // Checked again because the fallback key can be missing too, in which case control
                // drops through to the default below.
                if (rootObject.has(orderInterstitial)) {
                    return rootObject.getString(orderInterstitial);
                }
            }

            // Defaults: a single AdMob "r" token after a video; otherwise FAN "h", AdMob "h", "du"
            // and AdMob "r", in that order.
            ordersString = isVideoEnded ? "[\"a-i-r\"]" : "[\"f-i-h\",\"a-i-h\",\"du\",\"a-i-r\"]";
        } catch (Exception e) {
            e.printStackTrace();
            // Same defaults as above, so an unparsable config behaves like a missing one.
            ordersString = isVideoEnded ? "[\"a-i-r\"]" : "[\"f-i-h\",\"a-i-h\",\"du\",\"a-i-r\"]";
        }
        return ordersString;
    }

    /**
     * Same token walk as the other parsers, written as an if-else chain. "a-i-l" and "f-i-l" map
     * to tag "n", and "vk" maps to the interstitial adapter name. For example, with entries FAN
     * "h", AdMob "h" and AdMob "r", the default result order keeps FAN "h", AdMob "h" and AdMob
     * "r" in that sequence.
     */
    private static AdRequestList parseInterstitialOrder(String jsonString, AdRequestList adEntryList) {
        if (jsonString != null && !jsonString.equals("")) {
            try {
                JSONArray orderJsonArray = new JSONArray(jsonString);
                ArrayList<AdRequest2> orderInternal = new ArrayList<>();
                for (int i = 0; i < orderJsonArray.length(); ++i) {
                    String order = orderJsonArray.getString(i);
                    AdRequest2 adToAdd = null;

                    if (order.equals("a-i-h")) {
                        adToAdd = findAdEntry(AdmobAdapterNames.INTERSTITIAL, "h", adEntryList);
                    } else if (order.equals("a-i-r")) {
                        adToAdd = findAdEntry(AdmobAdapterNames.INTERSTITIAL, "r", adEntryList);
                    } else if (order.equals("f-i-h")) {
                        adToAdd = findAdEntry(FanAdapterNames.INTERSTITIAL, "h", adEntryList);
                    } else if (order.equals("f-i-r")) {
                        adToAdd = findAdEntry(FanAdapterNames.INTERSTITIAL, "r", adEntryList);
                    } else if (order.equals("vk")) {
                        adToAdd = findAdEntry(AdapterClassNames.interstitialAdapterName, "n", adEntryList);
                    } else if (order.equals("du")) {
                        adToAdd = findAdEntry(null, "n", adEntryList);
                    }else if (order.equals("a-i-l")){
                        adToAdd = findAdEntry(AdmobAdapterNames.INTERSTITIAL, "n", adEntryList);
                    }else if (order.equals("f-i-l")){
                        adToAdd = findAdEntry(FanAdapterNames.INTERSTITIAL, "n", adEntryList);
                    }

                    if (adToAdd != null) {
                        orderInternal.add(adToAdd);
                    }
                }
                adEntryList.clear();
                adEntryList.addAll(orderInternal);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return adEntryList;
    }

    /**
     * Video tokens cover AdMob "h" and "r", FAN "r" and "vk" only. Like every parser here, a token
     * whose entry was never added contributes nothing rather than failing.
     */
    public static AdRequestList parseVideoOrder(String jsonString, AdRequestList adEntryList) {
        if (jsonString != null && !jsonString.equals("")) {
            try {
                JSONArray jAryOrder = new JSONArray(jsonString);
                ArrayList<AdRequest2> orderInternal = new ArrayList<>();
                for (int i = 0; i < jAryOrder.length(); ++i) {
                    AdRequest2 adToAdd = null;
                    switch (jAryOrder.getString(i)) {
                        case "a-v-h":
                            adToAdd = findAdEntry(AdmobAdapterNames.VIDEO, "h", adEntryList);
                            break;
                        case "a-v-r":
                            adToAdd = findAdEntry(AdmobAdapterNames.VIDEO, "r", adEntryList);
                            break;
                        case "f-v-r":
                            adToAdd = findAdEntry(FanAdapterNames.VIDEO, "r", adEntryList);
                            break;
                        case "vk":
                            adToAdd = findAdEntry(AdapterClassNames.otherAdapterName, "n", adEntryList);
                            break;
                    }
                    if (adToAdd != null) {
                        orderInternal.add(adToAdd);
                    }

                }
                adEntryList.clear();
                adEntryList.addAll(orderInternal);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return adEntryList;
    }

    /**
     * Returns the first entry whose class name equals adapterName and whose order tag agrees with
     * bannerSize, meaning both empty or both non-empty and equal. So tag "h" never matches an
     * entry with an empty tag, and an empty bannerSize matches only untagged entries. The scan
     * runs in list order, so with two AdMob banner "h" entries only the earlier one can be chosen.
     * Returns null when nothing fits, and callers skip null.
     */
    private static AdRequest2 findAdEntry(String adapterName, String bannerSize, AdRequestList adEntryList) {
        for (AdRequest2 adEntry : adEntryList) {
            if (adEntry.getClassName().equals(adapterName) &&
                    ((TextUtils.isEmpty(bannerSize) && TextUtils.isEmpty(adEntry.getOrder()))
                            || (!TextUtils.isEmpty(bannerSize) && !TextUtils.isEmpty(adEntry.getOrder()) && bannerSize.equals(adEntry.getOrder())))) {
                return adEntry;
            }
        }
        return null;
    }
}
