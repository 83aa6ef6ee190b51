/*
 * Routes doodle actions to the shape item selected in ItemUtils and refreshes the view's layout
 * limit after each one. Shape visibility in ItemHolder is turned on when the panel is enabled and
 * off by disableDoodleMode.
 */
package com.fenbevik.collagemaker.presenter2;

import com.fenbevik.collagemaker.presenter.BaseImagePresenter;
import com.fenbevik.collagemaker.view.FilterListView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.DoodleItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemHolder;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;

public final class ImageDoodlePresenter extends BaseImagePresenter<FilterListView> {

    /**
     * True only when a shape is selected and its undo() does not return -1; false when nothing is
     * selected.
     */
    public boolean hasDoodleStroke() {
        DoodleItem currentShapeItem = ItemUtils.getSelectedShapeItem();
        boolean enabled = currentShapeItem != null ? currentShapeItem.undo() != -1 : false;
        view.setEditLayoutLimit();
        return enabled;
    }

    /**
     * Mirrors hasDoodleStroke, but calls redo().
     */
    public boolean hasDoodleEraser() {
        DoodleItem currentShapeItem = ItemUtils.getSelectedShapeItem();
        boolean enabled = currentShapeItem != null ? currentShapeItem.redo() != -1 : false;
        view.setEditLayoutLimit();
        return enabled;
    }

    /**
     * Static, so it touches no view. With no shape selected it changes nothing and returns false.
     */
    public static boolean setDoodleVisible(boolean isVisible) {
        DoodleItem currentShapeItem = ItemUtils.getSelectedShapeItem();
        boolean applied = false;
        if (currentShapeItem != null) {
            currentShapeItem.setEraser(isVisible);
            applied = true;
        }
        return applied;
    }

    /**
     * The layout limit is refreshed even when nothing is selected.
     */
    public void clearDoodle() {
        DoodleItem currentShapeItem = ItemUtils.getSelectedShapeItem();
        if (currentShapeItem != null) {
            currentShapeItem.refresh();
        }
        view.setEditLayoutLimit();
    }

    public void disableDoodleMode() {
        ItemHolder.getInstance().setShapesVisible(false);
        view.setEditLayoutLimit();
    }

    /**
     * Shapes are made visible before the base class runs.
     */
    @Override
    public boolean isEnabled() {
        ItemHolder.getInstance().setShapesVisible(true);
        view.setEditLayoutLimit();
        return super.isEnabled();
    }

    @Override
    public String getTag() {
        return "ImageDoodlePresenter";
    }

}
