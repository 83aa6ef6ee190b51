package com.fenbevik.collagemaker.activity;

import com.fenbevik.baseutils.util.Logger;
import com.fenbevik.collagemaker.billing.IABManager;

final class BaseActivityPurchaseListener implements IABManager.PurchaseListener {
    final BaseActivity activity;

    BaseActivityPurchaseListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onInventoryChanged(boolean flag) {
        Logger.info("BaseActivity", (new StringBuilder("onQueryInventoryActionChanged removeAd = ")).append(flag).toString());
        if (flag)
            BaseActivity.onProPurchaseHome();
    }

    @Override
    public final void onPurchaseChanged(String s, boolean flag) {
        Logger.info("BaseActivity", (new StringBuilder("onPurchaseActionChanged sku = ")).append(s).append(", result = ").append(flag).toString());
        if (s == null)
            return;
        if (s.equals("bodyeditor.removeads") && flag)
            BaseActivity.onProPurchaseHome();
    }
}
