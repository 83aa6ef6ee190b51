/*
 * Keeps at most one interstitial ad per AdType in a static map and shows them on request. loadAd
 * creates an ad for a type when ads are allowed and none is held yet. showAd shows a loaded ad,
 * removes it and, for every type except sticker unlock, requests a replacement at once.
 * InterstitialAdListener writes back into these static fields, removing failed ads, setting paused
 * and shownFlag, and running pendingAction on close, while InterstitialReloadHandler re-creates
 * the after-save ad on message 0. After destroy, loadAd must run again before any ad exists.
 */
package com.fenbevik.collagemaker.advertisement.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.normevik.baseadlib.request.AdRequestList;
import com.normevik.baseadlib.view.InterstitialAd2;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.advertisement.AdPlacementProvider;
import com.fenbevik.collagemaker.appdata.AppState;
import com.fenbevik.collagemaker.billing.IABManager;

import java.util.HashMap;
import java.util.Iterator;

public final class AdBannerHelper {
    /**
     * Main-looper handler whose message 0 reloads the AD_TYPE_PHOTO_AFTER_SAVE ad.
     */
    static Handler handler = new InterstitialReloadHandler(Looper.getMainLooper());
    static AdListener listener;
    /**
     * Set when a sticker-unlock ad closes or when show() returns false; consumeShownFlag reads it
     * once and clears it.
     */
    static boolean shownFlag;
    /**
     * True while an after-save ad is on screen; resume sends no reload then.
     */
    static boolean paused;
    static Runnable pendingAction;
    /**
     * Null until the first loadAd with ads allowed, and null again after destroy.
     */
    static HashMap<AdType, InterstitialAd2> ads;

    /**
     * Returns true at most once for each time the flag is set.
     */
    public static boolean consumeShownFlag() {
        boolean flag = false;
        if(shownFlag) {
            shownFlag = false;
            flag = true;
        }
        return flag;
    }

    public static void setListener(AdListener interstitialListener) {
        listener = interstitialListener;
    }

    public static  void loadAd(Context context, AdType adType) {
        if(IABManager.getInstance(CollageMakerApplication.getAppContext()).shouldShowAds()) {
            if(ads == null) {
                ads = new HashMap<AdType, InterstitialAd2>();
            }
            // The after-save type is requested only when InterstitialConfig says the save count
            // has reached its threshold; the other types are always requested.
            if(adType != AdType.AD_TYPE_PHOTO_AFTER_SAVE || InterstitialConfig.shouldShowInterstitial(context)) {
                // A type already in the map is not requested again; its entry leaves the map after
                // a show or a failed load, so a later call can retry.
                if (AppState.currentActivity != null && !ads.containsKey(adType)) {
                    ads.put(adType, createAd(adType));
                }
            } else {
                Logger.log("InterstitialAdManager", "Does not need to load ad for AD_TYPE_PHOTO_AFTER_SAVE");
            }
        }
    }

    public static boolean showAd(AdType adType, Context context) {
        boolean shown = false;
        if(IABManager.getInstance(context).shouldShowAds() && ads != null) {
            boolean reloadAfterShown = true;
            // Only the sticker-unlock type is not reloaded after it is shown.
            switch (adType) {
                case AD_TYPE_REMOVE_WATERMARK:
                    reloadAfterShown = true;
                    break;
                case AD_TYPE_PHOTO_AFTER_SAVE:
                    reloadAfterShown = true;
                    break;
                case AD_TYPE_PHOTO_UNLOCK_STICKERS:
                    reloadAfterShown = false;
                    break;
            }
            if(ads.containsKey(adType)) {
                InterstitialAd2 ad = ads.get(adType);
                if(ad != null && ad.isLoaded()) {
                    pendingAction = null;
                    // When show() returns false, the close path runs here: the close callback
                    // fires and shownFlag is set.
                    if (!ad.show()) {
                        if (pendingAction != null) {
                            pendingAction.run();
                            pendingAction = null;
                        }
                        if (listener != null) {
                            listener.onAdClosed();
                        }
                        shownFlag = true;
                    }
                    // The shown ad is dropped in either case, so it is never shown twice.
                    ads.remove(adType);
                    if (reloadAfterShown) {
                        ads.put(adType, createAd(adType));
                    }
                    // true means a loaded ad was found and a show was attempted, even if show()
                    // returned false.
                    shown = true;
                }

            }
        }
        return shown;
    }

    public static boolean isAdAvailable(AdType adType, Context context) {
        if (!IABManager.getInstance(CollageMakerApplication.getAppContext()).shouldShowAds() || ads == null) {
            return false;
        }
        InterstitialAd2 ad = ads.get(adType);
        // True only for a held ad of that type that has finished loading.
        return ad != null && ad.isLoaded();
    }

    static InterstitialAd2 createAd(AdType adType) {
        boolean isUnlockSticker = adType == AdType.AD_TYPE_PHOTO_UNLOCK_STICKERS;
        AdRequestList request = new AdRequestList(new InterstitialAdListener(isUnlockSticker, adType));
        // Sticker-unlock ads get their own placements through the flag, and every ad is built for
        // the current activity.
        request = AdPlacementProvider.addInterstitialAds(CollageMakerApplication.getAppContext(), request, adType == AdType.AD_TYPE_PHOTO_UNLOCK_STICKERS);
        return new InterstitialAd2(AppState.currentActivity, request);
    }

    public static void resume() {
        if (!paused) {
            // Reloads the after-save ad at once unless an after-save ad is on screen.
            handler.sendEmptyMessage(0);
        }
    }

    public static void pause() {
        // Cancels a pending reload and leaves paused as it is.
        handler.removeMessages(0);
    }

    public static void destroy() {
        pendingAction = null;
        listener = null;
        // The callback and the pending action are cleared, and all queued messages are cancelled
        // before the held ads are destroyed.
        handler.removeCallbacksAndMessages(null);
        if(ads != null) {
            Iterator<InterstitialAd2> iterator = ads.values().iterator();
            while (iterator.hasNext()) {
                InterstitialAd2 inter = iterator.next();
                inter.destroy(AppState.currentActivity);
            }
            ads.clear();
            ads = null;
        }
    }

    /**
     * Told when an interstitial has loaded and when a shown one has closed.
     */
    public interface AdListener {
        void onAdLoaded();
        void onAdClosed();
    }

}
