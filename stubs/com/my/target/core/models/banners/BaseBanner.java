// Stand-in for the myTarget SDK's internal com.my.target.core.models.banners.BaseBanner: the texts,
// close icon and promo cards of a full-screen banner, plus its optional video part.
package com.my.target.core.models.banners;

import com.my.target.nativeads.models.ImageData;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBanner extends AbstractBanner {
    /**
     * Nothing here assigns these fields, so every getter returns null and getCards an empty list;
     * the SDK model holds the server's values.
     */
    private String title;
    private String description;
    private String ctaText;
    private String category;
    private String subcategory;
    private ImageData closeIcon;
    private final List<PromoCardBanner> cards = new ArrayList<>();

    protected BaseBanner(String id, String type) {
        super(id, type);
    }

    public abstract void setVideoBanner(VideoBanner videoBanner);

    public abstract VideoBanner getVideoBanner();

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCtaText() {
        return ctaText;
    }

    public String getCategory() {
        return category;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public ImageData getCloseIcon() {
        return closeIcon;
    }

    public List<PromoCardBanner> getCards() {
        return cards;
    }
}
