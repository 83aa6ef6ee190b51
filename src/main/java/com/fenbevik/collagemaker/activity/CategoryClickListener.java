/*
 * Handles taps on a home banner's reload control. It tells the activity first, swaps the holder's
 * reload view for its loading view, then asks the cloud sticker manager to reload. It reaches the
 * activity through the adapter it was built with.
 */
package com.fenbevik.collagemaker.activity;

import android.view.View;

import com.fenbevik.collagemaker.store.CloudStickerManager;
import com.fenbevik.collagemaker.utils.ViewUtils2;

final class CategoryClickListener implements android.view.View.OnClickListener {
    final MainActivity.BannerViewHolder holder;
    final MainActivity.MainAdapter outerAdapter;

    CategoryClickListener(MainActivity.MainAdapter mainadapter, MainActivity.BannerViewHolder bannerviewholder) {
        this.outerAdapter = mainadapter;
        this.holder = bannerviewholder;
    }

    @Override
    public final void onClick(View view) {
        outerAdapter.activity.onClickCategoryReload();
        // The loading view is shown and the reload view hidden before the reload starts, so the
        // banner shows progress from the moment of the tap.
        ViewUtils2.setVisibleOrGone(holder.loadingView, true);
        ViewUtils2.setVisibleOrGone(holder.reloadView, false);
        CloudStickerManager.getInstance().reloadStickers();
    }
}
