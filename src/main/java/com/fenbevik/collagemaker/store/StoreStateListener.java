/*
 * Billing callback that turns inventory data into stored flags and price text for
 * CloudStickerManager. After the remove-ads check, it walks each sticker with a package id and
 * activeType 2, sets its flag from the purchase state and caches its price in localizedTexts, then
 * caches the remove-ads price. After a purchase, it refreshes the same flags. If the purchased
 * name matched no such sticker with a purchase record, it clears the flag for the last dotted
 * segment of the name.
 */
package com.fenbevik.collagemaker.store;

import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.billing.BillingInventory;
import com.fenbevik.collagemaker.billing.IABManager;
import com.fenbevik.collagemaker.billing.Purchase;
import com.fenbevik.collagemaker.billing.SkuDetails;
import com.fenbevik.collagemaker.store.model.StorePackageBean;

import java.util.Iterator;

final class StoreStateListener
        implements IABManager.PurchaseListener
{
    final CloudStickerManager owner;

    StoreStateListener(CloudStickerManager owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onRemoveAdsChecked(boolean onSetupFinished)
    {
        BillingInventory skuInventory = IABManager.getInstance(CollageMakerApplication.getContext()).getSkuInventory();
        BillingInventory ownedInventory = IABManager.getInstance(CollageMakerApplication.getContext()).getOwnedInventory();
        Iterator iterator;
        for (iterator = owner.allStickers.iterator(); iterator.hasNext(); ) {
            StorePackageBean storePackageBean = (StorePackageBean)iterator.next();
            // Only entries with a package id and activeType 2 are examined; all others keep their
            // stored flag and get no cached price.
            if ((storePackageBean.packageId != null) && (storePackageBean.activeType == 2)) {
                Purchase purchase = skuInventory.getPurchase(storePackageBean.packageId);
                if (purchase != null)
                {
                    boolean flag;
                    // Purchase state 0 makes flag true, and false is stored under the package
                    // name; any other state stores true. Packages without a purchase record keep
                    // their stored value.
                    if (purchase.getPurchaseState() == 0) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                    AppPreferences.setFlag(CollageMakerApplication.getContext(), storePackageBean.packageName, !flag);
                }
                SkuDetails details = ownedInventory.getSkuDetails(storePackageBean.packageId);
                if (details != null) {
                    // The price string is cached under the package id in localizedTexts.
                    owner.localizedTexts.put(storePackageBean.packageId, details.getPrice());
                }
            }
        }

        // The remove-ads price is cached under its product key whether or not any sticker matched.
        SkuDetails details = ownedInventory.getSkuDetails("bodyeditor.removeads");
        if (details != null) {
            owner.localizedTexts.put("bodyeditor.removeads", details.getPrice());
        }
    }

    @Override
    public final void onPurchaseFinished(String packageName, boolean purchased)
    {
        boolean notMatched;
        BillingInventory inventory;
        Iterator iterator;
        inventory = IABManager.getInstance(CollageMakerApplication.getContext()).getSkuInventory();
        // Stays true unless a checked sticker that has a purchase record carries exactly this
        // package name.
        notMatched = true;
        iterator = owner.allStickers.iterator();
        Purchase purchase;
        while (iterator.hasNext())
        {
            StorePackageBean storePackageBean = (StorePackageBean)iterator.next();
            if ((storePackageBean.packageId != null) && (storePackageBean.activeType == 2))
            {
                purchase = inventory.getPurchase(storePackageBean.packageId);
                // Without a purchase record the entry neither changes its flag nor counts as a
                // match.
                if (purchase == null) {
                    continue;
                }

                boolean flag;
                if (purchase.getPurchaseState() == 0) {
                    flag = true;
                } else {
                    flag = false;
                }
                AppPreferences.setFlag(CollageMakerApplication.getContext(), storePackageBean.packageName, !flag);
                if (storePackageBean.packageName.equals(packageName)) {
                    notMatched = false;
                }
            }
        }

        // Fallback for a purchased name that matched no sticker: "a.b.c" clears the flag "c", and
        // a name without a dot is used whole.
        if ((packageName != null) && (notMatched) && (purchased)) {
            int lastIndexOf = packageName.lastIndexOf('.');
            String susbStr = packageName;
            if (lastIndexOf != -1) {
                susbStr = packageName.substring(lastIndexOf + 1);
            }
            AppPreferences.setFlag(CollageMakerApplication.getContext(), susbStr, false);
        }
    }
}
