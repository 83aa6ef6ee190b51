// Stand-in for Unity Ads (com.unity3d.services.UnityServices); the ad service is not part of this build.
package com.unity3d.services;

public class UnityServices {
    public enum UnityServicesError {
        INIT_SANITY_CHECK_FAIL,
        INVALID_ARGUMENT
    }
}
