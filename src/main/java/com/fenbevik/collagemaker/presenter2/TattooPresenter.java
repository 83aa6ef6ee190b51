package com.fenbevik.collagemaker.presenter2;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.ImageTattooFragment;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.TattooFragment;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.MeshStrokeItem;
import com.fenbevik.collagemaker.presenter.BaseImagePresenter;
import com.fenbevik.collagemaker.view.ItemListView;

/**
 * Presenter for editing one placed tattoo: size and rotation, reshape handles, opacity and the
 * eraser with undo and redo. Tool changes act on the selected sticker item.
 */
public final class TattooPresenter extends BaseImagePresenter<ItemListView> {
    private boolean eraserMode;
    private boolean opacityMode;
    private boolean reshapeMode;

    /**
     * While erasing, the item is locked so touches draw strokes instead of moving it.
     */
    public final void setEraserMode(boolean eraserMode) {
        this.eraserMode = eraserMode;
        MeshStrokeItem item = ItemUtils.getSelectedStickerItem();
        if (item != null) {
            item.setLocked2(eraserMode);
            view.setEditLayoutLimit();
        }
    }

    public final void setOpacityMode(boolean opacityMode) {
        this.opacityMode = opacityMode;
    }

    /**
     * Reshape shows the item's side and corner handles.
     */
    public final void setReshapeMode(boolean reshapeMode) {
        this.reshapeMode = reshapeMode;
        MeshStrokeItem item = ItemUtils.getSelectedStickerItem();
        if (item != null) {
            item.setSelected3(reshapeMode);
            view.setEditLayoutLimit();
        }
    }

    public final void setOpacity(float alpha) {
        MeshStrokeItem item = ItemUtils.getSelectedStickerItem();
        if (item != null) {
            item.setAlpha(alpha);
            view.setEditLayoutLimit();
        }
    }

    /**
     * Turns the selected item by the given degrees about its centre.
     */
    public final void setRotation(float degrees) {
        MeshStrokeItem item = ItemUtils.getSelectedStickerItem();
        if (item != null) {
            item.rotateAround(degrees, item.getCenterX(), item.getCenterY());
            view.setEditLayoutLimit();
        }
    }

    public final void undo() {
        MeshStrokeItem item = ItemUtils.getSelectedStickerItem();
        if (item != null) {
            item.undo();
            view.setEditLayoutLimit();
        }
    }

    public final void redo() {
        MeshStrokeItem item = ItemUtils.getSelectedStickerItem();
        if (item != null) {
            item.redo();
            view.setEditLayoutLimit();
        }
    }

    /**
     * Goes back to the tattoo list to pick another one; the edits so far stay.
     */
    public final void addTattoo() {
        commitStickers();
        view.switchFragment(ImageTattooFragment.class);
    }

    /**
     * Keeps the edits. Opened from the tattoo list, it returns there; opened on its own, it
     * closes every tool screen.
     */
    public final void apply() {
        commitStickers();
        ItemUtils.clearSelection();
        view.setEditLayoutProgress(1);
        closeScreen();
    }

    /**
     * Drops the stickers that were not committed yet.
     */
    public final void cancel() {
        Logger.log(getTag(), "cancel tattoo edit");
        ItemUtils.removeUnfinishedStickers();
        ItemUtils.clearSelection();
        view.setEditLayoutProgress(1);
        closeScreen();
    }

    private void commitStickers() {
        for (GraphicsItem item : ItemUtils.getStickerItems()) {
            if (!((MeshStrokeItem) item).isLocked()) {
                item.saveState();
            }
        }
    }

    private void closeScreen() {
        if (view.isFragmentOnStack(TattooFragment.class)) {
            view.switchFragment(ImageTattooFragment.class);
        } else {
            view.switchFragment(null);
        }
    }

    @Override
    public final String getTag() {
        return "ImageTattooPresenter";
    }
}
