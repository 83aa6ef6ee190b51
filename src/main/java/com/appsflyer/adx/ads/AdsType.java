/*
 * Ad format, banner or full-screen; its constant name is logged as the event type.
 */
package com.appsflyer.adx.ads;

public enum AdsType {
    BANNER,
    FULL
}
