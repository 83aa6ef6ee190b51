/*
 * Shows a full-screen prompt asking the user to grant the app's declared runtime permissions, and
 * shows an interstitial ad on the way out. launch opens the screen only once per install, tracked
 * by a flag in the default preferences. onCreate reads the permission list from the manifest and
 * drops a fixed set of special permissions. It adds a button for camera, storage and microphone
 * when each is declared and still denied, plus one button that requests all of them, then starts
 * loading the ad. Skip, back, and a grant of every permission all leave through onBackPressed,
 * which shows the ad first if it has loaded.
 */
package com.appsflyer.adx.custom.ads;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsflyer.adx.ads.MonsterAdListener;
import com.appsflyer.adx.ads.MonsterInterstitialAd;
import com.appsflyer.adx.commons.Convert;

import java.util.ArrayList;
import java.util.List;

public class RequestPermissionActivity extends Activity {

    /**
     * Set once the screen has been launched. Nothing in this class clears it.
     */
    private static final String KEY_SHOW_PERMISSION_SCREEN = "show_permission_screen";

    /**
     * Manifest permissions minus the special ones. Filled in onCreate and reused by the ALL button
     * and by onRequestPermissionsResult.
     */
    private String[] permissions;
    private MonsterInterstitialAd interstitialAd;

    /**
     * The flag is written right after startActivity, so the screen appears at most once, even if
     * the user leaves without granting anything.
     */
    public static void launch(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        if (!pref.getBoolean(KEY_SHOW_PERMISSION_SCREEN, false)) {
            context.startActivity(new Intent(context, RequestPermissionActivity.class));
            pref.edit().putBoolean(KEY_SHOW_PERMISSION_SCREEN, true).apply();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FrameLayout draws children in the order they are added. The content fills the frame and
        // the Skip button, added later, sits on top at the upper right.
        RequestPermissionLayout contentView = new RequestPermissionLayout(this);
        contentView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(contentView);
        Button skipBtn = new Button(this);
        FrameLayout.LayoutParams btnLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnLayout.gravity = Gravity.RIGHT;
        btnLayout.rightMargin = Convert.dpToPx(this, 16);
        btnLayout.topMargin = Convert.dpToPx(this, 16);
        skipBtn.setLayoutParams(btnLayout);
        skipBtn.setBackgroundColor(Color.TRANSPARENT);
        skipBtn.setTextColor(Color.BLACK);
        skipBtn.setText("Skip");
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip goes through the same path as back, so the ad is offered before the screen
                // closes.
                onBackPressed();
            }
        });

        layout.addView(skipBtn);
        setContentView(layout);

        permissions = retrievePermissions();
        // finish only schedules the close, so onCreate keeps going. The buttons are still built
        // and the ad load still starts.
        if (allPermissionGranted(permissions)) finish();

        // A specific button appears only when the manifest declares the permission and it is still
        // denied. Below API 23 needRequestPermission is false, so only the ALL button appears.
        if (contain(permissions, Manifest.permission.CAMERA) && needRequestPermission(Manifest.permission.CAMERA))
            contentView.addButton("Camera", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Every button uses request code 100. The result callback ignores the code
                        // and rechecks the whole saved set.
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
                    }
                }
            });

        if (contain(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE) && needRequestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            contentView.addButton("Storage", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    }
                }
            });

        if (contain(permissions, Manifest.permission.RECORD_AUDIO) && needRequestPermission(Manifest.permission.RECORD_AUDIO))
            contentView.addButton("Microphone", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 100);
                    }
                }
            });

        // Added every time. It requests all the filtered permissions at once, including ones
        // already granted.
        contentView.addButton("ALL", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissions, 100);
                }
            }
        });
        // Loading starts at creation so the ad may be ready by the time the user leaves.
        loadAds();
    }

    private void loadAds() {
        interstitialAd = new MonsterInterstitialAd(this);
        interstitialAd.loadAd();
    }

    private boolean needRequestPermission(String permission) {
        // Below API 23 runtime permissions are granted at install, so this returns false there.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Linear search by exact string match. An empty array returns false.
     */
    private boolean contain(String[] a, String permission) {
        for (String p : a) {
            if (p.equals(permission)) return true;
        }
        return false;
    }

    private String[] retrievePermissions() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            return removeSystemPermission(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package name is always installed, so this catch is not expected to
            // run; it is rethrown unchecked.
            throw new RuntimeException("This should have never happened.", e);
        }
    }

    /**
     * Keeps the original order. For example, [CAMERA, SYSTEM_ALERT_WINDOW, RECORD_AUDIO] becomes
     * [CAMERA, RECORD_AUDIO].
     */
    private String[] removeSystemPermission(String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String p : permissions) {
            if (!isSystemPermission(p)) list.add(p);
        }
        return list.toArray(new String[list.size()]);
    }

    private boolean isSystemPermission(String permission) {
        // These permissions cannot be granted through the runtime request dialog, so they are left
        // out of every requestPermissions call.
        final String[] systemPermissions = new String[]{
                "android.permission.WRITE_SETTINGS",
                "android.permission.CHANGE_CONFIGURATION",
                "android.permission.MEDIA_CONTENT_CONTROL",
                "android.permission.READ_LOGS",
                "android.permission.SYSTEM_ALERT_WINDOW",
                "android.permission.INSTALL_PACKAGES",
                "android.permission.PACKAGE_USAGE_STATS"
        };
        for (String perm : systemPermissions) {
            if (perm.equals(permission)) return true;
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean allPermissionGranted(String[] permissions) {
        // Stays true only if every entry is granted. An empty array gives true, which makes
        // onCreate finish at once.
        boolean result = true;
        for (String p : permissions) {
            result = result && !needRequestPermission(p);
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code and the returned arrays are ignored. The activity leaves only when
        // every saved permission is granted, not just the one asked for.
        if (allPermissionGranted(this.permissions)) onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // With a loaded ad, closing waits for onAdClosed. The other listener callbacks do nothing,
        // so only a closed ad ends the screen.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.setMonsterAdListener(new MonsterAdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClosed() {
                    // Calls Activity's own onBackPressed and skips this override, so the ad is not
                    // shown a second time.
                    RequestPermissionActivity.super.onBackPressed();
                }

                @Override
                public void onAdError() {

                }
            });
            interstitialAd.showAd();
        } else {
            // No ad is ready, so the screen closes right away.
            super.onBackPressed();
        }
    }

    /**
     * A vertical, centered column: the hint text first, then buttons in the order addButton is
     * called.
     */
    class RequestPermissionLayout extends LinearLayout {

        public RequestPermissionLayout(Context context) {
            super(context);
            init();
        }

        private void init() {
            setBackgroundColor(Color.WHITE);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            TextView tvHint = new TextView(getContext());
            LayoutParams hintLayout = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            hintLayout.bottomMargin = Convert.dpToPx(getContext(), 16);
            hintLayout.rightMargin = Convert.dpToPx(getContext(), 32);
            hintLayout.leftMargin = Convert.dpToPx(getContext(), 32);
            hintLayout.gravity = Gravity.CENTER_HORIZONTAL;
            tvHint.setLayoutParams(hintLayout);
            tvHint.setTextColor(Color.BLACK);
            tvHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvHint.setText("To continue using the app, we need access to some device permission");
            tvHint.setGravity(Gravity.CENTER_HORIZONTAL);

            addView(tvHint);
        }

        /**
         * Each button spans the width minus 48dp margins on each side, with 8dp above and below.
         */
        public void addButton(String title, View.OnClickListener onClickListener) {
            Button button = new Button(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = Convert.dpToPx(getContext(), 48);
            params.rightMargin = Convert.dpToPx(getContext(), 48);
            params.topMargin = Convert.dpToPx(getContext(), 8);
            params.bottomMargin = Convert.dpToPx(getContext(), 8);
            button.setLayoutParams(params);
            button.setBackground(createBgButton());
            button.setText(title);
            button.setOnClickListener(onClickListener);
            addView(button);
        }

        private Drawable createBgButton() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor("#f2fbff"));
            // The stroke width of 4 is in raw pixels, while the corner radius is converted from
            // dp.
            drawable.setStroke(4, Color.parseColor("#bce3ff"));
            drawable.setCornerRadius(Convert.dpToPx(getContext(), 7));
            return drawable;
        }
    }
}
