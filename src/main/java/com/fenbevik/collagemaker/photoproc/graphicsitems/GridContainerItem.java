/*
 * Combines several photos into one collage item: a list of cells, each a GridImageItem, drawn over
 * a shared BackgroundItem. setupGrid matches the cells to a list of file paths and per-cell point
 * arrays. initItems or reloadItems then load the bitmaps, and render or applyBitmap draw them to
 * the screen or to an output bitmap. Each cell's filterId serves as its position: setupGrid,
 * removeItem and swapItems renumber it so it matches the cell's index in the list. The background
 * usually takes the first cell as its source, so any change to which cell is first has to be
 * passed on to it. With the mask shape on, all cells are drawn inside one centred, scaled clip
 * path.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.appdata.LayoutCalculator;
import com.fenbevik.collagemaker.appdata.LayoutPathFactory;
import com.fenbevik.collagemaker.photoproc.filter.ISCropFilter;
import com.fenbevik.collagemaker.photoproc.filter.FilterConfig;
import com.fenbevik.collagemaker.photoproc.filter.ISGPUFilter;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.CrashFilter;
import com.fenbevik.collagemaker.utils.ImageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A collage container whose layout size is the whole canvas; selection, mask, filter and
 * background calls are forwarded to the cells and the background it owns.
 */
public class GridContainerItem extends ImageItem {

    private boolean gridFlag;
    private boolean isLocked;
    private boolean itemFlag;
    private int itemMode;
    /**
     * Shared backdrop behind all cells; its image and tiling source follow the first cell unless a
     * blur image or pattern is set.
     */
    private BackgroundItem backgroundItem;
    private int gridHeight;
    /**
     * Cells in drawing order; a cell's index in this list is expected to equal its filterId.
     */
    private List<GridImageItem> gridImageItems;
    /**
     * One point array per cell; row i is the outline handed to cell i in setupGrid, so its length
     * must cover the number of cells.
     */
    private PointF[][] gridLayout;
    private int gridWidth;
    private boolean backgroundInited;
    /**
     * Paths from the last accepted setupGrid call, used to detect repeat calls and reordered by
     * swapItems.
     */
    private List<String> filePaths;
    /**
     * Index into gridImageItems of the cell that edits apply to; getSelectedGridImageItem returns
     * null when it is out of range.
     */
    private int selectedIndex;
    private int previousSelectedIndex;
    private int selectedTemplate;
    private float scale;
    /**
     * filterId of a cell that the next setupGrid should drop; -1 means none. selectByPath2 sets it
     * and setupGrid clears it.
     */
    private int pendingRemoveIndex;

    public GridContainerItem() {
        gridImageItems = new ArrayList<GridImageItem>();
        backgroundItem = new BackgroundItem();
        selectedIndex = 0;
        previousSelectedIndex = 0;
        filePaths = new ArrayList<String>();
        itemMode = 0;
        scale = 1.0f;
        gridFlag = false;
        itemFlag = false;
        backgroundInited = false;
        pendingRemoveIndex = -1;
    }

    /**
     * A single photo has no border, so the stored border percentage only applies from two cells
     * up.
     */
    public final float getBlockWidth() {
        if (isSingleItem()) {
            return 0;
        } else {
            return AppPreferences.getCollagePercentageBorder(CollageMakerApplication.getAppContext());
        }
    }

    /**
     * Corner padding is 0 for a single photo or for a borderless template; otherwise it is the
     * stored radius percentage for the current template and collage count.
     */
    public final float getPadding() {
        if (isSingleItem()) {
            return 0;
        } else if (!LayoutCalculator.isBorderless(AppPreferences.getTemplateDrawableId(CollageMakerApplication.getAppContext(), ItemUtils.getCollageCount()))) {
            return AppPreferences.getCollagePercentageRadius(CollageMakerApplication.getAppContext());
        } else {
            return 0;
        }
    }

    /**
     * Matches the cells to fileNames and gridLayout. It leaves everything unchanged when the sizes
     * disagree or when both the paths and every layout row equal the stored ones. Otherwise it
     * reuses, renumbers, adds or drops cells, stores the new inputs, gives each cell its outline
     * and points the background at the first cell.
     */
    public final void setupGrid(List<String> fileNames, PointF gridLayout[][]) {
        if (gridLayout == null || fileNames.size() != gridLayout.length) {
            Logger.warn("GridContainerItem", "All the conditions are not satisfied, and return");
            return;
        }
        // List.equals compares order too, so the same files in a different order count as a
        // change.
        boolean isSameFilePaths = filePaths.equals(fileNames);
        boolean isSameMGridLayout = true;
        if ((this.gridLayout == null) || (this.gridLayout.length != gridLayout.length)) {
            isSameMGridLayout = false;
        } else {
            for (int i = 0; i < gridLayout.length; i++) {
                if (!Arrays.equals(this.gridLayout[i], gridLayout[i])) {
                    isSameMGridLayout = false;
                }
            }
        }
        boolean isSameGridInfo = isSameFilePaths && isSameMGridLayout;
        if (isSameGridInfo) {
            Logger.info("GridContainerItem", "isSameGridInfo= true, and return");
            return;
        }
        // Exactly one file switches the cells to position mode 1 instead of 2.
        boolean filePathOne = fileNames.size() == 1;
        // Set when the item used as the background source gets removed
        boolean hasNewItem = false;
        // filePaths is empty here, so this is the first build with two or more files, e.g. three
        // paths create cells with filterIds 0, 1 and 2. A first build with a single file takes the
        // else branch instead, where the add loop creates its one cell.
        if (filePaths.size() == 0 && fileNames.size() - filePaths.size() > 1) {
            for (int i = 0; i < fileNames.size(); i++) {
                GridImageItem gridItem = new GridImageItem();
                gridItem.setGridWidth(gridWidth);
                gridItem.setGridHeight(gridHeight);
                gridItem.setFilterId(i);
                gridItem.setContext(getContext());
                Uri imageUri = AppUtils2.fileToUri(fileNames.get(i));
                gridItem.setImageUri(imageUri);
                gridImageItems.add(gridItem);
            }
        } else {

            Logger.warn("GridContainerItem", "Reset: Before remove item info: gridItemsSize=" + gridImageItems.size());
            // The bound is checked again on every pass, so removing a cell below shrinks the
            // range. Each remaining cell is rebound to the path at its new index and renumbered to
            // that index.
            for (int i = 0; i < Math.min(fileNames.size(), gridImageItems.size()); i++) {

                GridImageItem gridItem = gridImageItems.get(i);

                // Drops the cell marked by selectByPath2 and moves the next cell into slot i.
                // Example: cells 0,1,2 with two paths and pending index 1. Cell 1 is removed, old
                // cell 2 takes slot 1 and is renumbered 1, and the list ends at two cells.
                if (gridItem.getFilterId() == pendingRemoveIndex) {
                    hasNewItem = gridItem == backgroundItem.getSourceItem();
                    gridItem.refresh();
                    gridImageItems.remove(i);
                    Logger.warn("GridContainerItem", "mGridImageItems remove " + i);
                    pendingRemoveIndex = -1;
                    // If the removed cell was the last one in range, nothing shifts into slot i,
                    // so the rebinding below is skipped.
                    if (i < gridImageItems.size()) {
                        gridItem = gridImageItems.get(i);
                    } else {
                        continue;
                    }
                }
                gridItem.setGridWidth(gridWidth);
                gridItem.setGridHeight(gridHeight);
                gridItem.setFilterId(i);
                gridItem.setContext(getContext());
                gridItem.setImageUri(AppUtils2.fileToUri(fileNames.get(i)));
                gridItem.setLayer(1);
                gridItem.setPositionMode(filePathOne ? 1 : 2);
                gridItem.setMaskScale(maskScale);
                gridItem.setMaskShapeEnabled(maskShapeEnabled);
                gridItem.refresh();
            }
            // Add or remove a new item
            Logger.warn("GridContainerItem", "Before add or remove item info: gridItemsSize=" + gridImageItems.size());
            // After the loop above, cells with index below min(old count, new count) have ids
            // 0..n-1. Only the tail is added or removed below.
            int oldItemsSize = gridImageItems.size();
            if (fileNames.size() > oldItemsSize) {
                for (int i = oldItemsSize; i < fileNames.size(); i++) {
                    GridImageItem gridItem = new GridImageItem();
                    gridItem.setGridWidth(gridWidth);
                    gridItem.setGridHeight(gridHeight);
                    gridItem.setFilterId(i);
                    gridItem.setContext(getContext());
                    gridItem.setImageUri(AppUtils2.fileToUri(fileNames.get(i)));
                    gridItem.setLayer(1);
                    gridItem.setPositionMode(filePathOne ? 1 : 2);
                    gridItem.setMaskScale(maskScale);
                    gridItem.setMaskShapeEnabled(maskShapeEnabled);
                    gridImageItems.add(gridItem);
                }
                Logger.info("GridContainerItem", "Add: filePaths.size()=" + fileNames.size() + ", gridItemsSize=" + gridImageItems.size());
            }

            // Drops cells whose id lies between the new and old counts. Example: four cells and
            // two paths; ids 2 and 3 were not renumbered and are removed.
            if (fileNames.size() < oldItemsSize) {
                Iterator<GridImageItem> iterator = gridImageItems.iterator();
                while (iterator.hasNext()) {
                    GridImageItem gridItem = iterator.next();
                    int filterIdx = gridItem.getFilterId();
                    if (filterIdx >= fileNames.size() && filterIdx < oldItemsSize) {
                        gridItem.refresh();
                        iterator.remove();
                    }
                }
                Logger.warn("GridContainerItem", "Remove: filePaths.size()=" + fileNames.size() + ", gridItemsSize=" + gridImageItems.size());
            }
        }

        filePaths.clear();
        filePaths.addAll(fileNames);
        this.gridLayout = gridLayout;

        // itemMode is 1 for a single cell and 0 otherwise, decided after the cell list has been
        // settled.
        if (isSingleItem()) {
            itemMode = 1;
        } else {
            itemMode = 0;
        }
        Logger.warn("GridContainerItem", "mGridLayout.size= " + this.gridLayout.length + ", param filePaths.size()=" + fileNames.size());
        for (int idx = 0; idx < gridImageItems.size(); idx++) {
            GridImageItem gridImageItem = gridImageItems.get(idx);

            // gridLayout[idx] is indexed by list position, so this assumes the cell count does not
            // exceed the layout length. The final true argument is the one moveSelectedItem passes
            // as false.
            gridImageItem.initGrid(Arrays.asList(gridLayout[idx]), getBlockWidth(), getPadding(), layoutWidth, layoutHeight, true);
            gridImageItem.setPositionMode(isSingleItem() ? 1 : 2);

        }

        // The background's mode is chosen only once, on the first call that gets this far, from
        // whether that call had a single file.
        if (!backgroundInited) {
            backgroundInited = true;
            backgroundItem.applyMode(filePathOne);
        }

        backgroundItem.setContext(getContext());
        backgroundItem.setLayoutWidth(layoutWidth);
        backgroundItem.setLayoutHeight(layoutHeight);
        // Reads the first cell, so at least one cell must exist by now.
        backgroundItem.setImageUri(gridImageItems.get(0).getImageUri());
        // Only when the removed cell was the background's source is the source moved to the new
        // first cell; otherwise the existing source is kept.
        if (hasNewItem) {
            backgroundItem.setSourceItem(gridImageItems.get(0));
        }
        backgroundItem.refreshTiling();
    }

    public final void setFilePath(String filePath) {
        if (filePath != null) {
            filePaths.clear();
            filePaths.add(filePath);
        }
    }

    @Override
    public final boolean initialize() {
        return initItems(null, 0);
    }

    /**
     * Loads every cell, then the background if it has an image, and reports progress from
     * progressStart up to 90. Example with progressStart 10 and four cells: 30, 50, 70, 90. The
     * returned flag comes from the last initialize call made, not from all of them.
     */
    public final boolean initItems(PhotoGridManager.GridLoadListener l, int progressStart) {
        boolean result = false;
        final int gridItemSize = gridImageItems.size();
        for (int i = 0; i < gridItemSize; i++) {
            GridImageItem gridItem = gridImageItems.get(i);
            Logger.info("GridContainerItem", gridItem.getFilterId() + " before init,matrix=" + gridItem.getMatrix()
                    .toString() + ",viewRect=" + gridItem.getGridShape().getPathBounds());
            result = gridItem.initialize();
            Logger.info("GridContainerItem", gridItem.getFilterId() + " after init,matrix=" + gridItem
                    .getMatrix().toString() + ",viewRect=" + gridItem.getGridShape().getPathBounds());
            if (l != null) {
                int scale = (int) (progressStart + (i + 1.0f) / gridItemSize * (90 - progressStart));
                l.onProgress(scale);
            }
        }
        if (backgroundItem.getImageUri() != null) {
            result = backgroundItem.initialize();
            backgroundItem.refreshTiling();
            Logger.info("GridContainerItem", "mBackgroundItem init result: " + result);
        }
        // setMaskShape(0) turns the mask shape off for the background and every cell, and the mask
        // scale is reset to 0.9.
        if (!isSingleItem()) {
            setMaskShape(0);
            setMaskScale(0.9f);
        }
        return result;
    }

    @Override
    public final void render(Canvas canvas) {
        // The lock is the class object, so rendering of all GridContainerItem instances is
        // serialized.
        synchronized (GridContainerItem.class) {

            if (gridImageItems != null && gridImageItems.size() > 0) {
                // This paint is used only by the clipped path, which hands it to every cell. The
                // plain path makes each cell reset and use its own paint.
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                if (maskShapeEnabled) {
                    drawClipped(canvas, paint, maskScale, false, null, 0, 0);
                } else {
                    for (int i = 0; i < gridImageItems.size(); i++) {
                        GridImageItem item = gridImageItems.get(i);
                        if (!ItemUtils.isHidden(item)) {
                            item.resetDrawPaint();
                            item.render(canvas);
                        }
                    }
                }

            }
        }
    }

    @Override
    public final void applyBitmap(Bitmap bitmap) {
        applyBitmap(bitmap, null, 0, 0);
    }

    /**
     * Draws the collage into bitmap for saving, split into getGridImageCount()+1 progress steps:
     * the background is step 1 and cell i is step i+2. Example with three cells, start 0 and range
     * 100: 25, then 50, 75 and 100.
     */
    public final void applyBitmap(Bitmap bitmap, PhotoGridManager.SaveProgressListener l, float progressStart, float progressRange) {
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        int scale = getGridImageCount() + 1;
        if (maskShapeEnabled) {
            backgroundItem.getMode(canvas.getWidth(), canvas.getHeight());
            backgroundItem.applyBitmap(bitmap);

            if (l != null) {
                l.onProgress((int) (1.0f / scale * progressRange + progressStart));
            }
            drawClipped(canvas, paint, maskScale, true, l, progressStart, progressRange);
        } else {
            // When the first cell is in position mode 7, the background is not drawn into the
            // output.
            if (gridImageItems.get(0).getPositionMode() != 7) {
                backgroundItem.getMode(canvas.getWidth(), canvas.getHeight());
                backgroundItem.applyBitmap(bitmap);
            }

            if (l != null) {
                l.onProgress((int) (1.0f / scale * progressRange + progressStart));
            }
            for (int i = 0; i < gridImageItems.size(); i++) {
                GridImageItem gridItem = gridImageItems.get(i);
                // Each cell is told the output size first so it can map itself to the bitmap's
                // dimensions.
                gridItem.getMode(canvas.getWidth(), canvas.getHeight());
                gridItem.resetMeshPaint();
                gridItem.applyBitmap(bitmap);
                if (l != null) {
                    l.onProgress((int) (progressStart + (i + 2.0f) / scale * progressRange));
                }
            }
        }
    }

    @Override
    public final RectF computeBounds() {
        RectF boundsRect = null;
        // A single cell in position mode 7 reports its own bounds; any other case covers the whole
        // layout rectangle.
        if (isSingleItem() && getPositionMode() == 7) {
            boundsRect = getSelectedGridImageItem().computeBounds();
        } else {
            boundsRect = new RectF(0, 0, layoutWidth, layoutHeight);
        }
        return boundsRect;
    }

    @Override
    public final void refresh() {
        Logger.warn("GridContainerItem", "cleanUp");
        backgroundItem.refresh();
        for (GridImageItem gridImageItem : gridImageItems) {
            gridImageItem.refresh();
        }
    }

    /**
     * Hit-tests all cells and marks each hit as selected, so selectedIndex ends on the last hit.
     * When a hit overlaps the previous hit, the earlier one is deselected, so the cell later in
     * the list wins. previousSelectedIndex keeps the old value.
     */
    @Override
    public final boolean containsPoint(float x, float y) {
        previousSelectedIndex = selectedIndex;

        boolean hasContained = false;

        GridImageItem pre = null;
        for (int i = 0; i < gridImageItems.size(); i++) {
            GridImageItem item = gridImageItems.get(i);
            if (item.containsPoint(x, y)) {
                selectedIndex = i;
                item.selected = true;
                hasContained = true;
                if (pre != null && pre.overlaps(item)) {
                    pre.selected = false;
                    pre.setHighlighted(false);
                }
                pre = item;
            } else {
                item.selected = false;
                item.setHighlighted(false);
            }
        }
        return hasContained;
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Makes newItem the background's tiling source. It is refused for null, while the container is
     * locked, or when the background blur level is -1.
     */
    public final boolean replaceItem(GridImageItem newItem) {
        if (newItem != null && !isLocked && backgroundItem.getBlurLevel() != -1) {
            backgroundItem.setSourceItem(newItem);
            backgroundItem.refreshTiling();
            return true;
        }
        return false;
    }

    public final GridImageItem getSelectedGridImageItem() {
        if (selectedIndex >= 0 && selectedIndex < gridImageItems.size()) {
            return gridImageItems.get(selectedIndex);
        }
        return null;
    }

    @Override
    public final void setSelected(boolean selected) {
        super.setSelected(selected);
        if (!selected) {
            for (GridImageItem gridItem : gridImageItems) {
                gridItem.setSelected(false);
            }
        }
    }

    @Override
    public final int getMode(int layoutWidth, int layoutHeight) {
        // Each cell is sized first, in reverse order; only the background's result is returned.
        for (int i = gridImageItems.size() - 1; i >= 0; i--) {
            gridImageItems.get(i).getMode(layoutWidth, layoutHeight);
        }
        return backgroundItem.getMode(layoutWidth, layoutHeight);
    }

    /**
     * Removes one cell and closes the gap in filterIds. Example: ids 0,1,2,3, removing 1 gives
     * 0,1,2. The layout falls back to the default points for the new count, and template and
     * selection reset to 0.
     */
    public final boolean removeItem(GraphicsItem removedItem) {
        if (!ItemUtils.isPhotoItem(removedItem)) {
            Logger.warn("GridContainerItem", "remove item failed: item is not ImageItem");
            return false;
        } else {
            GridImageItem removeGridItem = (GridImageItem) removedItem;
            if (!gridImageItems.remove(removedItem)) {
                Logger.warn("GridContainerItem", "remove item failed: mGridImageItems not contain removedItem");
                return false;
            } else {
                for (GridImageItem gridItem : gridImageItems) {
                    if (gridItem.getFilterId() > ((GridImageItem) removedItem).getFilterId()) {
                        gridItem.setFilterId(gridItem.getFilterId() - 1);
                    }
                }
                Uri uri = removeGridItem.getImageUri();
                // The path is found from the cell's URI, so only an entry equal to that converted
                // path is removed from filePaths.
                filePaths.remove(AppUtils2.uriToPath(uri));
                gridLayout = LayoutCalculator.getDefaultPoints(gridImageItems.size());
                selectedTemplate = 0;
                selectedIndex = 0;
                previousSelectedIndex = 0;
                return true;
            }
        }
    }

    /**
     * Exchanges two cells' outlines and their places in the list. The order matters: positions are
     * swapped using the old filterIds before those ids are traded, which keeps id and index equal.
     * Both cells are locked so restoreState only restores their filters, and both reload their
     * images.
     */
    public final void swapItems(GridImageItem selectItem, GridImageItem exchangeItem) {
        selectItem.selected = !selectItem.selected;
        exchangeItem.selected = !exchangeItem.selected;
        // The first cell is captured before the swap so the code can tell afterwards whether the
        // background's source moved away from slot 0.
        GridImageItem backgroundGridItem = gridImageItems.get(0);
        IrregularPolygonItem selectShape = selectItem.getGridShape();
        selectItem.initGrid(exchangeItem.getGridShape().copyPoints(), getBlockWidth(), getPadding(), layoutWidth, layoutHeight, true);
        // Uses selectShape, the shape reference read before selectItem was given new points.
        exchangeItem.initGrid(selectShape.copyPoints(), getBlockWidth(), getPadding(), layoutWidth, layoutHeight, true);
        selectItem.setPositionMode(isSingleItem() ? 1 : 2);
        exchangeItem.setPositionMode(isSingleItem() ? 1 : 2);
        Logger.warn("GridContainerItem", "swap-FilePaths size=" + filePaths.size());
        Logger.warn("GridContainerItem", "swap-selectItem index=" + selectItem.getFilterId());
        Logger.warn("GridContainerItem", "swap-exchangeItem index=" + exchangeItem.getFilterId());
        Collections.swap(filePaths, selectItem.getFilterId(), exchangeItem.getFilterId());
        Collections.swap(gridImageItems, selectItem.getFilterId(), exchangeItem.getFilterId());
        int tempFilterId = selectItem.getFilterId();
        selectItem.setFilterId(exchangeItem.getFilterId());
        selectItem.setLocked(true);
        selectItem.setPositionMode(2);
        selectItem.refresh();
        selectItem.reloadCurrentImage();
        exchangeItem.setFilterId(tempFilterId);
        exchangeItem.setLocked(true);
        exchangeItem.setPositionMode(2);
        exchangeItem.refresh();
        exchangeItem.reloadCurrentImage();
        // When the background followed the old first cell and that cell took part in the swap, the
        // source moves to whichever cell now sits first.
        if (backgroundItem.getSourceItem() == backgroundGridItem && (backgroundGridItem == selectItem || exchangeItem == backgroundGridItem)) {
            backgroundItem.setSourceItem(gridImageItems.get(0));
            backgroundItem.refreshTiling();
        }
        selectedIndex = 0;
    }

    public final GridImageItem getFirstGridImageItem(){
        return gridImageItems.size()>0?gridImageItems.get(0):null;
    }

    public final List<GridImageItem> getGridImageItems() {
        return gridImageItems;
    }

    public final int getGridImageCount() {
        return gridImageItems.size();
    }

    /**
     * Applies a new border width and padding to every cell, not only the selected one. Each cell's
     * outline is rebuilt, and its image matrix is scaled by computeFitScale around the old centre
     * and moved to the new centre. Example: old centre (100,100), new centre (110,105), giving a
     * translation of (10,5).
     */
    public final void moveSelectedItem(float blockWidth, float padding) {
        if (!isSingleItem()) {
            ItemUtils.setLayoutChanged(true);
            for (int i = 0; i < gridImageItems.size(); i++) {
                GridImageItem gridItem = gridImageItems.get(i);
                IrregularPolygonItem gridShape = gridItem.getGridShape();
                RectF srcRect = gridItem.getGridShape().getPathBounds();
                Logger.debug("GridContainerItem", gridItem.getFilterId() + " before adjustItemsBorder,matrix=" + gridItem
                        .getMatrix().toString() + ",viewRect=" + srcRect);
                gridItem.initGrid(gridShape.copyPoints(), blockWidth, padding, layoutWidth, layoutHeight, false);
                RectF dstRect = gridItem.getGridShape().getPathBounds();

                float fitScale = gridItem.computeFitScale(srcRect, dstRect);
                float srcCenterX = srcRect.left + srcRect.width() / 2;
                float srcCenterY = srcRect.top + srcRect.height() / 2;
                float dstCenterX = dstRect.left + dstRect.width() / 2;
                float dstCenterY = dstRect.top + dstRect.height() / 2;
                gridItem.getMatrix().postScale(fitScale, fitScale, srcCenterX, srcCenterY);
                gridItem.getMatrix().postTranslate((dstCenterX - srcCenterX), (dstCenterY - srcCenterY));
                // Updates mappedPoints from originalPoints so hit tests and handles use the
                // changed matrix.
                gridItem.getMatrix().mapPoints(gridItem.mappedPoints, gridItem.originalPoints);
                Logger.debug("GridContainerItem", gridItem.getFilterId() + " after adjustItemsBorder,matrix=" + gridItem
                        .getMatrix().toString() + ",viewRect=" + dstRect);
            }

        }

    }

    @Override
    public final void clearImageUri() {
        backgroundItem.clearImageUri();
        // After clearing, the background uses the first cell as its source again; at least one
        // cell must exist.
        backgroundItem.setSourceItem(gridImageItems.get(0));
        backgroundItem.refreshTiling();
    }

    @Override
    public final Uri getBlurBgUri() {
        Uri uri=null;
        if (backgroundItem.getBlurBgUri() != null) {
            uri = backgroundItem.getBlurBgUri();
        } else if (isSingleItem()) {
        }
        return uri;
    }

    @Override
    public final void setBlurBgUri(Uri uri) {
        if (uri != null) {
            backgroundItem.setBlurBgUri(uri);
            backgroundItem.refreshTiling();
        }
    }

    public final BackgroundItem getBackgroundItem() {
        return backgroundItem;
    }

    /**
     * Sets the background's pattern image, separate from its blur image and source cell.
     */
    public final void setBackgroundImage(Uri uri) {
        backgroundItem.setPatternUri(uri);
    }

    public final Uri getBackgroundUri() {
        return backgroundItem.getPatternUri();
    }

    /**
     * The cell count is passed along because single-photo collages handle background modes
     * differently.
     */
    public final void setBackgroundMode(int backgroundMode) {
        backgroundItem.setBackgroundMode(backgroundMode, isSingleItem());
    }

    public final int getBackgroundMode() {
        return backgroundItem.getBackgroundMode();
    }

    @Override
    public final void setBlurLevel(int alpha) {
        backgroundItem.setBlurLevel(alpha);
    }

    @Override
    public final void setBgColor(int bgColor) {
        backgroundItem.setBgColor(bgColor);
    }

    @Override
    public final int getBlurLevel() {
        return backgroundItem.getBlurLevel();
    }

    @Override
    public final int getBgColor() {
        return backgroundItem.getBgColor();
    }

    /**
     * In bitmap mode with neither a source cell nor a blur image, the first cell becomes the
     * default source. Tiling is refreshed in every case.
     */
    public final void ensureBackgroundItem() {
        if (backgroundItem.isBitmapMode() && backgroundItem.getSourceItem() == null
                && backgroundItem.getBlurBgUri() == null && gridImageItems.size() > 0) {
            backgroundItem.setSourceItem(gridImageItems.get(0));
        }
        backgroundItem.refreshTiling();
    }

    public final boolean hasCustomImage() {
        return backgroundItem.getBlurBgUri() != null;
    }

    public final boolean hasBackgroundFilter() {
        return backgroundItem.isBitmapMode();
    }

    public final boolean isBackgroundLoaded() {
        return backgroundItem.isReady();
    }

    public final boolean hasItemRotation() {
        for (GridImageItem gridItem : gridImageItems) {
            if (gridItem.getDegree() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Flags angles that are not right angles: 45 counts, while 0, 180 and -90 do not, since -90 %
     * 90 is 0.
     */
    public final boolean hasRotatedItem() {
        for (GridImageItem gridItem : gridImageItems) {
            if (gridItem.getAngle() % 90 != 0) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasItemFlip() {
        for (GridImageItem gridItem : gridImageItems) {
            if (gridItem.isHFlip() || gridItem.isVFlip()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean reloadCurrentImage() {
        return reloadItems(null, 0);
    }

    /**
     * Reloads the background, then each cell, stopping at the first cell that fails. Type 0 cells
     * are cleaned first and then initialized when their crop filter still needs it, otherwise
     * reloaded. Type 1 cells are always initialized. For a cell of any other type, result keeps
     * its previous value, so such a cell first in the list returns false at once. The background
     * image is set up again only when every cell succeeds.
     */
    public final boolean reloadItems(PhotoGridManager.GridLoadListener l, int startProgress) {
        backgroundItem.refresh();
        boolean result = false;
        for (int i = 0; i < gridImageItems.size(); i++) {
            GridImageItem gridItem = gridImageItems.get(i);
            Logger.debug("GridContainerItem", gridItem.getFilterId() + " before reloadImage,matrix=" + gridItem
                    .getMatrix().toString() + ",viewRect=" + gridItem.getGridShape().getPathBounds());
            if (gridItem.getLoadType() == 0) {
                gridItem.refresh();
                if (gridItem.getCropFilter() != null && gridItem.getCropFilter().needsInit()) {
                    result = gridItem.initialize();
                } else {
                    result = gridItem.reloadCurrentImage();
                }
            } else if (gridItem.getLoadType() == 1) {
                result = gridItem.initialize();
            }
            Logger.debug("GridContainerItem", gridItem.getFilterId() + " after reloadImage,matrix=" + gridItem
                    .getMatrix().toString() + ",viewRect=" + gridItem.getGridShape().getPathBounds());
            if (l != null) {
                // Progress runs from startProgress to 90 in equal steps per cell, e.g. start 0
                // with three cells gives 30, 60, 90.
                int scale = (int) (startProgress + (i + 1.0f) / gridImageItems.size() * (90 - startProgress));
                l.onProgress(scale);
            }
            if (!result) {
                return result;
            }
        }
        if (backgroundItem.getImageUri() != null) {
            result = backgroundItem.initialize();
            backgroundItem.refreshTiling();
            Logger.info("GridContainerItem", "mBackgroundItem reload result: " + result);
        }
        return result;
    }

    /**
     * Restores the container's template and selection, then each cell. Cells locked by swapItems
     * only get their filter back and are then unlocked, so their new position is not overwritten.
     */
    @Override
    public final void restoreState() {
        super.restoreState();
        backgroundItem.restoreState();
        selectedTemplate = state.getInt("selectedCollageTemplate", 0);
        selectedIndex = state.getInt("mSelectedGridImageItemIndex", 0);
        for (int i = 0; i < gridImageItems.size(); i++) {
            GridImageItem gridItem = gridImageItems.get(i);
            if (gridItem.getLocked()) {
                gridItem.restoreFilterFromBundle();
                gridItem.setLocked(false);
            } else {
                gridItem.restoreState();
            }
        }
    }

    @Override
    public final void saveState() {
        super.saveState();
        backgroundItem.saveState();
        state.putInt("selectedCollageTemplate", selectedTemplate);
        state.putInt("mSelectedGridImageItemIndex", selectedIndex);
        for (int i = 0; i < gridImageItems.size(); i++) {
            GridImageItem gridItem = gridImageItems.get(i);
            gridItem.saveState();
        }
    }

    /**
     * Position mode is only settable when the collage has one cell; otherwise the call does
     * nothing.
     */
    @Override
    public final void setPositionMode(int mode) {
        GridImageItem gridItem = getSelectedGridImageItem();
        if (!isSingleItem() || gridItem == null) {
            return;
        }
        gridItem.setPositionMode(mode);
    }

    /**
     * A multi-cell collage always reports mode 2.
     */
    @Override
    public final int getPositionMode() {
        GridImageItem gridItem = null;
        if (isSingleItem()) {
            gridItem = getSelectedGridImageItem();
            return gridItem.getPositionMode();
        }
        return 2;
    }

    /**
     * Draws all cells inside the mask shape. Does nothing unless the shape is on and maskBitmap is
     * valid.
     */
    private void drawClipped(Canvas canvas, Paint paint, float scale, boolean isBitmap, PhotoGridManager.SaveProgressListener l,
                             float progressStart, float progressRange) {
        if(!maskShapeEnabled || !ImageUtils.isValidBitmap(maskBitmap)){
            return;
        }
        canvas.save();
        canvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.ANTI_ALIAS_FLAG, Paint.DITHER_FLAG));
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        float dx = 0;
        float dy = 0;
        // The shape is built for the largest centred square. Example 1200x800: side 800, shifted
        // right by 200.
        if (w >= h) {
            dx = (w - h) / 2.0f;
        } else {
            dy = (h - w) / 2.0f;
        }
        Path circle = LayoutPathFactory.createLayoutPath(Math.min(w, h), maskShapeIndex);
        Matrix matrix = new Matrix();
        matrix.postTranslate(dx, dy);
        // The outline and the canvas are scaled by the same factor about the canvas centre, e.g.
        // 0.9 turns an 800 square into 720, so the cells shrink together with the clip.
        matrix.postScale(scale, scale, canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f);
        circle.transform(matrix);
        canvas.clipPath(circle);
        canvas.scale(scale, scale,canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f);
        try {
            int scale2 = getGridImageCount() + 1;
            for (int i = 0; i < gridImageItems.size(); i++) {
                GridImageItem gridItem = gridImageItems.get(i);
                gridItem.setDrawPaint(paint);
                gridItem.setMeshPaint(paint);

                if (!isBitmap) {
                    gridItem.render(canvas);
                } else {
                    gridItem.getMode(canvas.getWidth(), canvas.getHeight());
                    gridItem.drawToCanvas(canvas);
                }
                if (l != null) {
                    // Progress follows the same step scheme as applyBitmap, with cell i at step
                    // i+2.
                    l.onProgress((int) (progressStart + (i + 2.0f) / scale2 * progressRange));
                }
            }
        } catch (Exception e) {
            CrashFilter.reportCrash(context, e, "");
        }
        canvas.restore();
    }

    /**
     * The container's width and original width always equal the layout width, and the background
     * is kept the same size.
     */
    @Override
    public final void setLayoutWidth(int layoutWidth) {
        this.layoutWidth = layoutWidth;
        width =layoutWidth;
        orgImageWidth = layoutWidth;
        backgroundItem.setLayoutWidth(layoutWidth);
    }

    @Override
    public final void setLayoutHeight(int layoutHeight) {
        this.layoutHeight = layoutHeight;
        height = layoutHeight;
        orgImageHeight = layoutHeight;
        backgroundItem.setLayoutHeight(layoutHeight);
    }

    /**
     * Sets a GPU filter mode and properties. If the selected cell has filterId 0 but is not
     * flagged selected, every cell gets the filter; otherwise only the selected cell does. Each
     * cell is either reloaded or has the GPU filter applied, as ItemUtils.useGpuFilter decides.
     */
    public final void applyFilter(byte data,FilterConfig config) {
        GridImageItem gridItem = getSelectedGridImageItem();
        if (gridItem.getFilterId() == 0&&!gridItem.selected) {
            for (int i = 0; i < gridImageItems.size(); i++) {
                GridImageItem gridItem2 = gridImageItems.get(i);
                gridItem2.getGpuFilter().setMode(data);
                gridItem2.getGpuFilter().setProperty(config);

                if (!ItemUtils.useGpuFilter()){
                    gridItem2.reloadCurrentImage();
                }else{
                    gridItem2.applyGpuFilter();
                }
            }
        } else {
            gridItem.getGpuFilter().setMode(data);
            gridItem.getGpuFilter().setProperty(config);

            if (!ItemUtils.useGpuFilter()){
                gridItem.reloadCurrentImage();
            }else{
                gridItem.applyGpuFilter();
            }
        }
        // Background tiling is refreshed because it may be drawn from a filtered cell.
        backgroundItem.refreshTiling();
    }

    public final void setAllSelectable(boolean selectable) {
        for (int i = 0; i < gridImageItems.size(); i++) {
            GridImageItem gridItem = gridImageItems.get(i);
            gridItem.setPreview(selectable);
        }
        backgroundItem.selectable = selectable;
    }

    public final void setLockedState(boolean lockedState) {
        for (int i = 0; i < gridImageItems.size(); i++) {
            GridImageItem gridItem = gridImageItems.get(i);
            gridItem.setDirty(lockedState);
        }
        backgroundItem.setDirty(lockedState);
    }

    public final boolean allItemsFiltered() {
        boolean allItemsFiltered = true;
        for (int i = 0; i < gridImageItems.size(); i++) {
            GridImageItem gridItem = gridImageItems.get(i);
            // True when no cell has a filter; an empty grid counts too.
            allItemsFiltered = allItemsFiltered && (gridItem.getGpuFilter().getProperty().isDefault());
        }
        return allItemsFiltered;
    }

    public final void setLocked(boolean locked) {
        isLocked = locked;
    }

    /**
     * The crop is passed to the background only when the selected cell's image is what the
     * background shows: its main image with no blur image set, or the blur image itself.
     */
    @Override
    public final void setCropFilter(ISCropFilter config) {
        super.setCropFilter(config);
        GridImageItem selectedItem = getSelectedGridImageItem();
        boolean needApplyingFilter = false;
        if (ItemUtils.isPhotoItem(selectedItem)) {
            if (AppUtils2.isSameUriPath(selectedItem.getImageUri(), backgroundItem.getImageUri()) && backgroundItem.getBlurBgUri() == null) {
                needApplyingFilter = true;
            } else if (AppUtils2.isSameUriPath(selectedItem.getImageUri(), backgroundItem.getBlurBgUri())) {
                needApplyingFilter = true;
            }
        }
        if (needApplyingFilter) {
            backgroundItem.setCropFilter(config);
        }
    }

    public final void setAllRotated(boolean rotated) {
        for (int i = 0; i < gridImageItems.size(); i++) {
            GridImageItem gridItem = gridImageItems.get(i);
            gridItem.setHighlighted(rotated);
        }
    }

    public final boolean isLocked() {
        return isLocked;
    }

    /**
     * Draws cell overlays only for a selected multi-cell collage; hidden cells are skipped.
     */
    @Override
    public final void draw(Canvas canvas) {
        if (isSingleItem() || !selected) {
            return;
        }
        for (int i = 0; i < gridImageItems.size(); i++) {
            GridImageItem gridItem = gridImageItems.get(i);
            if (!ItemUtils.isHidden(gridItem)) {
                gridItem.draw(canvas);
            }
        }
    }

    /**
     * True only for exactly one cell; an empty list is not a single item.
     */
    public final boolean isSingleItem() {
        return gridImageItems.size() == 1;
    }

    /**
     * Built from the cells' current URIs, not from the filePaths field, so it follows the list
     * order after swaps and removals.
     */
    public final ArrayList<String> getFilePaths() {
        ArrayList<String> path = new ArrayList<String>();
        for (int i = 0; i < gridImageItems.size(); i++) {
            path.add(gridImageItems.get(i).getImageUri().getPath());
        }
        Logger.warn("GridContainerItem", "filePaths = " + path.size());
        return path;
    }

    /**
     * Matches paths case-insensitively and stops at the first match; the id it records is used up
     * by the next setupGrid.
     */
    public final void selectByPath2(String touchPath) {
        for (GridImageItem gridItem : gridImageItems) {
            if (touchPath.equalsIgnoreCase(gridItem.getImageUri().getPath())) {
                pendingRemoveIndex = gridItem.getFilterId();
                return;
            }
        }
    }

    /**
     * Any positive value turns the mask shape on for the background and all cells; zero or less
     * turns it off.
     */
    @Override
    public final void setMaskShape(int rotate) {
        super.setMaskShape(rotate);
        if (rotate > 0) {
            backgroundItem.setMaskShapeEnabled(true);
        } else {
            backgroundItem.setMaskShapeEnabled(false);
        }
        for (GridImageItem gridItem : gridImageItems) {
            gridItem.setMaskShapeEnabled(rotate > 0);
        }
    }

    @Override
    public final void setMaskShapeEnabled(boolean selectedFlag) {
        super.setMaskShapeEnabled(selectedFlag);
        if (backgroundItem != null) {
            backgroundItem.setMaskShapeEnabled(selectedFlag);
        }
        for (GridImageItem gridItem : gridImageItems) {
            gridItem.setMaskShapeEnabled(selectedFlag);
        }
        // Turning the mask off also saves a background-before-frame record with -1 values.
        if (!selectedFlag) {
            ItemUtils.saveBackgroundBeforeFrame(CollageMakerApplication.getAppContext(), -1, -1);
        }
    }

    @Override
    public final void setMaskScale(float scale) {
        super.setMaskScale(scale);
        for (GridImageItem gridItem : gridImageItems) {
            gridItem.setMaskScale(scale);
        }
    }

    public final void resetSelectedIndex() {
        selectedIndex = 0;
    }

    /**
     * Compares by identity; selecting a cell also marks the container selected and points
     * selectedIndex at it. If the item is not a cell, every cell ends up deselected and the index
     * is unchanged.
     */
    public final void selectItem(GraphicsItem item) {
        for (GraphicsItem graphicsItem : gridImageItems) {
            if (graphicsItem == item) {
                selected = true;
                graphicsItem.setSelected(true);
                selectedIndex = gridImageItems.indexOf(item);
            } else {
                graphicsItem.setSelected(false);
            }
        }
    }

    @Override
    public final void onResumeItems() {
        for (int i = 0; i < gridImageItems.size(); i++) {
            GridImageItem gridItem = gridImageItems.get(i);
            gridItem.onResumeItems();
        }
    }

    public final int getSelectedTemplate() {
        return selectedTemplate;
    }

    public final void setSelectedTemplate(int templateId) {
        selectedTemplate = templateId;
        ItemUtils.setLayoutChanged(true);
    }

    public static void setItemRadius(GridImageItem gridImageItem, float rotation) {
        if (gridImageItem != null) {
            gridImageItem.rotate(rotation);
        }
    }

    /**
     * Forwards the drag deltas to the selected cell's scaleBackground; nothing happens if that
     * cell is not a photo item.
     */
    public final void moveSelected(float deltaX, float deltaY) {
        GridImageItem gridItem = getSelectedGridImageItem();
        if (ItemUtils.isPhotoItem(gridItem)) {
            gridItem.scaleBackground(deltaX, deltaY);
        }
    }

    @Override
    public final boolean isActiveAt(long time) {
        return true;
    }

    public final boolean hasGpuFilter() {
        for (GridImageItem gridItem : gridImageItems) {
            ISGPUFilter gpuFilter = gridItem.getGpuFilter();
            if (gpuFilter != null && gpuFilter.getMode() != 0) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasCropFilter() {
        for (GridImageItem gridItem : gridImageItems) {
            ISCropFilter filter = gridItem.getCropFilter();
            if (filter != null && filter.hasCrop()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks vertical flips only; hasItemFlip also counts horizontal ones.
     */
    public final boolean hasFlippedItem() {
        for (GridImageItem gridItem : gridImageItems) {
            if (gridItem.isVFlip()) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasMirroredItem() {
        for (GridImageItem gridItem : gridImageItems) {
            if (gridItem.isMirrored()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A border exists exactly when getPadding is non-zero, so single-photo and borderless collages
     * report none.
     */
    public final boolean hasBorder() {
        return getPadding() != 0;
    }

    public final boolean hasShadow() {
        for (GridImageItem gridItem : gridImageItems) {
            if (gridItem.getShadowAlpha() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resets a cell's matrix only if it belongs to this container, then updates its mapped points
     * so hit tests use the reset matrix.
     */
    public final boolean resetPhoto(GridImageItem item) {
        if (!gridImageItems.contains(item)) {
            return false;
        }
        item.resetMatrix();
        item.getMatrix().mapPoints(item.mappedPoints, item.originalPoints);
        return true;
    }

    @Override
    public final Matrix getBackgroundMatrix() {
        return backgroundItem.getBackgroundMatrix();
    }

    @Override
    public final void resetBackgroundMatrix() {
        backgroundItem.resetBackgroundMatrix();
    }

    public final int getGridWidth() {
        return gridWidth;
    }

    public final void setGridWidth(int gridWidth) {
        this.gridWidth = gridWidth;
    }

    public final int getGridHeight() {
        return gridHeight;
    }

    public final void setGridHeight(int gridHeight) {
        this.gridHeight = gridHeight;
    }

    public final boolean isGridFlag() {
        return gridFlag;
    }

    public final void setGridFlag(boolean gridFlag) {
        this.gridFlag = gridFlag;
    }

    public final void setItemFlag(boolean itemFlag) {
        this.itemFlag = itemFlag;
    }

    /**
     * In position mode 7, which only a single-cell collage can report, the first cell's type is
     * used instead of the container's.
     */
    @Override
    public final int getItemType() {
        int itemType = 0;
        if (getPositionMode() == 7){
            itemType = gridImageItems.get(0).getItemType();
        } else {
            itemType = super.getItemType();
        }
        return itemType;
    }

    @Override
    public final int getItemSubType() {
        int itemSubType = 0;
        if (getPositionMode() == 7){
            itemSubType = gridImageItems.get(0).getItemSubType();
        } else {
            itemSubType = super.getItemSubType();
        }
        return itemSubType;
    }
}
