/*
 * Common state and parceling for sticker entries. Each subclass sets its type code in its
 * constructor, supplies its preferred cell size and resolves its image as a url string or Uri.
 * Subclass creators read stickerId, type, url and scale back in the same order as writeToParcel,
 * before any extra fields the subclass appends. Visibility, category, order, selection,
 * description and localName are not parceled and fall back to defaults after a round trip.
 */
package com.fenbevik.collagemaker.model.stickermodel;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fenbevik.collagemaker.utils.AppUtils2;

public abstract class BaseStickerModel implements Parcelable {
    protected boolean visible;
    protected int category;
    protected String localName = "";
    protected String description = "";
    protected String url = "";
    /**
     * Default scale for every sticker; StickerSeasonalModel replaces it in its constructor.
     */
    protected float scale = 0.13f;
    /**
     * Overwritten by each subclass constructor; several subclasses pass it to StickerHandler to
     * pick their grid size.
     */
    protected int type = 9;
    protected Uri uri;
    protected int order;
    protected boolean selected;
    protected int stickerId;

    public final boolean getVisible() {
        return this.visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final int getCategory() {
        return this.category;
    }

    public final void setCategory(int category) {
        this.category = category;
    }

    public abstract int getPreferredSize();

    public abstract String resolveUrl(Context context);

    public abstract Uri resolveUri(Context context);

    public String getLocalizedName(Context context) {
        // Lazily filled from the resource name of stickerId and cached, so the lookup runs again
        // only while the result stays empty.
        if (TextUtils.isEmpty(this.localName)) {
            this.localName = AppUtils2.getResourceNameSafe(context, this.stickerId);
        }
        return this.localName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public final void setScale(float scaleProportion) {
        this.scale = scaleProportion;
    }

    public final float getScale() {
        return this.scale;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final int getOrder() {
        return this.order;
    }

    public final void setOrder(int order) {
        this.order = order;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Equality and hashCode both use stickerId, so models with the same id but different urls
     * are treated as the same entry in hashed collections.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof BaseStickerModel && this.stickerId == ((BaseStickerModel) obj).stickerId;
    }

    @Override
    public int hashCode() {
        return this.stickerId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order is a contract with the creators, which read int, int, string, float in this
        // sequence.
        parcel.writeInt(this.stickerId);
        parcel.writeInt(this.type);
        parcel.writeString(this.url);
        parcel.writeFloat(this.scale);
    }
}
