/*
 * Orders FolderItem entries by their first field, ignoring case, so "b" and "B" compare equal and
 * "a" sorts before "B".
 */
package com.fenbevik.collagemaker.activity.widget;

import com.fenbevik.collagemaker.appdata.FolderItem;

import java.util.Comparator;

final class FolderNameComparator implements Comparator {
    final FolderSelector selector;

    FolderNameComparator(FolderSelector folderSelector) {
        super();
        this.selector = folderSelector;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Both arguments must be FolderItem, or the cast throws; a null first field throws
        // NullPointerException.
        return ((FolderItem)first).first.compareToIgnoreCase(((FolderItem)second).first);
    }
}
