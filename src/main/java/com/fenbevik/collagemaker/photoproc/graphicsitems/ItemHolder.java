/*
 * A single shared registry of the graphics items on the editing canvas. items holds draw and
 * selection order, and selectedIndex points into it. Side lists and single-item fields track items
 * by type for direct lookup. addItem and deleteItem update both views and call
 * ItemUtils.setCollageLocked(true). getCurrentItem returns the frame item ahead of the selection.
 * clearItems refreshes every item and empties nearly all state.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.photoproc.touch.ItemStickerHelper;

import java.util.ArrayList;
import java.util.List;

public class ItemHolder {

    private static ItemHolder instance;

    /**
     * Position in items of the selected item, or -1 for none. Removals before it must shift it
     * down.
     */
    public int selectedIndex = -1;

    public List<GraphicsItem> items = new ArrayList<>();

    private GraphicsItem baseItem;

    public List<GraphicsItem> stickerItems = new ArrayList<>();

    public List<GraphicsItem> textItems = new ArrayList<>();

    public List<GraphicsItem> doodleItems = new ArrayList<>();

    private GraphicsItem stickerItem;

    private GraphicsItem frameItem;

    private GraphicsItem hairItem;

    private GraphicsItem shapeItem;

    private GraphicsItem pinnedItem;

    private boolean locked;

    private GraphicsItem backgroundItem;

    private ItemHolder() {

    }

    /**
     * Builds the instance on first use. The second null check inside the lock keeps two threads
     * from each creating one.
     */
    public static ItemHolder getInstance() {
        if (instance == null) {
            synchronized (ItemHolder.class) {
                if (instance == null) {
                    instance = new ItemHolder();
                    Logger.debug("ItemHolder", "getInstance");
                }
            }
        }
        return instance;
    }

    /**
     * First stores the item in the side list or field chosen by its type. It then places the item
     * in items. MaskItem and GridContainerItem go to index 0, or to index 1 when a
     * GridContainerItem already sits at 0. TranslucentImageItem is kept only as frameItem and
     * never enters items. Every other type is appended on top.
     */
    public final void addItem(GraphicsItem item) {
        if (item instanceof TextItem) {
            stickerItems.add(item); // add to 'stickerItems' as well
        } else if (item instanceof EmojiItem) {
            textItems.add(item);
        } else if (item instanceof MeshStrokeItem) {
            doodleItems.add(item);
        } else if (item instanceof WaterMarkItem) {
            shapeItem = item;
        } else if (item instanceof DoodleItem) {
            backgroundItem = item;
        } else if (item instanceof HairColorItem) {
            hairItem = item;
        }

        if (item instanceof MaskItem) {
            stickerItem = item;
            if (items.size() > 0 && items.get(0) instanceof GridContainerItem) {
                items.add(1, item);
            } else {
                items.add(0, item);
            }
        } else if (item instanceof GridContainerItem) {
            baseItem = item;
            if (items.size() > 0 && items.get(0) instanceof GridContainerItem) {
                items.add(1, item);
            } else {
                items.add(0, item);
            }
        } else if (item instanceof TranslucentImageItem) {
            frameItem = item;

        } else {
            items.add(item);
        }

        ItemUtils.setCollageLocked(true);
    }

    /**
     * Clears the matching side list or field using the ItemUtils checks; a photo in the collage is
     * also removed from the grid container.
     */
    public final void deleteItem(GraphicsItem item) {
        Logger.debug("ItemHolder", "deleteItem:" + item);
        // Read before any removal, since getCurrentItem depends on frameItem and selectedIndex.
        GraphicsItem currentItem = getCurrentItem();
        if (ItemUtils.isTextItem(item)) {
            stickerItems.remove(item);
        } else if (ItemUtils.isOverlayItem(item)) {
            textItems.remove(item);
        } else if (ItemUtils.isStickerItem(item)) {
            doodleItems.remove(item);
        } else if (ItemUtils.isPlaceholderItem(item)) {
            frameItem = null;
        } else if (ItemUtils.isShapeItem(item)) {
            backgroundItem = null;
        } else if (ItemUtils.isHairItem(item)) {
            hairItem = null;
        } else if (ItemUtils.isCanvasItem(item)) {
            shapeItem = null;
        } else if (ItemUtils.isPhotoItem(item) && ItemUtils.isCollageItem(baseItem)) {
            ((GridContainerItem) baseItem).removeItem(item);
        }

        // Deleting the selected item clears the selection. Deleting an earlier one shifts it down,
        // so with selectedIndex 3, removing index 1 gives 2.
        if (item == currentItem) {
            this.selectedIndex = -1;
        } else {
            int index = items.indexOf(item);
            if (index >= 0 && index < selectedIndex) {
                this.selectedIndex--;
            }
        }

        items.remove(item);
        ItemUtils.setCollageLocked(true);
    }

    /**
     * For each MeshStrokeItem in items: turns off editing, drops it from doodleItems, commits its
     * adjustment and deselects it. It stays in items.
     */
    public final void clearEraserItems() {
        for (GraphicsItem item : items) {
            if (item instanceof MeshStrokeItem) {
                item.setEditable(false);
                doodleItems.remove(item);
                ((MeshStrokeItem) item).commitAdjust();
                ((MeshStrokeItem) item).setSelected3(false);
            }
        }
    }

    /**
     * When a frame exists it is always current. Otherwise the selected item is returned if
     * selectedIndex is in range, else null.
     */
    public final GraphicsItem getCurrentItem() {
        if (frameItem != null) { // if has frame, always process frame
            return frameItem;
        }
        return selectedIndex != -1 && selectedIndex >= 0 && selectedIndex < items.size() ? items
                .get(selectedIndex) : null;
    }

    /**
     * Returns the container's selected grid image when the current item is a GridContainerItem;
     * otherwise null.
     */
    public final GridImageItem getCurrentEffect() {
        GraphicsItem item = getCurrentItem();
        return item != null && item instanceof GridContainerItem ?
                ((GridContainerItem) item).getSelectedGridImageItem() : null;
    }

    public final TextItem getCurrentStickerItem() {
        GraphicsItem item = getCurrentItem();
        return item != null && item instanceof TextItem ? (TextItem) item : null;
    }

    public final MeshStrokeItem getCurrentDoodleItem() {
        GraphicsItem item = getCurrentItem();
        return item != null && item instanceof MeshStrokeItem ? (MeshStrokeItem) item : null;
    }

    public final DoodleItem getBackgroundItem() {
        return (DoodleItem) backgroundItem;
    }

    public final void setPinnedItem(GraphicsItem item) {
        this.pinnedItem = item;
    }

    public final GraphicsItem getPinnedItem() {
        return this.pinnedItem;
    }

    /**
     * Also resets the grid container's own selected cell when one is registered.
     */
    public final void deselectAll() {
        this.selectedIndex = -1;

        for (GraphicsItem item : items) {
            item.setSelected(false);
        }

        GridContainerItem mainItem = (GridContainerItem) baseItem;
        if (mainItem != null) {
            mainItem.resetSelectedIndex();
        }
    }

    /**
     * Matches by identity. If the item is not in items, all items end up deselected and
     * selectedIndex is left unchanged.
     */
    public final void selectItem(GraphicsItem item) {
        for (GraphicsItem other : items) {
            if (other == item) {
                other.setSelected(true);
                this.selectedIndex = items.indexOf(other);
            } else {
                other.setSelected(false);
            }
        }
    }

    /**
     * Every item is refreshed before the lists are emptied. frameItem, pinnedItem and locked are
     * not reset here.
     */
    public final void clearItems() {
        Logger.debug("ItemHolder", "clearItems");
        for (GraphicsItem item : items) {
            item.refresh();
        }
        ItemStickerHelper.releaseCache();

        items.clear();
        stickerItems.clear();
        textItems.clear();
        doodleItems.clear();

        this.selectedIndex = -1;
        stickerItem = null;
        backgroundItem = null;
        hairItem = null;
        shapeItem = null;
        baseItem = null;

    }

    public final GridContainerItem getMainItem() {
        return (GridContainerItem) baseItem;
    }

    public final WaterMarkItem getShapeItem() {
        return (WaterMarkItem) shapeItem;
    }

    public final boolean isMainItemEditable() {
        GridContainerItem item = (GridContainerItem) baseItem;
        return item != null && item.isSingleItem();
    }

    /**
     * Moves the item to the end of items, so it is drawn last, and selects it. It is skipped when
     * ItemUtils reports the current item as a collage or placeholder item.
     */
    public final void bringToFront(GraphicsItem item) {
        if (ItemUtils.isValidItem(item)) {
            GraphicsItem state = getCurrentItem();
            if (!ItemUtils.isCollageItem(state) && !ItemUtils.isPlaceholderItem(state)) {
                items.remove(item);
                items.add(item);
                this.selectedIndex = items.size() - 1;
            }
        }
    }

    public final TranslucentImageItem getFrameItem() {
        return (TranslucentImageItem) frameItem;
    }

    public final void setMainItemMoving(boolean moving) {
        GridContainerItem item = (GridContainerItem) baseItem;
        if (item != null) {
            item.setVisible(moving);
        }
    }

    public final void setStickersVisible(boolean visible) {
        for (GraphicsItem item : items) {
            if (item instanceof TextItem) {
                item.setEditable(visible);
            }
        }
    }

    public final void setTextsVisible(boolean visible) {
        for (GraphicsItem item : items) {
            if (item instanceof EmojiItem) {
                item.setEditable(visible);
            }
        }
    }

    /**
     * Hiding always applies. Showing applies only when the main container holds a single item.
     */
    public final void setShapesVisible(boolean visible) {
        if (!visible || isMainItemEditable()) {
            for (GraphicsItem item : items) {
                if (item instanceof WaterMarkItem) {
                    item.setEditable(visible);
                }
            }
        }
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * True when the stored preference flag is set, when ads have been removed, or when the grid
     * container reports ready. The && is evaluated before the ||.
     */
    public final boolean isWatermarkRemoved() {
        return AppPreferences.getCollagePrefs(CollageMakerApplication.getInstance())
                .getBoolean("UpdateFromNoWaterVersion", false) || AppPreferences.hasRemovedAds(CollageMakerApplication.getInstance()) || baseItem != null && ((GridContainerItem) baseItem).isReady();
    }

    public final HairColorItem getHairItem() {
        return (HairColorItem) hairItem;
    }

    public final boolean isLocked() {
        return this.locked;
    }
}
