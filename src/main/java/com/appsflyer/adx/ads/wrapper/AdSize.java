/*
 * Banner size requested through BannerAdWrapper.setAdsize: small or larger.
 */
package com.appsflyer.adx.ads.wrapper;

public enum AdSize {
    SMALL,
    LARGER
}
