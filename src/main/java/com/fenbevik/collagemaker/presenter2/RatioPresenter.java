/*
 * Presenter for the canvas ratio screen: it resizes the collage canvas when the display rectangle
 * changes and also restores a saved ratio. Both paths pass the new rectangle to
 * gridHelper.adjustToDisplay and then ItemUtils.updateCanvasSize, in that order. isEnabled and
 * clearRatioLock both call setEditLayoutLimit; isEnabled also shows the holder's shapes and
 * clearRatioLock hides them.
 */
package com.fenbevik.collagemaker.presenter2;

import android.graphics.Rect;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemHolder;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.touch.AdjustLayoutHelper;
import com.fenbevik.collagemaker.presenter.BaseImagePresenter;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ViewUtils2;
import com.fenbevik.collagemaker.view.CollageSettingView;

public final class RatioPresenter
        extends BaseImagePresenter<CollageSettingView>
        implements AdjustLayoutHelper.Callback {
    /**
     * When the main item is editable and still at its original ratio, any rectangle change
     * switches the layout to mode 1 and saves that mode, so the switch persists.
     */
    public final void onRectChanged(final Rect rect) {
        if (ItemUtils.isMainItemEditable() && ItemUtils.isOriginalRatio()) {
            this.setLayoutMode(1);
            AppPreferences.setImagePositionMode(this.context, 1);
        }
        this.gridHelper.adjustToDisplay(rect);
        ItemUtils.updateCanvasSize(rect);
        ((CollageSettingView) this.view).setEditLayoutProgress(3);
    }

    public final void clearRatioLock() {
        ItemHolder.getInstance().setShapesVisible(false);
        ((CollageSettingView) this.view).setEditLayoutLimit();
    }

    @Override
    public final boolean isEnabled() {
        ItemHolder.getInstance().setShapesVisible(true);
        ((CollageSettingView) this.view).setEditLayoutLimit();
        return super.isEnabled();
    }

    @Override
    public final String getTag() {
        return "ImageRatioPresenter";
    }

    public final boolean restorePosition(final int i, final float n, final Rect rect) {
        // A negative ratio is rejected with false before anything is logged or changed.
        if (n < 0.0f) {
            return false;
        }
        Logger.info("ImageRatioPresenter", "Restore position mode=" + i + ", ratio=" + n);
        // Position mode 7 is applied and saved only for an editable main item; any other mode
        // value only reaches the log.
        if (ItemUtils.isMainItemEditable() && i == 7) {
            this.setLayoutMode(7);
            AppPreferences.setImagePositionMode(this.context, 7);
        }
        ItemUtils.saveTemplateRatio(this.context, n, ItemUtils.isMainItemEditable());
        // The canvas is the given rectangle fitted to ratio n inside a 30 dp margin, with the
        // margin converted to pixels for the current display density.
        final Rect fitRectToRatioWithMargin = ViewUtils2.fitRectToRatioWithMargin(rect, n, AppUtils2.dpToPx(this.context, 30.0f));
        this.gridHelper.adjustToDisplay(fitRectToRatioWithMargin);
        ItemUtils.updateCanvasSize(fitRectToRatioWithMargin);
        ((CollageSettingView) this.view).setEditLayoutLimit();
        return true;
    }
}
