package com.appsflyer.adx.ads;

/**
 * Listener of a MonsterInterstitialAd; same callbacks as the wrappers' AdListener.
 */
public interface MonsterAdListener extends AdListener {
}
