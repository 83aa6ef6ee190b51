/*
 * Seasonal sticker whose image may be a local file or a download cached in the app's seasonal
 * sticker folder. resolveUrl and getLocalizedName both return url itself. resolveUri picks a file
 * Uri by the source type code that CloudStickerModel.setUrl or setSourceType set. Its parcel
 * layout differs from the base: it adds sourceType and leaves out scale.
 */
package com.fenbevik.collagemaker.model.stickermodel;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.fenbevik.collagemaker.udpate.StickerCloudUtils;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.FileUtils;

import java.io.File;

public class StickerSeasonalModel extends CloudStickerModel {

    public static final Parcelable.Creator<StickerSeasonalModel> CREATOR = new StickerSeasonalModelCreator();

    public StickerSeasonalModel() {
        type = 1;
        // Replaces the base default of 0.13; writeToParcel here does not write scale.
        scale = 0.35f;
    }

    @Override
    public final String getLocalizedName(Context mContext) {

        return url;
    }

    @Override
    public final int getPreferredSize() {
        return StickerHandler.getItemSizeForColumns(type);
    }

    @Override
    public final String resolveUrl(Context context) {
        return url;
    }

    @Override
    public final Uri resolveUri(Context mContext) {
        Uri uri = null;
        // Code 5 marks the url as a local path, and it yields a Uri only when that file exists.
        if (getSourceType() == 5 && FileUtils.fileExists(url)) {
            uri = AppUtils2.fileToUri(url);
        } else if (getSourceType() == 4) {
            // Takes the text after the last slash, e.g. a/b/x.png gives x.png. With no slash,
            // lastIndexOf returns -1, so the whole path is kept.
            String fileName = remotePath.substring(remotePath.lastIndexOf("/") + 1);
            File file = new File(StickerCloudUtils.getStickerDir(mContext, "seasonal") + "/" + fileName);
            if (FileUtils.fileExists(file.getAbsolutePath())) {
                uri = AppUtils2.fileToUri(file.getAbsolutePath());
            }
        }
        // Null when the file is missing or the code is any other value, such as 7 for an empty or
        // http url.
        return uri;
    }

    /**
     * Writes stickerId, type, sourceType and url, the order StickerSeasonalModelCreator reads.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(stickerId);
        parcel.writeInt(type);
        parcel.writeInt(sourceType);
        parcel.writeString(url);
    }
}
