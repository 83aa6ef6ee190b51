/*
 * Turns billing callbacks into the app's pro-purchase handling. Both a positive remove-ads check
 * and a successful remove-ads purchase end in the same static BaseActivity.onProPurchaseHome call,
 * and every callback is logged first.
 */
package com.fenbevik.collagemaker.activity;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.billing.IABManager;

final class BaseActivityPurchaseListener implements IABManager.PurchaseListener {
    final BaseActivity activity;

    BaseActivityPurchaseListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    /**
     * A true flag means the remove-ads entitlement is already present, so pro handling runs
     * without any purchase having just finished.
     */
    @Override
    public final void onRemoveAdsChecked(boolean flag) {
        Logger.info("BaseActivity", (new StringBuilder("onQueryInventoryActionChanged removeAd = ")).append(flag).toString());
        if (flag)
            BaseActivity.onProPurchaseHome();
    }

    @Override
    public final void onPurchaseFinished(String s, boolean flag) {
        Logger.info("BaseActivity", (new StringBuilder("onPurchaseActionChanged sku = ")).append(s).append(", result = ").append(flag).toString());
        // A null sku returns right after logging, so the equals call below never runs on null.
        if (s == null)
            return;
        // Only this sku with a true result counts; a successful purchase of any other sku, or a
        // failed remove-ads purchase, is logged and ignored.
        if (s.equals("bodyeditor.removeads") && flag)
            BaseActivity.onProPurchaseHome();
    }
}
