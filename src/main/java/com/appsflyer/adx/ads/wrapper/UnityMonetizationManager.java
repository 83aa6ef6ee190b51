/*
 * Process-wide singleton that initializes the Unity Monetization SDK once and forwards each of its
 * listener callbacks to every registered IUnityMonetizationListener. The first getInstance call
 * fixes the activity and token. Callers then add listeners, which stay in the list until
 * removeListener is called.
 */
package com.appsflyer.adx.ads.wrapper;

import android.app.Activity;

import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import java.util.ArrayList;
import java.util.List;

public class UnityMonetizationManager implements IUnityMonetizationListener {
    private List<IUnityMonetizationListener> listeners;
    private static UnityMonetizationManager instance = null;

    public static UnityMonetizationManager getInstance(Activity activity, String token) {
        // The arguments are used only on the first call; later calls return the existing instance
        // and ignore the activity and token they pass.
        if (instance == null) {
            instance = new UnityMonetizationManager(activity, token);
        }
        return instance;
    }

    private UnityMonetizationManager(Activity activity, String token) {
        listeners = new ArrayList<>();
        // Registers this manager as the SDK's listener; the false argument is the SDK's test-mode
        // flag.
        UnityMonetization.initialize(activity, token, this, false);
    }

    public void addListener(IUnityMonetizationListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onPlacementContentReady(String s, PlacementContent placementContent) {
        // Events are forwarded in registration order, and a listener added twice receives each
        // event twice.
        for (IUnityMonetizationListener listener: listeners) {
            listener.onPlacementContentReady(s, placementContent);
        }
    }

    @Override
    public void onPlacementContentStateChange(String s, PlacementContent placementContent, UnityMonetization.PlacementContentState placementContentState, UnityMonetization.PlacementContentState placementContentState1) {
        for (IUnityMonetizationListener listener: listeners) {
            listener.onPlacementContentStateChange(s, placementContent, placementContentState, placementContentState1);
        }
    }

    @Override
    public void onUnityServicesError(UnityServices.UnityServicesError unityServicesError, String s) {
        for (IUnityMonetizationListener listener: listeners) {
            listener.onUnityServicesError(unityServicesError, s);
        }
    }

    public void removeListener(IUnityMonetizationListener listener) {
        // Removes one matching occurrence; removing a listener that was never added has no effect.
        listeners.remove(listener);
    }
}
