package com.fenbevik.collagemaker.photoproc.graphicsitems;

/**
 * Item-set switches used while a panel such as the sticker panel is open: the items are locked
 * and the collage cells stop being selectable, then both are given back when it closes.
 */
public final class GraphicsItemConfig {

    private GraphicsItemConfig() {
    }

    public static void setItemsEnabled(boolean enabled) {
        ItemHolder.getInstance().setLocked(!enabled);
    }

    public static void setItemsSelectable(boolean selectable) {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        if (mainItem != null) {
            // Not setAllSelectable: that one switches the cells to their unfiltered preview.
            for (GridImageItem item : mainItem.getGridImageItems()) {
                item.selectable = selectable;
            }
        }
    }
}
