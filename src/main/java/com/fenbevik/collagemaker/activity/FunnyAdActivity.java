package com.fenbevik.collagemaker.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.advertisement.HomeLightHouseAdManager;

/**
 * Full-screen page for the home gift: shows the party-mode card ad, and closes when the ad is
 * closed, clicked or fails to load.
 */
public class FunnyAdActivity extends BaseActivity {
    private HomeLightHouseAdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funny_ad);
        adManager = new HomeLightHouseAdManager(this);
        adManager.showAd((FrameLayout) findViewById(R.id.funny_ad_container));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adManager.release();
    }
}
