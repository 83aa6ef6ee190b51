package com.fenbevik.collagemaker.advertisement;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.bodyeditor.slimbody.perfect.R;
import com.normevik.admob.AdmobAdapterNames;
import com.normevik.baseadlib.model.AdEntry;
import com.normevik.baseadlib.model.AdEntryList;
import com.normevik.baseadlib.model.AdParams;
import com.normevik.baseadlib.config.AdConfigHelper;
import com.normevik.fan.FanAdapterNames;
import com.normevik.zjad.ZjAdAdapterNames;
import com.fenbevik.baseutils.util.DimenUtil;
import com.fenbevik.collagemaker.utils.DeviceUtils2;

import java.util.ArrayList;

/**
 * Builds the candidate ad entries for each placement, then reorders or filters them with
 * AdOrderParser using a config-driven or default order.
 */
public final class AdPlacementProvider {
    private static AdOrderParser adParser;
    private static int index = -1;

    /**
     * Lazily creates one shared parser. All parser methods are static, so this instance only
     * serves as the call target.
     */
    private static AdOrderParser getParser() {
        if (adParser == null) {
            adParser = new AdOrderParser();
        }

        return adParser;
    }

    /**
     * Appends interstitial candidates to the caller's list, then keeps only those named by the
     * configured order for the same isVideoEnded flag. The default order for that flag refers to
     * exactly these entries.
     */
    public static AdEntryList addInterstitialAds(Context context, AdEntryList adEntryList, boolean isVideoEnded) {
        if(isVideoEnded){
            adEntryList.add(new AdEntry(AdmobAdapterNames.INTERSTITIAL, "r", new AdParams("YOUR_ADMOB_AD_UNIT_ID")));
        }else{
            adEntryList.add(new AdEntry(FanAdapterNames.INTERSTITIAL, "h", new AdParams("YOUR_FAN_INTERSTITIAL_PLACEMENT_ID"))); // fb interstitial h
            adEntryList.add(new AdEntry(AdmobAdapterNames.INTERSTITIAL, "h", new AdParams("YOUR_ADMOB_AD_UNIT_ID"))); // admob interstitial h
            adEntryList.add(new AdEntry(AdmobAdapterNames.INTERSTITIAL, "r", new AdParams("YOUR_ADMOB_AD_UNIT_ID"))); // admob interstitial r
            AdParams zj_interstitial = new AdParams("151126");
            ArrayList<Integer> list = new ArrayList<>();
            list.add(Integer.valueOf("151126"));
            list.add(Integer.valueOf("151125"));
            list.add(Integer.valueOf("151124"));
            Bundle b = zj_interstitial.getBundle();
            b.putIntegerArrayList("ids", list);
            // This entry's adapter name is the bundle cast to String, and no order token looks up
            // this value, so the parser always drops this entry.
            adEntryList.add(new AdEntry((String) (Object) b, "n", zj_interstitial));
        }
        AdOrderParser adOrderParser = getParser();
        return adOrderParser.loadInterstitialOrder(context, adEntryList, isVideoEnded);
    }

    public static AdEntryList addFunnyAds(Context context, AdEntryList adEntryList) {
        adEntryList.add(new AdEntry(FanAdapterNames.NATIVE, "h", new AdParams("YOUR_FAN_NATIVE_PLACEMENT_ID")));  // fan -n -h
        AdParams admobNativeH = new AdParams("YOUR_ADMOB_AD_UNIT_ID");
        adEntryList.add(new AdEntry(AdmobAdapterNames.NATIVE, "h", admobNativeH));  // admob n h
        AdParams admobNativeN = new AdParams("YOUR_ADMOB_AD_UNIT_ID");
        adEntryList.add(new AdEntry(AdmobAdapterNames.NATIVE, "n", admobNativeN));  // admob n
        AdOrderParser adParser = getParser();
        // The default order is used when the remote config has no "order_funny" key. "a-n-l" picks
        // the admob entry with mode "n".
        return adParser.parseFunnyOrder(AdConfigHelper.getOrderConfig(context, "order_funny", "[\"a-n-h\",\"f-n-h\",\"a-n-l\"]"), adEntryList);
    }

    /**
     * cardType 1 returns right away with a single entry and no ordering. Types 2 and 3 share home
     * layouts, and type 4 is the result card. Any other value adds nothing, but the home order
     * still applies.
     */
    public static AdEntryList addCardAds(Context context, AdEntryList adEntryList, int cardType) {
        switch (cardType) {
            case 1:
                adEntryList.add(new AdEntry(ZjAdAdapterNames.NATIVE, "n", new AdParams("")));
                return adEntryList;

            case 2:
            case 3:
                AdParams admobCardH = new AdParams("YOUR_ADMOB_AD_UNIT_ID");
                admobCardH.getBundle().putInt("layout_id", R.layout.native_card_ad_home_layout);
                adEntryList.add(new AdEntry(AdmobAdapterNames.NATIVE, "h", admobCardH));

                AdParams admobRecentCard = new AdParams("YOUR_ADMOB_AD_UNIT_ID");
                admobRecentCard.getBundle().putInt("layout_id", R.layout.native_card_ad_home_layout);
                adEntryList.add(new AdEntry(AdmobAdapterNames.NATIVE, "r", admobRecentCard));

                AdParams facebookCardH = new AdParams("YOUR_FAN_CARD_HOME_PLACEMENT_ID");
                facebookCardH.getBundle().putInt("layout_id", R.layout.native_card_ad_home_layout);
                adEntryList.add(new AdEntry(FanAdapterNames.NATIVE, "h", facebookCardH));
                break;

            case 4:
                AdParams admobCardR = new AdParams("YOUR_ADMOB_AD_UNIT_ID");
                adEntryList.add(new AdEntry(AdmobAdapterNames.NATIVE, "h", admobCardR));

                AdParams admobRecentCardR = new AdParams("YOUR_ADMOB_AD_UNIT_ID");
                adEntryList.add(new AdEntry(AdmobAdapterNames.NATIVE, "r", admobRecentCardR));

                AdParams facebookCardR = new AdParams("YOUR_FAN_CARD_RESULT_PLACEMENT_ID");
                adEntryList.add(new AdEntry(FanAdapterNames.NATIVE, "h", facebookCardR));

                if (Build.VERSION.SDK_INT >= 16) {
                    AdParams flurryCard = new AdParams("YOUR_FAN_CARD_RESULT_SECONDARY_PLACEMENT_ID");
                    // Mode "n" has no card token, so parseCardOrder never keeps this entry.
                    adEntryList.add(new AdEntry(FanAdapterNames.NATIVE, "n", flurryCard));
                }
                break;
        }

        AdOrderParser adParser = getParser();
        String json;

        // Card type 4 reads the result order. Every other type reaches here with the home order
        // and its own default.
        json = AdConfigHelper.getOrderConfig(context, (cardType == 4) ? "order_card_result" : "order_card_home",
                (cardType == 4) ? "[\"a-n-h\",\"f-n-h\",\"a-n-r\",\"alt\"]"
                        : "[\"a-n-h\",\"f-n-h\",\"a-n-r\"]");

        return adParser.parseCardOrder(json, adEntryList);
    }

    public static AdEntryList addBannerAds(AdEntryList adEntryList, boolean isResultActivity) {
        if (isResultActivity) {
            AdParams sBannerN_C = new AdParams("");
            sBannerN_C.getBundle().putInt("layout_id",
                    R.layout.native_admob_banner_custom);
            adEntryList.add(new AdEntry(ZjAdAdapterNames.BANNER, "n", sBannerN_C));
        }

        AdParams adMobBannerN = new AdParams("YOUR_ADMOB_AD_UNIT_ID");
        adMobBannerN.getBundle().putInt("layout_id",
                R.layout.native_admob_banner_custom);
        adEntryList.add(new AdEntry(AdmobAdapterNames.NATIVE_BANNER, "h", adMobBannerN));

        AdParams adMobBannerR = new AdParams("YOUR_ADMOB_AD_UNIT_ID");
        adEntryList.add(new AdEntry(AdmobAdapterNames.BANNER, "r", adMobBannerR));

        AdParams adMobBannerH = new AdParams("YOUR_ADMOB_AD_UNIT_ID");
        adEntryList.add(new AdEntry(AdmobAdapterNames.BANNER, "h", adMobBannerH));

        AdParams facebookBannerH = new AdParams("YOUR_FAN_NATIVE_BANNER_PLACEMENT_ID");
        facebookBannerH.getBundle().putInt("layout_id",
                R.layout.native_banner_with_cta_for_facebook);
        adEntryList.add(new AdEntry(FanAdapterNames.NATIVE_BANNER, "h", facebookBannerH));

        AdParams facebookBannerRH = new AdParams("YOUR_FAN_BANNER_PLACEMENT_ID");
        adEntryList.add(new AdEntry(FanAdapterNames.BANNER, "h", facebookBannerRH));

        AdParams zj_banner = new AdParams("151124");
        ArrayList<Integer> list0 = new ArrayList<>();
        list0.add(Integer.valueOf("151126"));
        list0.add(Integer.valueOf("151125"));
        list0.add(Integer.valueOf("151124"));
        zj_banner.getBundle().putIntegerArrayList("ids", list0);
        zj_banner.getBundle().putInt("layout_id",
                R.layout.native_admob_banner_custom);
        // Entries named "layout_id" match no order token, so parseBannerOrder removes them. The
        // same applies to the one below.
        adEntryList.add(new AdEntry("layout_id", "n", zj_banner));

        if (Build.VERSION.SDK_INT >= 16) {
            AdParams flurryBannerN = new AdParams("YOUR_FAN_BANNER_SECONDARY_PLACEMENT_ID");
            flurryBannerN.getBundle().putInt("layout_id", R.layout.native_admob_banner_custom);
            adEntryList.add(new AdEntry("layout_id", "n", flurryBannerN));
        }

        // A fixed order with no config lookup. With it, only the admob and FAN h-entries and the
        // admob "r" banner survive. The zj banner added for result screens is dropped, because the
        // default has no "s" token.
        final String defaultOrderValue = "[\"a-b-h\",\"a-n-h\",\"f-b-h\",\"f-n-h\",\"a-b-r\",\"du\",\"alt\"]";
        AdOrderParser adParser = getParser();
        return adParser.parseBannerOrder(defaultOrderValue, adEntryList);
    }

    public static AdEntryList addVideoAds(Context context, AdEntryList adEntryList) {
        AdParams adMobVideoH = new AdParams("YOUR_ADMOB_AD_UNIT_ID");
        adEntryList.add(new AdEntry(AdmobAdapterNames.VIDEO, "h", adMobVideoH));

        // the FAN video entry is only added for a share of sessions
        int heap = DeviceUtils2.getFanVideoRate(context);
        // randomInt(100) <= heap gives about (heap+1)% inclusion if randomInt draws 0..99. For
        // example, heap 30 gives about 31%. At 100 or more the entry is always added.
        if (heap >= 100 || DimenUtil.randomInt(100) <= heap) {
            AdParams facebookVideoR = new AdParams("YOUR_FAN_VIDEO_PLACEMENT_ID");
            adEntryList.add(new AdEntry(FanAdapterNames.VIDEO, "r", facebookVideoR));
        }

        AdOrderParser adParser = getParser();
        return adParser.parseVideoOrder(AdConfigHelper.getVideoOrderConfig(context, "order_video", "[\"a-v-h\",\"f-v-r\"]"), adEntryList);
    }
}
