// Stand-in for Appnext (com.appnext.banners.BannerSize).
package com.appnext.banners;

public enum BannerSize {
    BANNER,
    LARGE_BANNER,
    MEDIUM_RECTANGLE
}
