/*
 * Builds the candidate ad entries for each placement (interstitial, funny, card, banner and video)
 * with their unit ids and layout extras. It then hands the list to AdOrderParser, so only the
 * entries named by that placement's order survive, in that order. Order arrays come from
 * AdConfigHelper with a built-in default, except for banners, whose order is fixed in code. Each
 * method may add entries to the caller's list and returns that same list, reordered by the parser
 * except for card type 1.
 */
package com.fenbevik.collagemaker.advertisement;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.bodyeditor.slimbody.perfect.R;
import com.normevik.admob.AdmobAdapterNames;
import com.normevik.baseadlib.request.AdRequest2;
import com.normevik.baseadlib.request.AdRequestList;
import com.normevik.baseadlib.request.AdConfig;
import com.normevik.baseadlib.config.AdConfigHelper;
import com.normevik.fan.FanAdapterNames;
import com.normevik.zjad.AppUtils;
import com.fenbevik.baseutils.util.DimenUtil;
import com.fenbevik.collagemaker.utils.DeviceUtils2;

import java.util.ArrayList;

public final class AdPlacementProvider {
    private static AdOrderParser adParser;
    private static int index = -1;

    /**
     * Created on first use and then shared. The parser keeps no state and its methods are static,
     * so the instance only serves as the call target.
     */
    private static AdOrderParser getParser() {
        if (adParser == null) {
            adParser = new AdOrderParser();
        }

        return adParser;
    }

    /**
     * After a finished video only AdMob "r" is added, matching the one-token default ["a-i-r"].
     * Otherwise the default order keeps FAN "h", AdMob "h" and AdMob "r" in that sequence. Entries
     * the caller already put in the list survive only if the order names them.
     */
    public static AdRequestList addInterstitialAds(Context context, AdRequestList adEntryList, boolean isVideoEnded) {
        if(isVideoEnded){
            adEntryList.add(new AdRequest2(AdmobAdapterNames.INTERSTITIAL, "r", new AdConfig("YOUR_ADMOB_AD_UNIT_ID")));
        }else{
            adEntryList.add(new AdRequest2(FanAdapterNames.INTERSTITIAL, "h", new AdConfig("YOUR_FAN_INTERSTITIAL_PLACEMENT_ID"))); // fb interstitial h
            adEntryList.add(new AdRequest2(AdmobAdapterNames.INTERSTITIAL, "h", new AdConfig("YOUR_ADMOB_AD_UNIT_ID"))); // admob interstitial h
            adEntryList.add(new AdRequest2(AdmobAdapterNames.INTERSTITIAL, "r", new AdConfig("YOUR_ADMOB_AD_UNIT_ID"))); // admob interstitial r
            // The extras bundle gets a list of three integers under "ids", next to the single id
            // passed to the constructor.
            AdConfig zj_interstitial = new AdConfig("151126");
            ArrayList<Integer> list = new ArrayList<>();
            list.add(Integer.valueOf("151126"));
            list.add(Integer.valueOf("151125"));
            list.add(Integer.valueOf("151124"));
            Bundle b = zj_interstitial.getExtras();
            b.putIntegerArrayList("ids", list);
            // This entry's adapter name is its bundle key "ids", and no order token looks up this
            // value, so the parser always drops this entry.
            adEntryList.add(new AdRequest2("ids", "n", zj_interstitial));
        }
        AdOrderParser adOrderParser = getParser();
        return adOrderParser.loadInterstitialOrder(context, adEntryList, isVideoEnded);
    }

    /**
     * With the default ["a-n-h","f-n-h","a-n-l"] the result is AdMob "h", FAN "h", then AdMob "n",
     * because "a-n-l" maps to tag "n". A stored "order_funny" value replaces that default.
     */
    public static AdRequestList addFunnyAds(Context context, AdRequestList adEntryList) {
        adEntryList.add(new AdRequest2(FanAdapterNames.NATIVE, "h", new AdConfig("YOUR_FAN_NATIVE_PLACEMENT_ID")));  // fan -n -h
        AdConfig admobNativeH = new AdConfig("YOUR_ADMOB_AD_UNIT_ID");
        adEntryList.add(new AdRequest2(AdmobAdapterNames.NATIVE, "h", admobNativeH));  // admob n h
        AdConfig admobNativeN = new AdConfig("YOUR_ADMOB_AD_UNIT_ID");
        adEntryList.add(new AdRequest2(AdmobAdapterNames.NATIVE, "n", admobNativeN));  // admob n
        AdOrderParser adParser = getParser();
        return adParser.parseFunnyOrder(AdConfigHelper.getOrderConfig(context, "order_funny", "[\"a-n-h\",\"f-n-h\",\"a-n-l\"]"), adEntryList);
    }

    /**
     * Type 1 adds only the bitmap view entry and returns without reordering. Types 2 and 3 add
     * AdMob "h", AdMob "r" and FAN "h" with the home card layout. Type 4 adds the same three
     * without a layout, plus a FAN native entry tagged "n" on API 16 and up. Any other type adds
     * nothing but still runs the home order over the list as given.
     */
    public static AdRequestList addCardAds(Context context, AdRequestList adEntryList, int cardType) {
        switch (cardType) {
            case 1:
                adEntryList.add(new AdRequest2(AppUtils.bitmapAdViewClassName, "n", new AdConfig("")));
                return adEntryList;

            case 2:
            case 3:
                AdConfig admobCardH = new AdConfig("YOUR_ADMOB_AD_UNIT_ID");
                admobCardH.getExtras().putInt("layout_id", R.layout.native_card_ad_home_layout);
                adEntryList.add(new AdRequest2(AdmobAdapterNames.NATIVE, "h", admobCardH));

                AdConfig admobRecentCard = new AdConfig("YOUR_ADMOB_AD_UNIT_ID");
                admobRecentCard.getExtras().putInt("layout_id", R.layout.native_card_ad_home_layout);
                adEntryList.add(new AdRequest2(AdmobAdapterNames.NATIVE, "r", admobRecentCard));

                AdConfig facebookCardH = new AdConfig("YOUR_FAN_CARD_HOME_PLACEMENT_ID");
                facebookCardH.getExtras().putInt("layout_id", R.layout.native_card_ad_home_layout);
                adEntryList.add(new AdRequest2(FanAdapterNames.NATIVE, "h", facebookCardH));
                break;

            case 4:
                AdConfig admobCardR = new AdConfig("YOUR_ADMOB_AD_UNIT_ID");
                adEntryList.add(new AdRequest2(AdmobAdapterNames.NATIVE, "h", admobCardR));

                AdConfig admobRecentCardR = new AdConfig("YOUR_ADMOB_AD_UNIT_ID");
                adEntryList.add(new AdRequest2(AdmobAdapterNames.NATIVE, "r", admobRecentCardR));

                AdConfig facebookCardR = new AdConfig("YOUR_FAN_CARD_RESULT_PLACEMENT_ID");
                adEntryList.add(new AdRequest2(FanAdapterNames.NATIVE, "h", facebookCardR));

                if (Build.VERSION.SDK_INT >= 16) {
                    AdConfig flurryCard = new AdConfig("YOUR_FAN_CARD_RESULT_SECONDARY_PLACEMENT_ID");
                    adEntryList.add(new AdRequest2(FanAdapterNames.NATIVE, "n", flurryCard));
                }
                break;
        }

        AdOrderParser adParser = getParser();
        String json;

        // Type 4 reads "order_card_result" and every other type reads "order_card_home". With the
        // home default the result is AdMob "h", FAN "h", then AdMob "r".
        json = AdConfigHelper.getOrderConfig(context, (cardType == 4) ? "order_card_result" : "order_card_home",
                (cardType == 4) ? "[\"a-n-h\",\"f-n-h\",\"a-n-r\",\"alt\"]"
                        : "[\"a-n-h\",\"f-n-h\",\"a-n-r\"]");

        return adParser.parseCardOrder(json, adEntryList);
    }

    /**
     * The banner order is fixed in code, so neither a context nor stored config is used. When all
     * are present, the default array keeps AdMob banner "h", AdMob native banner "h", FAN banner
     * "h", FAN native banner "h" and AdMob banner "r", in that order.
     */
    public static AdRequestList addBannerAds(AdRequestList adEntryList, boolean isResultActivity) {
        if (isResultActivity) {
            AdConfig sBannerN_C = new AdConfig("");
            sBannerN_C.getExtras().putInt("layout_id",
                    R.layout.native_admob_banner_custom);
            adEntryList.add(new AdRequest2(AppUtils.fallbackAdViewClassName, "n", sBannerN_C));
        }

        AdConfig adMobBannerN = new AdConfig("YOUR_ADMOB_AD_UNIT_ID");
        adMobBannerN.getExtras().putInt("layout_id",
                R.layout.native_admob_banner_custom);
        adEntryList.add(new AdRequest2(AdmobAdapterNames.NATIVE_BANNER, "h", adMobBannerN));

        AdConfig adMobBannerR = new AdConfig("YOUR_ADMOB_AD_UNIT_ID");
        adEntryList.add(new AdRequest2(AdmobAdapterNames.BANNER, "r", adMobBannerR));

        AdConfig adMobBannerH = new AdConfig("YOUR_ADMOB_AD_UNIT_ID");
        adEntryList.add(new AdRequest2(AdmobAdapterNames.BANNER, "h", adMobBannerH));

        AdConfig facebookBannerH = new AdConfig("YOUR_FAN_NATIVE_BANNER_PLACEMENT_ID");
        facebookBannerH.getExtras().putInt("layout_id",
                R.layout.native_banner_with_cta_for_facebook);
        adEntryList.add(new AdRequest2(FanAdapterNames.NATIVE_BANNER, "h", facebookBannerH));

        AdConfig facebookBannerRH = new AdConfig("YOUR_FAN_BANNER_PLACEMENT_ID");
        adEntryList.add(new AdRequest2(FanAdapterNames.BANNER, "h", facebookBannerRH));

        AdConfig zj_banner = new AdConfig("151124");
        ArrayList<Integer> list0 = new ArrayList<>();
        list0.add(Integer.valueOf("151126"));
        list0.add(Integer.valueOf("151125"));
        list0.add(Integer.valueOf("151124"));
        zj_banner.getExtras().putIntegerArrayList("ids", list0);
        zj_banner.getExtras().putInt("layout_id",
                R.layout.native_admob_banner_custom);
        adEntryList.add(new AdRequest2("layout_id", "n", zj_banner));

        if (Build.VERSION.SDK_INT >= 16) {
            AdConfig flurryBannerN = new AdConfig("YOUR_FAN_BANNER_SECONDARY_PLACEMENT_ID");
            flurryBannerN.getExtras().putInt("layout_id", R.layout.native_admob_banner_custom);
            adEntryList.add(new AdRequest2("layout_id", "n", flurryBannerN));
        }

        final String defaultOrderValue = "[\"a-b-h\",\"a-n-h\",\"f-b-h\",\"f-n-h\",\"a-b-r\",\"du\",\"alt\"]";
        AdOrderParser adParser = getParser();
        return adParser.parseBannerOrder(defaultOrderValue, adEntryList);
    }

    /**
     * AdMob "h" is always added and FAN "r" only by the rate check below. With the default
     * ["a-v-h","f-v-r"], a session that got the FAN entry ends with AdMob then FAN. Otherwise
     * "f-v-r" finds nothing and only AdMob remains.
     */
    public static AdRequestList addVideoAds(Context context, AdRequestList adEntryList) {
        AdConfig adMobVideoH = new AdConfig("YOUR_ADMOB_AD_UNIT_ID");
        adEntryList.add(new AdRequest2(AdmobAdapterNames.VIDEO, "h", adMobVideoH));

        // the FAN video entry is only added for a share of sessions
        int heap = DeviceUtils2.getFanVideoRate(context);
        // randomInt(100) < heap gives about heap% inclusion if randomInt draws 0..99. For
        // example, heap 30 gives about 30%. At 100 or more the entry is always added.
        if (heap >= 100 || DimenUtil.randomInt(100) < heap) {
            AdConfig facebookVideoR = new AdConfig("YOUR_FAN_VIDEO_PLACEMENT_ID");
            adEntryList.add(new AdRequest2(FanAdapterNames.VIDEO, "r", facebookVideoR));
        }

        AdOrderParser adParser = getParser();
        return adParser.parseVideoOrder(AdConfigHelper.getVideoOrderConfig(context, "order_video", "[\"a-v-h\",\"f-v-r\"]"), adEntryList);
    }
}
