/*
 * Reshapes every photo cell of the collage to new polygon outlines while keeping the current grid
 * size. adjustItemsLayout takes one point array per cell, matched by each item's position in the
 * container's grid image list. It logs and stops if the container or the array is null, or if the
 * array count differs from the collage count. Each cell is reset, rebuilt from its new points with
 * the current border sizes, then zoomed and shifted to follow the change in fill scale and center.
 */
package com.fenbevik.collagemaker.photoproc.touch;

import android.content.Context;
import android.graphics.PointF;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridContainerItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.IrregularPolygonItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemHolder;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;

import java.util.Arrays;
import java.util.List;

public final class ItemAdjustRatioHelper
{
    private Context context;
    private GridContainerItem gridContainerItem;
    
    public static ItemAdjustRatioHelper create(final Context context) {
        return new ItemAdjustRatioHelper(context);
    }
    
    private ItemAdjustRatioHelper(final Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context may not be null");
        }
        this.context = context;
        this.gridContainerItem = ItemUtils.getCollageItem();
    }
    
    /**
     * Precondition: points.length equals ItemUtils.getCollageCount(); the inner arrays are not
     * checked.
     */
    public final void adjustItemsLayout(final PointF[][] points) {
        if (this.gridContainerItem == null) {
            this.gridContainerItem = ItemHolder.getInstance().getMainItem();
        }
        if (this.gridContainerItem == null || points == null) {
            Logger.log("ItemAdjustRatioHelper", "processItemsAdjustLayout failed: mGridContainerItem == null || pointFs == null");
            return;
        }
        final int collageCount = ItemUtils.getCollageCount();
        if (points.length != collageCount) {
            Logger.log("ItemAdjustRatioHelper", "processItemsAdjustLayout failed: pointFs.length != currentImageItemSize");
            return;
        }
        final List<GridImageItem> gridImageItems = this.gridContainerItem.getGridImageItems();
        final float canvasPadding = ItemUtils.getBorderSize(this.context);
        final float outerMargin = ItemUtils.getFrameBorderSize(this.context);
        for (final GridImageItem gridImageItem : gridImageItems) {
            final IrregularPolygonItem gridShape = gridImageItem.getGridShape();
            // The reset runs first, so the fill scale and center read next describe the reset
            // cell; the zoom below is relative to that state.
            gridImageItem.onReset();
            final int gridWidth = this.gridContainerItem.getGridWidth();
            final int gridHeight = this.gridContainerItem.getGridHeight();
            final float fillScale = gridImageItem.getFillScale();
            final float x = gridShape.getCenter().x;
            final float y = gridShape.getCenter().y;
            // indexOf maps each item to its point array, so points must follow the order of
            // getGridImageItems.
            gridImageItem.setupGrid(Arrays.asList(points[gridImageItems.indexOf(gridImageItem)]), canvasPadding, outerMargin, gridWidth, gridHeight);
            final float newX = gridShape.getCenter().x;
            final float newY = gridShape.getCenter().y;
            // Example: a fill scale of 1.2 becoming 1.5 zooms by 1.25 about the old center, then
            // the translate moves the cell onto the new center.
            gridImageItem.zoomAround(gridImageItem.getFillScale() / fillScale, x, y);
            gridImageItem.translate(newX - x, newY - y);
        }
    }
}
