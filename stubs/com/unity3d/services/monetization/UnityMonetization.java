// Stand-in for Unity Ads monetization (com.unity3d.services.monetization.UnityMonetization); the
// ad service is not reachable in this build, so initialize readies a plain local "video"
// placement (a SHOW_AD content showing a full-screen text) and tells the listener it is ready.
package com.unity3d.services.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import java.util.HashMap;
import java.util.Map;

public final class UnityMonetization {
    public enum PlacementContentState {
        READY,
        NOT_AVAILABLE,
        DISABLED,
        WAITING,
        NO_FILL
    }

    private static final String PLACEMENT = "video";
    private static final Map<String, PlacementContent> contents = new HashMap<>();

    public static void initialize(Activity activity, String gameId, final IUnityMonetizationListener listener, boolean testMode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PlacementContent content = new ShowAdPlacementContent();
                contents.put(PLACEMENT, content);
                if (listener != null) {
                    listener.onPlacementContentReady(PLACEMENT, content);
                }
            }
        });
    }

    public static boolean isReady(String placementId) {
        return contents.containsKey(placementId);
    }

    public static PlacementContent getPlacementContent(String placementId) {
        return contents.get(placementId);
    }
}
