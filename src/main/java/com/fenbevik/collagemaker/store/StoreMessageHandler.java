/*
 * Applies store results to the manager's shared state on the handler's looper, one message at a
 * time, and chooses the action by message code. Code 1 installs home data and queries prices, 2
 * replaces the sticker list and fetches icons, 3 stores the home banner, 17 to 20 forward download
 * start, progress, success and failure to the downloader, and 32 reports a finished update; other
 * codes are ignored.
 */
package com.fenbevik.collagemaker.store;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenbevik.baseutils.logging.PermissionUtils;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.billing.BillingInventory;
import com.fenbevik.collagemaker.billing.IABManager;
import com.fenbevik.collagemaker.billing.SkuDetails;
import com.fenbevik.collagemaker.store.model.StoreHomeBean;
import com.fenbevik.collagemaker.store.model.StoreHomeData;
import com.fenbevik.collagemaker.store.model.StorePackageBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

final class StoreMessageHandler extends Handler {
    final CloudStickerManager manager;

    StoreMessageHandler(CloudStickerManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // A null payload leaves all state untouched and notifies nobody.
                if (msg.obj == null) break;
                StoreHomeData homeData = (StoreHomeData) msg.obj;
                manager.salePromotion = homeData.specialItem;
                manager.mainPageIcon = homeData.simpleItem;
                Collection newPackages = homeData.packages;
                // An empty package list keeps the previous allStickers and skips the listener,
                // although the promotion and icon have already been replaced.
                if (newPackages.isEmpty()) break;
                manager.allStickers.clear();
                manager.allStickers.addAll(newPackages);
                if (!manager.allStickers.isEmpty()) {
                    Collections.sort(manager.allStickers, new PriorityComparator(this));
                    BillingInventory ownedInventory = IABManager.getInstance(CollageMakerApplication.getContext()).getOwnedInventory();
                    List iapStickerIds = new ArrayList(manager.allStickers.size());
                    for (StorePackageBean pkg : manager.allStickers) {
                        // Only packages with an id and activeType 2 are priced: a known SkuDetails
                        // stores its price string in localizedTexts, and otherwise the id is
                        // queued for the setup query.
                        if (pkg.packageId != null && pkg.activeType == 2) {
                            SkuDetails skuDetails = ownedInventory.getSkuDetails(pkg.packageId);
                            if (skuDetails != null) {
                                manager.localizedTexts.put(pkg.packageId, skuDetails.getPrice());
                            } else {
                                iapStickerIds.add(pkg.packageId);
                            }
                        }
                    }
                    // A fixed id is appended on every pass, so setup always receives at least one
                    // id even when every price is already known.
                    iapStickerIds.add("bodyeditor.removeads");
                    IABManager.getInstance(CollageMakerApplication.getContext()).startSetup(iapStickerIds);
                }
                if (manager.stateListener != null) {
                    manager.stateListener.onStateChanged();
                }
                break;
            case 2:
                if (msg.obj != null) {
                    manager.stickers.clear();
                    manager.stickers.addAll((Collection) msg.obj);
                    manager.refreshStickerState();
                    // Without storage permission the list is still replaced, but no icon downloads
                    // start.
                    if (PermissionUtils.hasStoragePermission(CollageMakerApplication.getContext())) {
                        for (StorePackageBean sticker : manager.stickers) {
                            CloudStickerManager.downloadPackageIcon(manager, sticker);
                        }
                    }
                }
                break;
            case 3:
                // A null payload clears the banner, and the listener is still notified with null.
                manager.homeBanner = (StoreHomeBean) msg.obj;
                if (manager.updateListener != null) {
                    manager.updateListener.onHomeBannerLoaded(manager.homeBanner);
                }
                break;
            case 17:
                manager.downloader.onDownloadStart((String) msg.obj);
                break;
            case 18:
                // Codes 17 to 20 carry the package id in obj; code 18 also carries the progress
                // value in arg1.
                manager.downloader.onDownloadProgress((String) msg.obj, msg.arg1);
                break;
            case 19:
                manager.downloader.onDownloadSuccess((String) msg.obj);
                break;
            case 20:
                manager.downloader.onDownloadFailed((String) msg.obj);
                break;
            case 32:
                if (manager.updateListener != null) {
                    manager.updateListener.onUpdateFinished();
                }
                break;
        }
    }
}
