package com.fenbevik.collagemaker.presenter2;

import com.fenbevik.collagemaker.presenter.BaseImagePresenter;
import com.fenbevik.collagemaker.view.CollageBaseView;

/**
 * Adds nothing beyond the base presenter except its tag; any collage view can host it.
 */
public final class ImageGridPresenter extends BaseImagePresenter<CollageBaseView> {
    @Override
    public final boolean isEnabled() {
        return super.isEnabled();
    }

    @Override
    public final String getTag() {
        return "ImageGridPresenter";
    }
}
