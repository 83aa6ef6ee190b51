package com.fenbevik.collagemaker.activity;

import android.widget.FrameLayout;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.advertisement.card.CardAdManager;
import com.fenbevik.collagemaker.billing.IABManager;

/**
 * Base of the result pages: shows the card ad (slot 4) and the ad banner (slot 1) in the page's
 * card_ad_layout and ad_layout, as soon as each slot is ready.
 */
public class BaseResultActivity extends BaseActivity {
    FrameLayout cardAdLayout;
    FrameLayout adLayout;

    @Override
    protected void onResume() {
        super.onResume();
        cardAdLayout = (FrameLayout) findViewById(R.id.card_ad_layout);
        adLayout = (FrameLayout) findViewById(R.id.ad_layout);
        if (IABManager.getInstance(this).shouldShowAds()) {
            CardAdManager.getInstance().setListener(new BaseResultAdListener(this));
            CardAdManager.getInstance().show(cardAdLayout, 4);
            CardAdManager.getInstance().show(adLayout, 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        CardAdManager.getInstance().setListener(null);
        CardAdManager.getInstance().markPending(4);
        CardAdManager.getInstance().markPending(1);
    }
}
