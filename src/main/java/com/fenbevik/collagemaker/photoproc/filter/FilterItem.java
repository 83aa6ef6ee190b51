/*
 * Immutable pair of Android resource ids, a string for the label and a drawable for the icon, that
 * FilterAdapter binds into one row.
 */
package com.fenbevik.collagemaker.photoproc.filter;

public class FilterItem {

    private int nameRes;
    private int iconRes;

    /**
     * Takes the name id first, the reverse of the argument order of AdjustToolViewHolder.bind.
     */
    public FilterItem(final int nameRes, final int iconRes) {
        this.nameRes = nameRes;
        this.iconRes = iconRes;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getIconRes() {
        return iconRes;
    }
}
