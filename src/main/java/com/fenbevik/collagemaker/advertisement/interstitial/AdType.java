/*
 * Lists the three interstitial placements, each with its own held ad.
 */
package com.fenbevik.collagemaker.advertisement.interstitial;

public enum AdType {
    AD_TYPE_PHOTO_AFTER_SAVE,
    AD_TYPE_REMOVE_WATERMARK,
    AD_TYPE_PHOTO_UNLOCK_STICKERS
}
