/*
 * Applies background colour, gradient and opacity choices to the text sticker held in ItemHolder,
 * and ignores calls when that sticker is not a text item. Picking a colour or gradient for a
 * full-width text item switches both the item and the stored text style to mode 2. It also resets
 * the item's layout and refreshes the view's adjustment controls.
 */
package com.fenbevik.collagemaker.presenter2;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.model.pattern.GradientPatternItem;
import com.fenbevik.collagemaker.model.pattern.PatternLibrary;
import com.fenbevik.collagemaker.presenter.BasePanelPresenter;
import com.fenbevik.collagemaker.view.StatusView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemHolder;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.TextItem;
import com.fenbevik.collagemaker.photoproc.touch.GradientDrawableFactory;

public final class TextBackgroundPanelPresenter extends BasePanelPresenter<StatusView> {

    private final String tag = "TextBackgroundPanelPresenter";

    /**
     * The colour is set before the full-width check, so it applies in either mode.
     */
    public void onSelectedColorChanged(int color) {
        Logger.debug(tag, "onSelectedColorChanged : " + color);
        TextItem currentTextItem = ItemHolder.getInstance().getCurrentStickerItem();
        if (ItemUtils.isTextItem(currentTextItem)) {
            currentTextItem.setBackgroundColor(color);
            if (currentTextItem.isFullWidth()) {
                AppPreferences.setTextStyle(context, 2);
                currentTextItem.setMode(2);
                currentTextItem.resetLayout();
                view.refreshAdjustments();
            }
            view.setEditLayoutLimit();
        }
    }

    /**
     * Returns early, leaving the item unchanged, if the index has no gradient pattern or no
     * drawable can be built.
     */
    public void onSelectedGradientChanged(int selectedItemIdx) {

        Logger.debug(tag, "onSelectedGradientChanged : " + selectedItemIdx);
        TextItem currentTextItem = ItemHolder.getInstance().getCurrentStickerItem();
        if (ItemUtils.isTextItem(currentTextItem)) {
            GradientPatternItem model = PatternLibrary.getGradientPattern(selectedItemIdx);
            if (model == null) {
                Logger.debug(tag, "onSelectedGradientChanged failed: model == null");
                return;
            }
            Drawable gradientDrawable;
            // The pattern_gradient_14 resource is always drawn left to right, whatever orientation
            // its model holds.
            if (model.getResId() == R.drawable.pattern_gradient_14) {
                gradientDrawable = GradientDrawableFactory.createGradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, model.getColors());
            } else {
                gradientDrawable = GradientDrawableFactory.createGradientDrawable(model.getOrientation(), model.getColors());
            }

            if (gradientDrawable == null) {
                Logger.debug(tag, "onSelectedGradientChanged failed: drawable == null");
                return;
            }

            // Here the mode switch comes before the background is set, the reverse of the colour
            // path.
            if (currentTextItem.isFullWidth()) {
                AppPreferences.setTextStyle(context, 2);
                currentTextItem.setMode(2);
                currentTextItem.resetLayout();
                view.refreshAdjustments();
            }
            currentTextItem.setBackgroundDrawable(gradientDrawable);
            // The selected pattern index is what gets stored as the background resource id.
            currentTextItem.setBackgroundResId(selectedItemIdx);
            view.setEditLayoutLimit();
        }
    }

    /**
     * alpha is passed through unchanged, and the full-width mode is left alone.
     */
    public void onOpacityChanged(int alpha) {
        TextItem currentTextItem = ItemHolder.getInstance().getCurrentStickerItem();
        if (ItemUtils.isTextItem(currentTextItem)) {
            currentTextItem.setBackgroundOpacity(alpha);
            view.setEditLayoutLimit();
        }
    }
}
