/*
 * Extends TimedItem with a Uri, a text string that starts empty, an index and a locked flag. The
 * Uri has only a getter here, so subclasses assign it.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.net.Uri;

public abstract class UriItem extends TimedItem {

    protected Uri uri;
    protected String text = "";
    protected int index;
    protected boolean locked;

    public final Uri getUri() {
        return uri;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final boolean isLocked() {
        return locked;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }
}
