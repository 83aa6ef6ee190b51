/*
 * View contract for ImageFilterPresenter. It receives a filter to apply (bitmap cache, string,
 * int, FilterConfig and bitmap) and calls to fetch the background view and hide the empty state.
 */
package com.fenbevik.collagemaker.view;

import android.graphics.Bitmap;

import com.fenbevik.collagemaker.presenter2.ImageFilterPresenter;
import com.fenbevik.collagemaker.photoproc.filter.FilterConfig;
import com.fenbevik.collagemaker.utils.BitmapCache;

public interface FilterPreviewView extends CollageBaseView<ImageFilterPresenter> {
    void applyFilter(BitmapCache bitmapCache, String str, int i, FilterConfig filterConfig, Bitmap bitmap);

    void getBackgroundView();

    void hideEmpty();
}
