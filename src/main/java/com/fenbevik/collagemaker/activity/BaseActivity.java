package com.fenbevik.collagemaker.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fenbevik.collagemaker.advertisement.AdManager;
import com.fenbevik.collagemaker.advertisement.card.CardAdManager;
import com.fenbevik.collagemaker.advertisement.interstitial.AdBannerHelper;
import com.fenbevik.collagemaker.appdata.AppState;
import com.fenbevik.collagemaker.billing.IABManager;

/**
 * Base of every screen: holds the billing manager, listens for the remove-ads purchase while in
 * front, and records itself in AppState as the activity the ad loaders work with.
 */
public class BaseActivity extends AppCompatActivity {
    protected IABManager iabManager;
    private final IABManager.PurchaseListener purchaseListener = new BaseActivityPurchaseListener(this);

    /**
     * Once ads are removed, every banner, card and interstitial already loaded is released.
     */
    static void onProPurchaseHome() {
        AdManager.getInstance().destroy();
        CardAdManager.getInstance().clearAll();
        AdBannerHelper.destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iabManager = IABManager.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppState.currentActivity = this;
        AppState.previousActivity = this;
        iabManager.setPurchaseListener(purchaseListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (AppState.currentActivity == this) {
            AppState.currentActivity = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (AppState.previousActivity == this) {
            AppState.previousActivity = null;
        }
    }
}
