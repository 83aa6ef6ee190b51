/*
 * Holds one shared instance that pulls two domain values from Firebase Remote Config and hands
 * them out decoded. init must run first. It creates the Remote Config client, turns on developer
 * mode and starts a fetch, and it activates the fetched values only when that fetch succeeds. Each
 * getter reads its key from the active config. If the read throws or comes back empty, it falls
 * back to a built-in encoded string. Either way the value always passes through ToolUtils.decode
 * before it is returned.
 */
package com.appsflyer.adx.commons;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class DomainConfig {
    /**
     * Created on the first getInstance call and then reused for the rest of the process.
     */
    private static DomainConfig domainConfig;
    private final String KEY_DOMAIN_GRAPH = "domain1";
    private final String KEY_DOMAIN_APFLYER = "domain2";
    /**
     * Stays null until init runs. Until then the getters catch the resulting exception and use
     * their fallback strings.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    private DomainConfig() {
    }

    public static DomainConfig getInstance() {
        if (domainConfig == null) {
            domainConfig = new DomainConfig();
        }

        return domainConfig;
    }

    public void init() {
        try {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(true)
                    .build();
            mFirebaseRemoteConfig.setConfigSettings(settings);
            // A cache expiry of 0 asks for fresh values on every init. Fetched values reach
            // getString only after activateFetched runs in the success branch. Until the callback
            // fires, getters see whatever was activated before, or empty values.
            mFirebaseRemoteConfig.fetch(0).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if (task.isSuccessful()) {
                        mFirebaseRemoteConfig.activateFetched();
                        Log.wtf("ConfigUtils", "success ");


                    } else {
                        Log.wtf("ConfigUtils", "fail");
                    }

                }
            });
        } catch (Exception e) {
            // If setup throws here, the client may be left null or without a fetch. The getters
            // still work, through their fallbacks.
            e.printStackTrace();
        }

    }

    public String getDomainGraph() {
        String domain = null;
        try {
            domain = mFirebaseRemoteConfig.getString(KEY_DOMAIN_GRAPH);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // TextUtils.isEmpty treats null and "" the same, so a failed read and a missing key both
        // pick the fallback.
        if (TextUtils.isEmpty(domain)) {
            domain = "f743c2d98ec4736897d060d9e6a537c62fe1bf154926a370604b720e2852b2e8";
        }

        return ToolUtils.decode(domain);
    }

    public String getDomainApflyer() {
        String domain = null;
        try {
            domain = mFirebaseRemoteConfig.getString(KEY_DOMAIN_APFLYER);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same fallback rule as getDomainGraph, applied to this key with its own built-in string.
        if (TextUtils.isEmpty(domain)) {
            domain = "ba148007326b5d79aead925b2a9f5e38";
        }

        return ToolUtils.decode(domain);
    }
}
