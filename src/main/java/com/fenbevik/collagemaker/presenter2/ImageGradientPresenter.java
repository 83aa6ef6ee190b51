/*
 * Sets gradient backgrounds for the collage and can put back a background captured earlier.
 * applyGradient builds a drawable from a library pattern's orientation and colours and installs it
 * through ItemUtils. loadGradientState and saveGradientState work as a pair over six shared
 * fields: the first copies the background item's values in, and the second writes them back and
 * persists four of them to AppPreferences. Load must therefore run first for save to restore
 * anything.
 */
package com.fenbevik.collagemaker.presenter2;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.model.pattern.GradientPatternItem;
import com.fenbevik.collagemaker.model.pattern.PatternLibrary;
import com.fenbevik.collagemaker.presenter.BaseImagePresenter;
import com.fenbevik.collagemaker.view.ImageMaskView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.BackgroundItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.touch.GradientDrawableFactory;

public final class ImageGradientPresenter extends BaseImagePresenter<ImageMaskView> {
    private final String presenterTag = "ImageGradientPresenter";
    /**
     * Despite their names, colorStart, colorEnd and gradientType hold the background mode, colour
     * and blur level; primaryUri and secondaryUri hold the pattern and blur Uris, and
     * gradientDrawable holds the overlay drawable.
     */
    private int colorStart;
    private int colorEnd;
    private int gradientType;
    private Uri primaryUri;
    private Uri secondaryUri;
    private Drawable gradientDrawable;

    /**
     * Applies the gradient pattern at the given index as the background.
     */
    public final void applyGradient(int index) {
        GradientPatternItem patternModel = PatternLibrary.getGradientPattern(index);
        // A null model or null drawable leaves the background, the preferences and the lock state
        // unchanged.
        if (patternModel == null) {
            Logger.log("ImageGradientPresenter", "processSelectedDrawable failed: model == null");
        } else {
            Drawable drawable = GradientDrawableFactory.createGradientDrawable(patternModel.getOrientation(), patternModel.getColors());
            if (drawable == null) {
                Logger.log("ImageGradientPresenter", "processSelectedDrawable failed: drawable == null");
            } else {
                // The index is stored only after the drawable is built, so a failed pattern is
                // never remembered. Layout type 64 is set before the drawable is installed and the
                // background refreshed, and the collage is locked last.
                AppPreferences.getCollagePrefs(context).edit().putInt("PatternGradientPosition", index).apply();
                ItemUtils.setLayoutType(64);
                ItemUtils.setBackgroundDrawable(drawable);
                ItemUtils.refreshBackground();
                ItemUtils.setCollageLocked(true);
                view.setEditLayoutProgress(2);
            }
        }
    }

    /**
     * Snapshots the current background (mode, colour, blur level, pattern and blur images, overlay
     * drawable) so saveGradientState can write it back. When there is no background item, the
     * fields keep their previous values.
     */
    public final void loadGradientState() {
        BackgroundItem colorItem = ItemUtils.getBackgroundItem();
        if (colorItem != null) {
            colorStart = colorItem.getBackgroundMode();
            colorEnd = colorItem.getBgColor();
            gradientType = colorItem.getBlurLevel();
            primaryUri = colorItem.getPatternUri();
            secondaryUri = colorItem.getBlurBgUri();
            gradientDrawable = colorItem.getOverlayDrawable();
        }
    }

    @Override
    public final boolean isEnabled() {
        return super.isEnabled();
    }

    /**
     * Always returns true, even when there is no background item and nothing is written. Without
     * an earlier loadGradientState it writes Java defaults: 0 for the ints and null for the Uris
     * and drawable. The blur Uri and overlay drawable go only to the item, while the other four
     * values are also persisted.
     */
    public final boolean saveGradientState() {
        BackgroundItem colorItem = ItemUtils.getBackgroundItem();
        if (colorItem != null) {
            colorItem.setBackgroundMode(colorStart, ItemUtils.isMainItemEditable());
            colorItem.setBgColor(colorEnd);
            colorItem.setBlurLevel(gradientType);
            colorItem.setPatternUri(primaryUri);
            colorItem.setBlurBgUri(secondaryUri);
            colorItem.setOverlayDrawable(gradientDrawable);
            AppPreferences.setBackgroundMode(context, colorStart, ItemUtils.isMainItemEditable());
            AppPreferences.setImageBgColor(context, colorEnd);
            AppPreferences.setImageBgBlurLevel(context, gradientType);
            AppPreferences.setBgPatternUri(context, primaryUri);
            view.setEditLayoutProgress(2);
        }

        return true;
    }

    @Override
    public final String getTag() {
        return presenterTag;
    }
}
