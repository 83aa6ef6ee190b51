/*
 * Sticker whose url is a file path: resolveUrl returns it unchanged and resolveUri converts it to
 * a file Uri. Its cell size does not come from StickerHandler; it is the screen's shorter side
 * divided by a settable divisor. Only the base fields are parceled.
 */
package com.fenbevik.collagemaker.model.stickermodel;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;

import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.utils.AppUtils2;

public class CloudIAPStickerModel extends BaseStickerModel {
    public static final Parcelable.Creator<CloudIAPStickerModel> CREATOR = new CloudIAPStickerModelCreator();
    /**
     * Not parceled, so a restored instance returns to 4.
     */
    private int divisor = 4;

    public CloudIAPStickerModel() {
        type = 12;
    }

    public final void setDivisor(int divisor) {
        this.divisor = divisor;
    }

    @Override
    public final int getPreferredSize() {
        int droidDivisorU = divisor;
        DisplayMetrics droidDisplayMetrics = CollageMakerApplication.getInstance().getResources().getDisplayMetrics();
        // E.g. a 1080x1920 display with the default divisor 4 gives round(1080 / 4) = 270 pixels.
        return Math.round(((float) Math.min(droidDisplayMetrics.widthPixels, droidDisplayMetrics.heightPixels)) / ((float) droidDivisorU));
    }

    @Override
    public final String resolveUrl(Context mContext) {
        return url;
    }

    @Override
    public final Uri resolveUri(Context mContext) {
        return AppUtils2.fileToUri(url);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
    }
}
