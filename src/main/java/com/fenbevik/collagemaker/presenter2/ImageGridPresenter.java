package com.fenbevik.collagemaker.presenter2;

import com.fenbevik.collagemaker.presenter.BaseImagePresenter;

/**
 * Adds nothing beyond the base presenter except its tag; the view type is left as Object.
 */
public final class ImageGridPresenter extends BaseImagePresenter<Object> {
    @Override
    public final boolean isEnabled() {
        return super.isEnabled();
    }

    @Override
    public final String getTag() {
        return "ImageGridPresenter";
    }
}
