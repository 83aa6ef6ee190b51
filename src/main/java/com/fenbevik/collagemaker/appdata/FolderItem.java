/*
 * Holds a pair of strings, both null until a caller assigns them.
 */
package com.fenbevik.collagemaker.appdata;

public final class FolderItem {
    public String first = null;
    public String second = null;

    public FolderItem() {
    }

}
