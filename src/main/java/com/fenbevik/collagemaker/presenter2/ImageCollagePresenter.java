/*
 * Switches the current collage to the template at index, lays the items out again from the given
 * point arrays, and then refreshes the edit layout progress.
 */
package com.fenbevik.collagemaker.presenter2;

import android.graphics.PointF;

import com.fenbevik.collagemaker.presenter.BaseImagePresenter;
import com.fenbevik.collagemaker.view.StickerView;
import com.fenbevik.collagemaker.photoproc.touch.ItemAdjustRatioHelper;

public final class ImageCollagePresenter extends BaseImagePresenter<StickerView> {

    /**
     * There is no isItemReady check, so currentItem must be set before this is called.
     */
    public void setCollageLayout(int index, PointF[][] points) {
        currentItem.setSelectedTemplate(index);
        ItemAdjustRatioHelper.create(context)
                .adjustItemsLayout(points);
        view.setEditLayoutProgress(1);
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled();
    }

    @Override
    public String getTag() {
        return "ImageCollagePresenter";
    }
}
