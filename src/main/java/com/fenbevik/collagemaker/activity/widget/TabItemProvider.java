/*
 * Per-position contract a tab indicator queries for each tab's title, icon resource, highlight and
 * selectable state.
 */
package com.fenbevik.collagemaker.activity.widget;

public interface TabItemProvider {
    boolean isHighlighted(int position);

    int getIconId(int position);

    boolean isSelectable(int position);

    String getTitle(int position);
}
