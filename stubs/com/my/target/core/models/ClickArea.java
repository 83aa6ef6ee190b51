// Stand-in for the myTarget SDK's internal com.my.target.core.models.ClickArea: the server's click-area
// bit mask, read out as one flag per part of a banner (several callers use different flag names).
package com.my.target.core.models;

public final class ClickArea {
    private static final int TITLE = 1;
    private static final int DESCRIPTION = 2;
    private static final int CTA = 4;
    private static final int ICON = 8;
    private static final int IMAGE = 16;
    private static final int BANNER = 32;
    private static final int ENTIRE = 64;
    private static final int RATING = 128;
    private static final int VOTES = 256;
    private static final int DOMAIN = 512;
    private static final int CATEGORY = 1024;

    private final int code;

    public final boolean title;
    public final boolean description;
    public final boolean icon;
    public final boolean image;
    public final boolean banner;
    public final boolean entire;
    public final boolean rating;
    public final boolean votes;
    public final boolean domain;
    public final boolean category;
    public final boolean body;

    public final boolean clickAnywhere;
    public final boolean clickWholeBanner;
    public final boolean titleClickable;
    public final boolean descriptionClickable;
    public final boolean iconClickable;
    public final boolean containerClickable;
    public final boolean ctaClickable;

    public ClickArea(int code) {
        this.code = code;
        title = (code & TITLE) != 0;
        description = (code & DESCRIPTION) != 0;
        ctaClickable = (code & CTA) != 0;
        icon = (code & ICON) != 0;
        image = (code & IMAGE) != 0;
        banner = (code & BANNER) != 0;
        entire = (code & ENTIRE) != 0;
        rating = (code & RATING) != 0;
        votes = (code & VOTES) != 0;
        domain = (code & DOMAIN) != 0;
        category = (code & CATEGORY) != 0;
        body = banner;
        clickAnywhere = entire;
        clickWholeBanner = entire;
        titleClickable = title;
        descriptionClickable = description;
        iconClickable = icon;
        containerClickable = banner;
    }

    public int getCode() {
        return code;
    }

    public String describe() {
        return String.valueOf(code);
    }
}
