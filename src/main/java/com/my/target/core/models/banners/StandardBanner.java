/*
 * Collects the text, rating and image fields of a standard banner on top of the id and name kept
 * by AbstractBanner. Each value is written through its setter and read back unchanged, and
 * toString reports just the id and title.
 */
package com.my.target.core.models.banners;

import com.my.target.nativeads.models.ImageData;

public final class StandardBanner
        extends AbstractBanner {

    private String ctaText;
    /**
     * Stored as given with no range check; it defaults to 0, as votes does.
     */
    private float rating;
    private int votes;
    private String domain;
    private String subtitle;
    private String disclaimer;
    private ImageData icon;
    /**
     * image and mainImage are separate fields; setting one leaves the other unchanged.
     */
    private ImageData image;
    private ImageData mainImage;
    private String title;

    public StandardBanner(String id, String name) {
        super(id, name);
    }

    public final ImageData getImage() {
        return this.image;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setImage(ImageData image) {
        this.image = image;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getCtaText() {
        return this.ctaText;
    }

    public final ImageData getMainImage() {
        return this.mainImage;
    }

    public final float getRating() {
        return this.rating;
    }

    public final int getVotes() {
        return this.votes;
    }

    public final void setDomain(String domain) {
        this.domain = domain;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public final void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public final void setIcon(ImageData icon) {
        this.icon = icon;
    }

    public final void setMainImage(ImageData mainImage) {
        this.mainImage = mainImage;
    }

    public final void setRating(float rating) {
        this.rating = rating;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setVotes(int votes) {
        this.votes = votes;
    }

    @Override
    public final String toString() {
        // Builds the text by plain concatenation of the inherited id field and the title; a null
        // title prints as the word null.
        return "StandardBanner{id=" + this.id + "title=" + this.title + "}";
    }
}
