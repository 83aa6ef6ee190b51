/*
 * Base for stickers that may come from a remote source. It tracks a source type code that setUrl
 * keeps in step with the url, and a remote path for subclasses.
 */
package com.fenbevik.collagemaker.model.stickermodel;

import android.text.TextUtils;

import com.fenbevik.collagemaker.utils.ImagePathUtils;

public abstract class CloudStickerModel extends BaseStickerModel {
    protected int sourceType = 7;
    protected String remotePath = "";

    public final int getSourceType() {
        return sourceType;
    }

    public final void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public final void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    @Override
    public final void setUrl(String url) {
        this.url = url;
        // An empty or http url sets code 7 and any other string sets 5; e.g. an empty url gives 7.
        if (TextUtils.isEmpty(this.url) || ImagePathUtils.isHttpUrl(this.url)) {
            this.sourceType = 7;
        } else {
            this.sourceType = 5;
        }
    }
}
