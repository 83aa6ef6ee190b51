/*
 * Background work of the cloud sticker load stream. It runs on an io thread and fills
 * CloudStickerPanel's fields before the result reaches the success consumer on the main thread.
 * First it may rebuild the package bean from saved state. Then it checks whether the package is
 * downloaded, reads the models from disk if needed, and sets the `empty` flag. When nothing is
 * available yet, it registers the panel for download events. It always emits the panel's current
 * model list, then completes.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.os.Bundle;
import android.text.TextUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.model.stickermodel.BaseStickerModel;
import com.fenbevik.collagemaker.store.CloudStickerManager;
import com.fenbevik.collagemaker.store.model.StorePackageBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class CloudStickerLoader implements ObservableOnSubscribe<List<BaseStickerModel>> {

    final CloudStickerPanel fragment;
    /**
     * Saved instance state passed through from onViewCreated. It is null on reloads triggered by a
     * finished download or a preference change.
     */
    final Bundle bundle;

    CloudStickerLoader(CloudStickerPanel fragment, Bundle bundle) {
        this.fragment = fragment;
        this.bundle = bundle;
    }

    @Override
    public final void subscribe(ObservableEmitter<List<BaseStickerModel>> emitter) {
        Logger.debug("CloudStickerPanel", "initCloudStickerModel start...");

        try {
            // The bundle is used only when no bean was supplied through setStoreSticker, so a bean
            // set directly wins over saved state.
            if (this.bundle != null && this.fragment.storeSticker == null) {
                // Key written by CloudStickerPanel.onSaveInstanceState with the bean's JSON text.
                String json = this.bundle.getString("storeStickerBean");
                if (!TextUtils.isEmpty(json)) {
                    Logger.debug("CloudStickerPanel", "restore storeStickerBean from bundle");
                    this.fragment.storeSticker = StorePackageBean.fromJson(new JSONObject(json));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.debug("CloudStickerPanel", "restore storeStickerBean occur exception");
        }

        if (this.fragment.storeSticker != null) {
            this.fragment.downloaded = CloudStickerManager.isStickerDownloaded(this.fragment.storeSticker.packageName);
            // Disk is read only while the list is still empty, so a reload keeps models already
            // loaded. Nothing is read for a package that is not downloaded.
            if (this.fragment.stickerModels.isEmpty() && this.fragment.downloaded) {
                this.fragment.stickerModels = this.fragment.loadStickerModels(this.fragment.storeSticker);
            }

            this.fragment.empty = this.fragment.stickerModels.isEmpty();
            if (this.fragment.empty) {
                // The panel's onDownloadSuccess later reloads the stream once this package
                // finishes; onDestroyView removes the listener.
                CloudStickerManager.getInstance().addDownloadListener(this.fragment);
            }
        }

        // Emits the shared list object itself, not a copy. The success consumer reads it again
        // through the panel.
        emitter.onNext(this.fragment.stickerModels);
        emitter.onComplete();
    }
}
