/*
 * Runs the photo frame screen of the collage editor. The constructor saves the item state and
 * copies the collage type, background, frame shape, mask scale, template ratio and pre-frame
 * background into fields, which commitFrameSettings later writes back. setImageFrame turns framing
 * on: it records the pre-frame background once, sets a square template with background mode 32 and
 * colour -1, and calls changeImageFrameStatus, which puts the item into position mode 2 for a
 * positive shape. changeImageZoom and getFrameRatio handle zoom through the shared ZoomScaler.
 * updateFrameRect leaves framing by restoring the pre-frame background and refitting the display,
 * and most paths do nothing unless isItemReady is true.
 */
package com.fenbevik.collagemaker.presenter2;

import android.graphics.Rect;
import android.os.Bundle;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageFrameFragment;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.presenter.BaseImagePresenter;
import com.fenbevik.collagemaker.view.ImageAdjustView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.transform.ZoomScaler;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ViewUtils2;

public final class ImageFramePresenter extends BaseImagePresenter<ImageAdjustView> {
    /**
     * Values copied in the constructor: positionMode is the collage type index, blurLevel the blur
     * level, backgroundMode the layout type, frameShape the frame index, maskScale the frame ratio
     * and ratio the template ratio; commitFrameSettings writes them back.
     */
    private int blurLevel;
    private int backgroundMode;
    private int positionMode;
    private int frameShape;
    private float maskScale;
    /**
     * Despite the names, offsetX and offsetY hold the background mode and colour recorded before
     * framing began; commitFrameSettings stores them again as the pre-frame background when the
     * item has an image background.
     */
    private int offsetX;
    private int offsetY;
    private float ratio;
    /**
     * Maps an index to a zoom scale for getFrameRatio; it is set up from the selected photo's
     * scaled-to-natural width ratio and base scale, and set up again by setImageFrame once the
     * frame is applied. If the selection is not a photo, it keeps its default state.
     */
    private ZoomScaler frameMapper =
            new ZoomScaler();
    /**
     * Background colour of the item at construction, put back by commitFrameSettings only when the
     * layout type itself did not change.
     */
    private int savedLevel;

    public ImageFramePresenter() {
        // When no item is ready nothing is copied and every field keeps its Java default of 0 or
        // 0.0f.
        if (isItemReady()) {
            currentItem.saveState();
            positionMode = ItemUtils.getCollageTypeIndex();
            blurLevel = ItemUtils.getBlurLevel();
            backgroundMode = ItemUtils.getLayoutType();
            savedLevel = currentItem.getBgColor();
            frameShape = ItemUtils.getFrameIndex();
            maskScale = ItemUtils.getFrameRatio();
            ratio = ItemUtils.getTemplateRatio(context, ItemUtils.isMainItemEditable());
            offsetX = ItemUtils.getBackgroundModeBeforeFrame(context);
            offsetY = ItemUtils.getBackgroundColorBeforeFrame(context);
            GridImageItem item = ItemUtils.getSelectedPhoto();
            if (ItemUtils.isPhotoItem(item)) {
                float itemScale = (float) (item.getScaledWidth() / item.getWidth());
                frameMapper.init(itemScale, (float) item.getBaseScale());
            }
        } else Logger.log("ImageFramePresenter", "get containerItem failed!");
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        // Writes six of the copied fields under mPrevious keys, which onRestoreInstanceState reads
        // back; savedLevel, offsetX and offsetY are not part of the bundle.
        bundle.putFloat("mPreviousRatio", ratio);
        bundle.putInt("mPreviousBlurLevel", blurLevel);
        bundle.putInt("mPreviousBackgroundMode", backgroundMode);
        bundle.putInt("mPreviousPositionMode", positionMode);
        bundle.putInt("mPreviousFrameShape", frameShape);
        bundle.putFloat("mPreviousMaskScale", maskScale);
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);

        // Defaults apply when a key is absent: ratio 1.0, blur level 2, layout type 32, position
        // mode 1, frame shape -1 and mask scale 1.0.
        ratio = bundle.getFloat("mPreviousRatio", 1.0F);
        blurLevel = bundle.getInt("mPreviousBlurLevel", 2);
        backgroundMode = bundle.getInt("mPreviousBackgroundMode", 32);
        positionMode = bundle.getInt("mPreviousPositionMode", 1);
        frameShape = bundle.getInt("mPreviousFrameShape", -1);
        maskScale = bundle.getFloat("mPreviousMaskScale", 1.0F);
    }

    @Override
    public final String getTag() {
        return "ImageFramePresenter";
    }

    @Override
    public final boolean isEnabled() {
        return super.isEnabled();
    }

    public final float getFrameRatio(int index) {
        // The result depends on the scales passed to frameMapper's most recent init call.
        return frameMapper.computeScale(index);
    }

    @Override
    public final void setImageFrame(Rect rect, int shapeMode, float simpleRatio) {
        if (rect != null) {
            if (gridHelper != null) {
                // Framing always uses a square template: ratio 1.0 is persisted and the display
                // rect is fitted to 1:1 inside rect with a 30 dp margin.
                ItemUtils.saveTemplateRatio(context, 1.0F, ItemUtils.isMainItemEditable());
                Rect frameRect = ViewUtils2.fitRectToRatioWithMargin(rect,
                        1.0F, AppUtils2.dpToPx(context, 30.0F));

                // Position mode 7 drops to mode 1, both in preferences and on the item, and the
                // selected photo's matrix is reset before the frame is applied.
                if (currentItem.getPositionMode() == 7) {
                    AppPreferences.setImagePositionMode(context, 1);
                    currentItem.setPositionMode(1);
                    currentItem.getSelectedGridImageItem().resetMatrix();
                }
                // The pre-frame background is recorded only on the first framing, and before the
                // lines below overwrite colour and mode. Recording it while a mask is already on
                // would store the framed background, which updateFrameRect would then bring back.
                if (!currentItem.isMaskShapeEnabled()) {
                    ItemUtils.saveBackgroundBeforeFrame(context, currentItem.getBackgroundMode(), currentItem.getBgColor());
                }
                currentItem.setMaskShapeEnabled(true);
                currentItem.setBgColor(-1);
                currentItem.setBackgroundMode(32);
                // The display is resized before changeImageFrameStatus, and frameMapper is set up
                // afterwards so it reads the photo's scales as they are once the frame is on.
                gridHelper.adjustToDisplay(frameRect);
                changeImageFrameStatus(shapeMode, simpleRatio);
                GridImageItem item = ItemUtils.getSelectedPhoto();
                if (ItemUtils.isPhotoItem(item)) {
                    float itemScale = (float) (item.getScaledWidth() / item.getWidth());
                    frameMapper.init(itemScale, (float) item.getBaseScale());
                }
                view.setEditLayoutProgress(3);
            }
        }
    }

    @Override
    public final void changeImageFrameStatus(int mode, float pathScale) {
        if (isItemReady()) {
            // With a positive shape the item always ends in position mode 2. The setter is skipped
            // only when the item is already in mode 2 and its scale equals maskScale × baseScale
            // within 1e-5; for example, mask 0.8 and base 1.5 expect a scale of 1.2.
            if (mode > 0 && (currentItem.getPositionMode() != 2
                    || Math.abs(currentItem.getMaskScale() * currentItem.getBaseScale() - currentItem.getScale()) > 1.0E-5D)) {
                currentItem.setPositionMode(2);
            }
            currentItem.setMaskShape(mode);
            // The mask scale is set both before and after resetMatrix, so it is the last value
            // written whatever the reset changes.
            currentItem.setMaskScale(pathScale);
            currentItem.setBgColor(currentItem.getBgColor());
            currentItem.resetMatrix();
            currentItem.setMaskScale(pathScale);
            currentItem.setMaskShapeEnabled(true);
            view.setItemViewSelectable(false);
            view.showBackground();
            view.setEditLayoutLimit();
        } else Logger.log("ImageFramePresenter", "changeImageFrameStatus failed!");
    }

    public final void changeImageZoom(float scale) {
        if (isItemReady()) {
            GridImageItem item = currentItem.getSelectedGridImageItem();
            if (item != null) {
                // Mode 7 is switched to 1 before zooming, as setImageFrame also does.
                if (7 == item.getPositionMode()) {
                    item.setPositionMode(1);
                }

                item.resetMatrix();
                // In mode 2 the value is divided by the base scale: 1.2 with base scale 1.5 sets a
                // scale of 0.8. Otherwise the value is used as is, and the division by 1.0 changes
                // nothing.
                if (item.getPositionMode() == 2) {
                    item.setScale(scale / item.getBaseScale() / 1.0F);
                } else {
                    item.setScale(scale / 1.0F);
                }
                currentItem.ensureBackgroundItem();
                view.setEditLayoutLimit();
            }
        } else Logger.log("ImageFramePresenter", "changeImageZoomIn failed!");
    }

    /**
     * Saves the item state and switches to ImageFrameFragment. Returns false and does neither when
     * no item is ready or view is null.
     */
    public final boolean applyFrame() {
        boolean isSuccess = false;
        if (isItemReady() && view != null) {
            currentItem.saveState();
            view.switchFragment(ImageFrameFragment.class);
            isSuccess = true;
        }

        return isSuccess;
    }

    /**
     * Puts back the values copied in the constructor and switches to ImageFrameFragment. Returns
     * true only when an item is ready and view exists.
     */
    public final boolean commitFrameSettings() {
        boolean isSuccess = false;
        if (isItemReady() && view != null) {
            ItemUtils.setCollageTypeIndex(positionMode);
            ItemUtils.saveTemplateRatio(context, ratio, ItemUtils.isMainItemEditable());
            // The background is hidden when the restored template uses the original ratio, and
            // shown otherwise.
            if (ItemUtils.isOriginalRatio()) {
                view.hideBackground();
            } else {
                view.showBackground();
            }

            // A changed layout type restores layout and blur level together; the saved colour is
            // compared and restored only when the layout type already matches. Either way, the
            // background is refreshed only when something was changed.
            if (backgroundMode != ItemUtils.getLayoutType()) {
                ItemUtils.setLayoutType(backgroundMode);
                ItemUtils.setBlurLevel(blurLevel);
                ItemUtils.refreshBackground();
            } else if (savedLevel != currentItem.getBgColor()) {
                currentItem.setBgColor(savedLevel);
                ItemUtils.refreshBackground();
            }

            // The frame is reapplied only when the shape or mask scale now differs from the copied
            // values.
            if (frameShape != ItemUtils.getFrameIndex() || maskScale != ItemUtils.getFrameRatio()) {
                changeImageFrameStatus(frameShape, maskScale);
            }

            // Without an image background, both pre-frame values are set to -1, which
            // updateFrameRect treats as nothing to restore.
            if (!ItemUtils.isImageBackground()) {
                ItemUtils.saveBackgroundBeforeFrame(context, -1, -1);
            } else {
                ItemUtils.saveBackgroundBeforeFrame(context, offsetX, offsetY);
            }

            // For position mode 7 the display is fitted to the photo's own aspect ratio inside the
            // preview rect with a 30 dp margin; a 4000×3000 photo gives about 1.33.
            if (positionMode == 7) {
                Rect imageRect = ViewUtils2.getPreviewRect(context);
                setLayoutMode(positionMode);

                if (positionMode == 7 && gridHelper != null) {
                    GridImageItem item = ItemUtils.getSelectedPhoto();
                    if (ItemUtils.isPhotoItem(item)) {
                        float itemRatio = (float) item.getWidth() / item.getHeight();
                        Rect frameRect = ViewUtils2.fitRectToRatioWithMargin(imageRect, itemRatio,
                                AppUtils2.dpToPx(context, 30.0F));
                        gridHelper.adjustToDisplay(frameRect);
                    }
                }
            }

            view.switchFragment(ImageFrameFragment.class);
            view.setEditLayoutLimit();
            isSuccess = true;
        }

        return isSuccess;
    }

    /**
     * Leaves the frame layout. Unless the mode is 7, it is forced to 1 and the background saved
     * before framing is put back, the colour only when a mode was also saved. gridHelper must be
     * non-null here.
     */
    public final void updateFrameRect(Rect width) {
        if (isItemReady()) {
            if (positionMode != 7) {
                positionMode = 1;
                int savedMode = ItemUtils.getBackgroundModeBeforeFrame(context);
                int savedColor = ItemUtils.getBackgroundColorBeforeFrame(context);
                if (savedMode != -1) {
                    currentItem.setBackgroundMode(savedMode);
                    if (savedColor != -1) {
                        currentItem.setBgColor(savedColor);
                    }
                }
            }
            setLayoutMode(positionMode);
            AppPreferences.setImagePositionMode(context, positionMode);

            float simpleRatio = 1.0F;
            // Mode 7 uses the photo's aspect ratio, inverted when the rotation is not a multiple
            // of 180: a 4000×3000 photo at 90 degrees gives 0.75 instead of 1.33. Other modes use
            // the copied ratio and persist it as the template ratio.
            if (positionMode == 7) {
                GridImageItem item = ItemUtils.getSelectedPhoto();
                if (ItemUtils.isPhotoItem(item)) {
                    simpleRatio = (float) item.getWidth() / item.getHeight();
                    if (item.getRotation() % 180.0F != 0.0F) {
                        simpleRatio = 1.0F / simpleRatio;
                    }
                }
            } else {
                simpleRatio = ratio;
                ItemUtils.saveTemplateRatio(context, ratio, ItemUtils.isMainItemEditable());
            }

            Rect rect = ViewUtils2.fitRectToRatioWithMargin(width, simpleRatio,
                    AppUtils2.dpToPx(context, 30.0F));
            gridHelper.adjustToDisplay(rect);
            view.setEditLayoutLimit();
        }
    }
}
