/*
 * Resizes every item of the current collage so it fits a new display rectangle. adjustToDisplay is
 * the entry point. It re-reads the border sizes, reports the new size to the callback, and sets
 * the shared image-rect size and the drag region. It then rescales the photo cells, the text
 * items, the emoji items, the selected editable doodle and the mesh stroke items, in that order,
 * and finally locks the collage. Each non-photo item is moved by scaling its bounds center by the
 * new-to-old layout ratio, then zoomed by the smaller new dimension over the smaller old one.
 * Photo cells are instead rebuilt from their polygon points.
 */
package com.fenbevik.collagemaker.photoproc.touch;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.photoproc.graphicsitems.DoodleItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.EmojiItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridContainerItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.IrregularPolygonItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemHolder;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.MeshStrokeItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.PhotoGridManager;
import com.fenbevik.collagemaker.photoproc.graphicsitems.TextItem;

import java.util.Iterator;
import java.util.List;

public final class AdjustLayoutHelper
{
    private Callback callback;
    private Context context;
    /**
     * Border size from ItemUtils.getBorderSize; passed to setupGrid as its first size argument for
     * every photo cell.
     */
    private float baseWidth;
    /**
     * Frame border size from ItemUtils.getFrameBorderSize; passed to setupGrid right after
     * baseWidth.
     */
    private float baseHeight;
    /**
     * Collage container; it can stay null after construction, so adjustToDisplay tries
     * ItemHolder's main item before giving up.
     */
    private GridContainerItem gridContainerItem;
    
    public static AdjustLayoutHelper create(final Context context, final Callback callback) {
        return new AdjustLayoutHelper(context, callback);
    }
    
    /**
     * A null context or callback throws IllegalArgumentException, so callback is non-null for the
     * object's whole life.
     */
    private AdjustLayoutHelper(final Context context, final Callback callback) {
        if (context == null || callback == null) {
            throw new IllegalArgumentException("context or callback may not be null");
        }
        this.context = context;
        this.callback = callback;
        this.gridContainerItem = ItemUtils.getCollageItem();
        this.baseWidth = ItemUtils.getBorderSize(this.context);
        this.baseHeight =  ItemUtils.getFrameBorderSize(this.context);
    }
    
    /**
     * Does nothing but log if no container can be found or rect is null. Otherwise every item's
     * layout size becomes rect's width and height, so the next call measures its ratios against
     * this rect.
     */
    public final void adjustToDisplay(final Rect rect) {
        if (this.gridContainerItem == null) {
            this.gridContainerItem = ItemHolder.getInstance().getMainItem();
        }
        if (this.gridContainerItem == null || rect == null) {
            Logger.log("ItemAdjustRatioHelper", "mGridContainerItem == null || displayRect == null");
            return;
        }
    	// Re-read on every call so setupGrid uses the border sizes current at this call, not those
    	// seen at construction.
    	this.baseWidth = ItemUtils.getBorderSize(this.context);
        this.baseHeight =  ItemUtils.getFrameBorderSize(this.context);
        
        Logger.log("ItemAdjustRatioHelper", "displayRect=" + rect);
        if (this.callback != null) {
            this.callback.onSizeChanged(rect.width(), rect.height());
        }
        // The shared image size and drag region are set before any item is rescaled, so all the
        // scaling below runs against the new size.
        PhotoGridManager.setImageRectSize(rect.width(), rect.height());
        ItemAdjustDragHelper.getInstance(this.context).setDragRegionSize(rect);
        // The result is only logged; a failure here does not stop the text, emoji, doodle and
        // mosaic steps.
        final boolean processResult = this.scaleImageItems(rect.width(), rect.height());
        scaleTextItems(rect.width(), rect.height());
        scaleStickerItems(rect.width(), rect.height());
        final int width = rect.width();
        final int height = rect.height();
        final DoodleItem selectedShapeItem = ItemUtils.getSelectedShapeItem();
        // Only an editable shape item is adjusted; otherwise the step is just logged and skipped.
        if (ItemUtils.isShapeItem(selectedShapeItem) && selectedShapeItem.isEditable()) {
            final RectF bounds = selectedShapeItem.computeBounds();
            final float layoutWidth = selectedShapeItem.getLayoutWidth();
            final float layoutHeight = selectedShapeItem.getLayoutHeight();
            final float centerX = bounds.centerX();
            final float centerY = bounds.centerY();
            // Example: old layout 1000x800, new rect 500x400, center (600,400). widthFactor = -0.5
            // gives offsetX = -300, so the center goes to 300. heightFactor = -0.5 gives offsetY =
            // -200. scale = 400/800 = 0.5.
            final float widthFactor = width / layoutWidth - 1.0f;
            final float heightFactor = height / layoutHeight - 1.0f;
            final float offsetX = centerX * widthFactor;
            final float offsetY = centerY * heightFactor;
            final float scale = Math.min((float)width, (float)height) / Math.min(layoutWidth, layoutHeight);
            Logger.log("ItemAdjustRatioHelper", "translateAndScaleDoodleItem offsetX = " + offsetX + ",offsetY = " + offsetY + ",scale = " + scale);
            selectedShapeItem.setLayoutWidth(width);
            selectedShapeItem.setLayoutHeight(height);
            selectedShapeItem.translate(offsetX, offsetY);
            // The bounds are recomputed after the translate so the scale pivots on the moved
            // center.
            final RectF newBounds = selectedShapeItem.computeBounds();
            selectedShapeItem.transform(offsetX, offsetY, scale, scale, newBounds.centerX(), newBounds.centerY());
        }
        else {
            Logger.log("ItemAdjustRatioHelper", "translateAndScaleDoodleItem failed: DoodleItem == null");
        }
        scaleMosaicItems(rect.width() , rect.height());
        // The collage is locked only after every item has been resized.
        ItemUtils.setCollageLocked(true);
        Logger.log("ItemAdjustRatioHelper", "processResult=" + processResult);
    }
    
    /**
     * Returns false, changing nothing, if the container is null or there are no photo items.
     * Otherwise the container takes the new grid and layout size and its background item is
     * ensured. For each cell, the fill scale and polygon center are recorded before setupGrid and
     * read again after it. The cell is then zoomed by newFill/oldFill about the old center and
     * shifted by the center's move. Example: fill 2.0 to 1.0 with the center going from (300,200)
     * to (150,100) gives zoom 0.5 and translate (-150,-100).
     */
    private boolean scaleImageItems(final int width, final int height) {
        if (this.gridContainerItem == null) {
            Logger.log("ItemAdjustRatioHelper", "translateAndScaleImageItems failed: mGridContainerItem == null");
            return false;
        }
        final List<GridImageItem> photoItems =  ItemUtils.getPhotoItems();
        if (photoItems != null && photoItems.size() > 0) {
            this.gridContainerItem.setGridWidth(width);
            this.gridContainerItem.setGridHeight(height);
            this.gridContainerItem.setLayoutWidth(width);
            this.gridContainerItem.setLayoutHeight(height);
            this.gridContainerItem.ensureBackgroundItem();
            for (final GridImageItem gridImageItem : photoItems) {
                final IrregularPolygonItem gridShape = gridImageItem.getGridShape();
                final RectF pathBounds = gridShape.getPathBounds();
                final float fillScale = gridImageItem.getFillScale();
                final float x = gridShape.getCenter().x;
                final float y = gridShape.getCenter().y;
                gridImageItem.setGridWidth(width);
                gridImageItem.setGridHeight(height);
                gridImageItem.setLayoutWidth(width);
                gridImageItem.setLayoutHeight(height);
                // setupGrid rebuilds the cell from its own current polygon points with the new
                // size, so only the size changes, not the shape's points.
                gridImageItem.setupGrid(gridShape.copyPoints(), this.baseWidth , this.baseHeight  , width , height);
                final RectF newPathBounds = gridShape.getPathBounds();
                final float newX = gridShape.getCenter().x;
                final float newY = gridShape.getCenter().y;
                final float newFillScale = gridImageItem.getFillScale();
                // computeFitScale is computed only for this log line.
                Logger.log("ItemAdjustRatioHelper", "scaleXY=" + gridImageItem.computeFitScale(pathBounds, newPathBounds) + "baseScale=" + newFillScale / fillScale);
                gridImageItem.zoomAround(newFillScale / fillScale, x, y);
                gridImageItem.translate(newX - x, newY - y);
            }
            return true;
        }
        Logger.log("ItemAdjustRatioHelper", "translateAndScaleImageItems failed: imageItems == null || imageItems.size() <= 0");
        return false;
    }
    
    /**
     * Applies the shared center-shift and min-side zoom to each item from getStickerItems. Every
     * entry must be a TextItem, or the cast throws ClassCastException. Returns false on a null or
     * empty list; adjustToDisplay ignores the result.
     */
    private static boolean scaleTextItems(final int width, final int height) {
        final List<GraphicsItem> secondaryItemList =  ItemUtils.getStickerItems();
        if (secondaryItemList != null && secondaryItemList.size() > 0) {
            for (final GraphicsItem graphicsItem : secondaryItemList) {
                final TextItem textItem = (TextItem)graphicsItem;
                final RectF bounds = textItem.computeBounds();
                final float layoutWidth = textItem.getLayoutWidth();
                final float layoutHeight = textItem.getLayoutHeight();
                final float centerX = bounds.centerX();
                final float centerY = bounds.centerY();
                final float widthFactor = width / layoutWidth - 1.0f;
                final float heightFactor = height / layoutHeight - 1.0f;
                final float offsetX = centerX * widthFactor;
                final float offsetY = centerY * heightFactor;
                final float scale = Math.min((float)width, (float)height) / Math.min(layoutWidth, layoutHeight);
                textItem.setLayoutWidth(width);
                textItem.setLayoutHeight(height);
                Logger.log("ItemAdjustRatioHelper", "previousDisplayRect=" + bounds);
                textItem.translate(offsetX, offsetY);
                final RectF newBounds = textItem.computeBounds();
                textItem.zoomAround(scale, newBounds.centerX(), newBounds.centerY());
                // Full-width text has its layout reset after the zoom.
                if (textItem.isFullWidth()) {
                    textItem.resetLayout();
                }
            }
            return true;
        }
        Logger.log("ItemAdjustRatioHelper", "translateAndScaleTextItems failed: textItems.size() <= 0");
        return false;
    }
    
    /**
     * Same center-shift and zoom as the text step, over getLayerItems; every entry must be an
     * EmojiItem, or the cast throws ClassCastException.
     */
    private static boolean scaleStickerItems(final int width, final int height) {
        final List<GraphicsItem> tertiaryItemList =  ItemUtils.getLayerItems();
        if (tertiaryItemList != null && tertiaryItemList.size() > 0) {
            for (final GraphicsItem graphicsItem : tertiaryItemList) {
                final EmojiItem emojiItem = (EmojiItem)graphicsItem;
                final RectF bounds = emojiItem.computeBounds();
                final float layoutWidth = emojiItem.getLayoutWidth();
                final float layoutHeight = emojiItem.getLayoutHeight();
                final float centerX = bounds.centerX();
                final float centerY = bounds.centerY();
                final float widthFactor = width / layoutWidth - 1.0f;
                final float heightFactor = height / layoutHeight - 1.0f;
                final float offsetX = centerX * widthFactor;
                final float offsetY = centerY * heightFactor;
                final float scale = Math.min((float)width, (float)height) / Math.min(layoutWidth, layoutHeight);
                emojiItem.setLayoutWidth(width);
                emojiItem.setLayoutHeight(height);
                emojiItem.translate(offsetX, offsetY);
                final RectF newBounds = emojiItem.computeBounds();
                emojiItem.zoomAround(scale, newBounds.centerX(), newBounds.centerY());
            }
            return true;
        }
        Logger.log("ItemAdjustRatioHelper", "translateAndScaleStickerItems failed: stickerItems.size() <= 0");
        return false;
    }
    
    /**
     * Walks all items and adjusts only MeshStrokeItem instances, with the same formula; returns
     * true even when none are found.
     */
    private static boolean scaleMosaicItems(final int width, final int height) {
        final Iterator<GraphicsItem> iterator = ItemUtils.getItems().iterator();
        while (iterator.hasNext()) {
            final GraphicsItem graphicsItem = iterator.next();
            if (graphicsItem instanceof MeshStrokeItem) {
                final MeshStrokeItem meshStrokeItem = (MeshStrokeItem)graphicsItem;
                final RectF bounds = meshStrokeItem.computeBounds();
                final float layoutWidth = meshStrokeItem.getLayoutWidth();
                final float layoutHeight = meshStrokeItem.getLayoutHeight();
                final float centerX = bounds.centerX();
                final float centerY = bounds.centerY();
                final float widthFactor = width / layoutWidth - 1.0f;
                final float heightFactor = height / layoutHeight - 1.0f;
                final float offsetX = centerX * widthFactor;
                final float offsetY = centerY * heightFactor;
                final float scale = Math.min((float)width, (float)height) / Math.min(layoutWidth, layoutHeight);
                meshStrokeItem.setLayoutWidth(width);
                meshStrokeItem.setLayoutHeight(height);
                meshStrokeItem.translate(offsetX, offsetY);
                final RectF newBounds = meshStrokeItem.computeBounds();
                meshStrokeItem.zoomAround(scale, newBounds.centerX(), newBounds.centerY());
            }
        }
        return true;
    }
    
    /**
     * Receives the new display width and height before any item is rescaled.
     */
    public interface Callback
    {
        void onSizeChanged(final int width, final int height);
    }
}
