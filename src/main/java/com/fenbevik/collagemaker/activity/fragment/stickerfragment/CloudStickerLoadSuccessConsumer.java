/*
 * Success callback for the cloud sticker load stream, run on the main thread after
 * CloudStickerLoader has filled the panel's fields. It reads the panel's `empty` flag and chooses
 * between two views. If models exist, it binds them to the grid. If the package is not yet on
 * disk, it shows the store preview, the sample image and the download or unlock controls. The
 * success value itself is ignored; the consumer works only from state that the loader left on the
 * panel.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.graphics.drawable.ColorDrawable;

import com.fenbevik.baseutils.geometry.ImageSize;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.activity.adapter.StickerHistoryAdapter;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.store.RetryableImageTarget;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ViewUtils2;

final class CloudStickerLoadSuccessConsumer implements io.reactivex.functions.Consumer<Object> {

    final CloudStickerPanel fragment;

    CloudStickerLoadSuccessConsumer(CloudStickerPanel fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
        if (this.fragment.storeSticker.activeType == 1) {
            AppPreferences.hasRemovedAds(fragment.activity);
        }

        // `empty` was set by the loader just before it emitted; `false` means the package's models
        // were read from disk.
        if (!this.fragment.empty) {
            // The column count comes from the package bean's `itemPerRow`, the same value
            // loadStickerModels stores as each model's divisor.
            this.fragment.gridView.setNumColumns(this.fragment.storeSticker.itemPerRow);
            StickerHistoryAdapter adapter = new StickerHistoryAdapter(CollageMakerApplication.getAppContext(), this.fragment.stickerModels);
            this.fragment.gridView.setAdapter(adapter);
            this.fragment.gridView.setOnItemClickListener(this.fragment);
        } else if (this.fragment.isAdded() && this.fragment.activity != null && this.fragment.storeSticker != null && !ViewUtils2.isVisible(this.fragment.previewLayout)) {
            this.fragment.previewImage.setOnClickListener(this.fragment);
            ViewUtils2.setVisibleOrGone(this.fragment.previewLayout, true);
            // Only the first sample image is used; its URL and size are paired in one entry.
            String imageUrl = this.fragment.storeSticker.salePage.sampleImages.get(0).first;
            ImageSize imageSize = this.fragment.storeSticker.salePage.sampleImages.get(0).second;
            // Keeps the sample's aspect ratio at full screen width. For example, a screen 1080 px
            // wide and a 600×400 sample give 1080*400/600 = 720 px. Integer division truncates the
            // result.
            this.fragment.previewImage.getLayoutParams().height = AppUtils2.getScreenWidth(this.fragment.activity) * imageSize.getHeight() / imageSize.getWidth();
            // The target gets the loading and reload views and the URL, so it can show progress
            // and retry a failed load.
            com.bumptech.glide.Glide.with(this.fragment).load(imageUrl).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).placeholder(new ColorDrawable(-7630952)).dontAnimate().into(new RetryableImageTarget(this.fragment.previewImage, this.fragment.loadingView, this.fragment.reloadView, imageUrl));
            ViewUtils2.setVisibleOrGone(this.fragment.unlockLayout, true);
            this.fragment.downloadButton.setOnClickListener(this.fragment);
            // Sets the button's text, id and click handling for the current download state before
            // the user can tap it.
            this.fragment.updateTintSelection();
            // Unregistered in onDestroyView. A change to a key equal to the package name makes the
            // panel reload.
            AppPreferences.getIabPrefs(this.fragment.getContext()).registerOnSharedPreferenceChangeListener(this.fragment);
        }

        Logger.debug("CloudStickerPanel", "initCloudStickerModel finished...");
    }
}
