// Stand-in for myTarget (com.my.target.nativeads.banners.NativePromoCard): one card of a promo carousel.
package com.my.target.nativeads.banners;

import com.my.target.nativeads.models.ImageData;

public interface NativePromoCard {
    String getTitle();

    String getDescription();

    ImageData getImage();
}
