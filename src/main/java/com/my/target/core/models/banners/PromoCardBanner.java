/*
 * Holds one promo card's image, title, description, call-to-action text and rating, exposing the
 * first three through the NativePromoCard interface it implements. Values arrive through setters;
 * the constructor also swaps in its own ClickArea after AbstractBanner has set up the id and name.
 */
package com.my.target.core.models.banners;

import com.my.target.core.models.ClickArea;
import com.my.target.nativeads.banners.NativePromoCard;
import com.my.target.nativeads.models.ImageData;

public final class PromoCardBanner
        extends AbstractBanner
        implements NativePromoCard {

    private ImageData image;
    /**
     * Null until setCtaText is called.
     */
    private String ctaText;
    /**
     * Defaults to 0 and is stored as given; no range check is applied.
     */
    private float rating;
    private String description;
    private String title;

    public PromoCardBanner(String id, String name) {
        super(id, name);
        this.clickArea = new ClickArea(64);
    }

    @Override
    public final String getDescription() {
        return this.description;
    }

    @Override
    public final ImageData getImage() {
        return this.image;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setImage(ImageData image) {
        this.image = image;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getCtaText() {
        return this.ctaText;
    }

    public final void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public final float getRating() {
        return this.rating;
    }

    public final void setRating(float rating) {
        this.rating = rating;
    }
}
