/*
 * Re-fits the canvas when the collage holds at most one photo. With more than one photo it returns
 * at once. Otherwise it normalises the saved image position mode to 7 or 1 and stores it as the
 * collage type index. With exactly one photo it builds a display rect of the chosen ratio from the
 * preview rect and passes it to AdjustLayoutHelper. It then updates the canvas size and marks any
 * watermark as changed.
 */
package com.fenbevik.collagemaker.photoproc.touch;

import android.content.Context;
import android.graphics.Rect;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridContainerItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemHolder;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.WaterMarkItem;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ViewUtils2;

public final class ItemAdjustSingleImageHelper {
    private Context context;
    private GridContainerItem gridContainerItem;

    /**
     * Built with this helper's callback, so that callback's onSizeChanged fires from inside
     * adjustSingleImage.
     */
    private AdjustLayoutHelper adjustLayoutHelper;

    public static ItemAdjustSingleImageHelper create(final Context context, final AdjustLayoutHelper.Callback callback) {
        return new ItemAdjustSingleImageHelper(context, callback);
    }

    private ItemAdjustSingleImageHelper(final Context context, final AdjustLayoutHelper.Callback callback) {
        if (context == null || callback == null) {
            throw new IllegalArgumentException("context or callback may not be null");
        }
        this.context = context;
        this.gridContainerItem = ItemUtils.getCollageItem();
        this.adjustLayoutHelper = AdjustLayoutHelper.create(this.context, callback);
    }

    public final void adjustSingleImage() {
        if (this.gridContainerItem == null) {
            this.gridContainerItem = ItemHolder.getInstance().getMainItem();
        }
        if (this.gridContainerItem == null) {
            Logger.log("ItemAdjustSingleImageHelper", "processItemsAdjustLayout failed: mGridContainerItem == null || pointFs == null");
            return;
        }
        final int collageCount = ItemUtils.getCollageCount();
        // Past this check collageCount is 0 or 1, so the `collageCount <= 1` tests below are
        // always true.
        if (collageCount > 1) {
            Logger.log("ItemAdjustSingleImageHelper", "currentImageItemSize > 1: not need adjust single image");
            return;
        }

        int imagePositionMode = AppPreferences.getImagePositionMode(this.context, collageCount <= 1);
        // Any saved mode other than 7 or 1 is replaced by 1 before it is stored.
        if (collageCount <= 1 && imagePositionMode != 7 && imagePositionMode != 1) {
            imagePositionMode = 1;
        }
        ItemUtils.setCollageTypeIndex(imagePositionMode);

        // With zero photos only the mode is stored; no layout or canvas change happens.
        if (collageCount == 1) {
            float ratio;
            // Mode 7 takes the ratio of the selected photo; every other mode uses the template
            // ratio.
            if (imagePositionMode == 7) {
                ratio = ItemUtils.getPhotoRatio(ItemUtils.getSelectedPhoto());
            } else {
                ratio = ItemUtils.getTemplateRatio(this.context, true);
            }
            Rect rect = ViewUtils2.getPreviewRectForMode(context, true);
            // The preview rect is fitted to the ratio inside a 30 dp margin, converted to pixels
            // for this device.
            rect = ViewUtils2.fitRectToRatioWithMargin(rect, ratio, AppUtils2.dpToPx(context, 30.0f));
            Logger.log("ItemAdjustSingleImageHelper", "删除直到一张照片且是原图模式，调整Item相应的宽高: ratio=" + ratio + ", displayRect=" + rect);
            // Items are resized to the new rect before the canvas size is updated to it.
            this.adjustLayoutHelper.adjustToDisplay(rect);
            ItemUtils.updateCanvasSize(rect);

            final WaterMarkItem watermark = ItemUtils.getWaterMarkItem();
            if (watermark != null) {
                watermark.setChanged(true);
            }
        }
    }
}
