package com.fenbevik.collagemaker.activity.adapter;

/**
 * Value holder built once with a position, a count, a title and a subtitle. There are no setters,
 * so the values stay fixed after construction, and getters expose the position, count and title.
 */
public final class ItemInfo {
    private String title;
    private int position;
    private int count;
    private String subtitle;

    public ItemInfo(int position, int count, String title, String subtitle) {
        // Overwritten a few lines later by the title argument, so the final title is whatever is
        // passed in, null included.
        this.title = "";
        this.position = position;
        this.count = count;
        this.title = title;
        this.subtitle = subtitle;
    }

    public final int getPosition() {
        return position;
    }

    public final int getCount() {
        return count;
    }

    public final String getTitle() {
        return title;
    }
}
