/*
 * Applies border width and corner radius changes to the current collage item. For a collage that
 * is not a single item, the value is also written to the collage preferences before the item is
 * laid out again, and the view's layout limit is refreshed afterwards.
 */
package com.fenbevik.collagemaker.presenter2;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.presenter.BaseImagePresenter;
import com.fenbevik.collagemaker.view.ImageLayerView;

public final class ImageBorderPresenter extends BaseImagePresenter<ImageLayerView> {

    /**
     * Treats progress as a percentage of maxBorder: progress 50 with maxBorder 8 gives 4.0. Does
     * nothing when no item is ready.
     */
    public void setBorderSize(int progress, float maxBorder) {
        if (isItemReady()) {
            float border = (((float) progress) / 100.0f) * maxBorder;
            if (!currentItem.isSingleItem()) {
                // apply() updates the in-memory preference at once, even though the disk write
                // happens later.
                AppPreferences.getCollagePrefs(CollageMakerApplication.getAppContext()).edit().putFloat("CollagePercentageBorder", border).apply();
            }
            // getBlockWidth reads the border back from the preference written just above.
            currentItem.moveSelectedItem(currentItem.getBlockWidth(), currentItem.getPadding());
            view.setEditLayoutLimit();
            Logger.debug("TesterLog-Collage", "调节边框大小：" + border);
        }
    }

    /**
     * The radius goes straight to moveSelectedItem alongside the current block width. For a single
     * item it is not stored.
     */
    public void setCornerRadius(float radius) {
        if (isItemReady()) {
            if (!currentItem.isSingleItem()) {
                AppPreferences.getCollagePrefs(CollageMakerApplication.getAppContext()).edit().putFloat("CollagePercentageRadius", radius).apply();
            }
            currentItem.moveSelectedItem(currentItem.getBlockWidth(), radius);
            view.setEditLayoutLimit();
            Logger.debug("TesterLog-Collage", "调节圆角大小：" + radius);
        }
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled();
    }

    @Override
    public String getTag() {
        return "ImageBorderPresenter";
    }

}
