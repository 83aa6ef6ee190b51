package com.appsflyer.adx.ads;

/**
 * The placement a full-screen ad is requested from, logged with its events. The placements were
 * named by the callers that create the interstitial wrappers, none of which is in this tree, so no
 * value is listed here.
 */
public enum From {
}
