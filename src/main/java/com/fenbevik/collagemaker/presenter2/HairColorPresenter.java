/*
 * Presenter for the hair-colour editing screen: it gets the selected photo ready, edits a single
 * HairColorItem and then either discards the edit or saves the result as a photo. The constructor
 * records the photo's position mode, mask shape index and mask scale in AppPreferences, and
 * isEnabled reads those values back to restore the layout when the screen closes. onCreate resets
 * the photo's rotation and flips, and it adds and selects the hair item. The undo, redo, colour,
 * hide and reset calls all act on whatever item ItemUtils.getBackgroundItemHair returns.
 * confirmEdit starts a save through BodySaveManager, which calls back into this class for the file
 * name prefix, the save directory and the start and result notifications.
 */
package com.fenbevik.collagemaker.presenter2;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.Toast;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.ImageHairColorFragment;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.presenter.BaseImagePresenter;
import com.fenbevik.collagemaker.photoproc.graphicsitems.BodySaveManager;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.HairColorItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemHolder;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.utils.ImageFileUtils;
import com.fenbevik.collagemaker.utils.ViewUtils2;
import com.fenbevik.collagemaker.view.ImageEditView;

public final class HairColorPresenter
        extends BaseImagePresenter<ImageEditView>
        implements BodySaveManager.SizeProvider,
        BodySaveManager.SaveCallback {
    public HairColorPresenter() {
        // The layout values are stored only when an item is ready, so isEnabled reads back
        // whatever an earlier visit stored if this one stored nothing.
        if (isItemReady()) {
            GridImageItem currentPhoto = ItemUtils.getSelectedPhoto();
            if (currentPhoto != null) {
                // Keeps the photo's current offsets so they can be restored, and isEnabled clears
                // them again on the way out.
                currentPhoto.saveOffsets();
            }
            if (isItemReady()) {
                AppPreferences.setPositionModeBeforeTattoo(this.context, ItemUtils.getCollageTypeIndex());
                AppPreferences.setMaskShapeIndex(this.context, this.currentItem.getMaskShapeIndex());
                AppPreferences.setMaskShapeScale(this.context, this.currentItem.getMaskScale());
            }
        }
    }

    @Override
    public final boolean onCreate(final Intent intent, final Bundle bundle, final Bundle bundle2) {
        // Allows non-template items to be shown while the screen is open; isEnabled turns this
        // back off.
        ItemUtils.setNonTemplateEnabled(true);
        ((ImageEditView) this.view).setItemViewDisplayFlag(true);
        final GridImageItem currentPhoto = ItemUtils.getSelectedPhoto();
        if (currentPhoto != null) {
            // Sets the degree to 0 and rotates by the negative of the grid item's rotation, then
            // clears both flips, so the hair layer is drawn over an unrotated, unmirrored photo;
            // for example, a rotation of 90 is undone with rotate(-90).
            currentPhoto.setDegree(0.0f);
            currentPhoto.rotate(-this.currentItem.getSelectedGridImageItem().getRotation());
            currentPhoto.setHFlip(false);
            currentPhoto.setVFlip(false);
            currentPhoto.refreshMatrix();
        }
        // The hair item is sized to this fitted background rectangle; if the rectangle is null, no
        // hair item is created or selected.
        final Rect fitRectExtended = this.fitRectExtended(((ImageEditView) this.view).getBackgroundView(), 1, false, true);
        if (fitRectExtended != null) {
            final int width = fitRectExtended.width();
            final int height = fitRectExtended.height();
            HairColorItem hairColorItem = ItemUtils.getBackgroundItemHair();
            // An existing hair item is reused together with its edits; only a new item gets its
            // size, corners and saved starting state here.
            if (hairColorItem == null) {
                hairColorItem = new HairColorItem();
                hairColorItem.setLayoutWidth(width);
                hairColorItem.setLayoutHeight(height);
                hairColorItem.updateCorners();
                ItemHolder.getInstance().addItem(hairColorItem);
                // The state is recorded after the item joins the holder so that it becomes the
                // starting point for later saveState/undo tracking.
                hairColorItem.saveState();
            }
            // Deselecting first leaves the hair item as the only selection.
            ItemHolder.getInstance().deselectAll();
            ItemHolder.getInstance().selectItem(hairColorItem);
        }
        ((ImageEditView) this.view).hideBackground();
        ((ImageEditView) this.view).hideDoodleView();
        ((ImageEditView) this.view).setEditLayoutProgress(1);
        return true;
    }

    /**
     * Performs undo on the hair item despite the name. It returns false when there is no hair item
     * or when undo() returns -1, and it refreshes the edit layout in every case.
     */
    public final boolean hasWidth() {
        final HairColorItem hairColorItem = ItemUtils.getBackgroundItemHair();
        int undo;
        if (hairColorItem != null) {
            undo = hairColorItem.undo();
        } else {
            undo = -1;
        }
        ((ImageEditView) this.view).setEditLayoutProgress(1);
        return undo != -1;
    }

    /**
     * Performs redo on the hair item despite the name, with the same -1 convention and refresh as
     * the undo method above.
     */
    public final boolean hasHeight() {
        final HairColorItem hairColorItem = ItemUtils.getBackgroundItemHair();
        int redo;
        if (hairColorItem != null) {
            redo = hairColorItem.redo();
        } else {
            redo = -1;
        }
        ((ImageEditView) this.view).setEditLayoutProgress(1);
        return redo != -1;
    }

    /**
     * Returns false without refreshing when no hair item exists.
     */
    public final boolean applyColor(final int n) {
        final HairColorItem hairColorItem = ItemUtils.getBackgroundItemHair();
        if (hairColorItem != null) {
            hairColorItem.setColor(n);
            ((ImageEditView) this.view).setEditLayoutProgress(1);
            return true;
        }
        return false;
    }

    /**
     * If there is no hair item or it has nothing to undo, the screen is left with nothing saved.
     * Otherwise every hair item's state is stored and an asynchronous save is started with this
     * presenter as both size provider and callback. The return value is false in both cases.
     */
    public final boolean confirmEdit() {
        final HairColorItem hairColorItem = ItemUtils.getBackgroundItemHair();
        boolean b;
        if (!ItemUtils.isHairItem(hairColorItem)) {
            b = true;
        } else {
            // XOR with true negates canUndo, so b is true exactly when there are no edits to keep.
            b = (((HairColorItem) hairColorItem).canUndo() ^ true);
        }
        if (b) {
            this.exitToFragment();
        } else {
            // Each hair item's state is stored before the selection is cleared and the collage
            // state is saved, so the save includes the current colouring.
            for (final GraphicsItem graphicsItem : ItemUtils.getItemManager().items) {
                if (ItemUtils.isHairItem(graphicsItem)) {
                    graphicsItem.saveState();
                }
            }
            ((ImageEditView) this.view).onModeChanged(false);
            ItemUtils.clearSelection();
            ItemUtils.getCollageItem().saveState();
            ((ImageEditView) this.view).onSelectionChanged(false);
            ((ImageEditView) this.view).setEditLayoutLimit();
            final BodySaveManager instance = BodySaveManager.getInstance(this.context);
            // The save is sent to the hair temporary path instead of the regular save location.
            instance.setSavePath(ImageFileUtils.getHairTempPath(this.context));
            instance.savePhoto(this, this);
        }
        return false;
    }

    /**
     * Removes the hair item before switching fragments, so any unsaved colouring is dropped.
     */
    public final boolean exitToFragment() {
        ItemUtils.removeHairItem();
        ItemUtils.clearSelection();
        ((ImageEditView) this.view).setEditLayoutLimit();
        ((ImageEditView) this.view).switchFragment(ImageHairColorFragment.class);
        return false;
    }

    @Override
    public final boolean isEnabled() {
        // If no item is ready, none of the teardown runs, but the method still returns true.
        if (this.isItemReady()) {
            super.isEnabled();
            ((ImageEditView) this.view).setItemViewDisplayFlag(false);
            ((ImageEditView) this.view).setItemViewShowFlag(false);
            ItemUtils.setNonTemplateEnabled(false);
            ((ImageEditView) this.view).showDoodleView();
            final int positionModeBeforeTattoo = AppPreferences.getPositionModeBeforeTattoo(this.context);
            final Rect previewRectForMode = ViewUtils2.getPreviewRectForMode(this.context, true);
            final int maskShapeIndex = AppPreferences.getMaskShapeIndex(this.context);
            final float maskShapeScale = AppPreferences.getMaskShapeScale(this.context);
            // A mask shape index of 0 means no mask frame, so the photo is fitted using the
            // position mode stored by the constructor. Any other index rebuilds the mask frame at
            // the stored scale.
            if (maskShapeIndex != 0) {
                this.setImageFrame(previewRectForMode, maskShapeIndex, maskShapeScale);
            } else {
                this.fitRect(previewRectForMode, positionModeBeforeTattoo, false);
            }
            ItemUtils.rotateSelectedPhoto();
            final GridImageItem currentPhoto = ItemUtils.getSelectedPhoto();
            if (currentPhoto != null) {
                currentPhoto.clearOffsets();
            }
            AppPreferences.setTargetZoomScale(this.context, 0.1f);
            ((ImageEditView) this.view).updateEditToolsState();
            ((ImageEditView) this.view).setEditLayoutLimit();
        }
        return true;
    }

    @Override
    public final String getTag() {
        return "ImageHairColorPresenter";
    }

    /**
     * Despite the name, this SizeProvider method supplies a fixed file name prefix string, not a
     * width.
     */
    @Override
    public final String getOutputWidth() {
        return "BodyEditor_";
    }

    /**
     * Supplies the save directory from preferences, not a height.
     */
    @Override
    public final String getOutputHeight() {
        return AppPreferences.getSavePath(this.context);
    }

    @Override
    public final void onSaveStart(final boolean b) {
        // The view is reset and the item and doodle views are hidden only when the flag passed in
        // by BodySaveManager is true.
        if (b) {
            ((ImageEditView) this.view).updateLayout();
            ((ImageEditView) this.view).resetEditLayout();
            ((ImageEditView) this.view).hideItemView();
            ((ImageEditView) this.view).hideDoodleView();
            ((ImageEditView) this.view).onModeChanged(false);
        }
    }

    @Override
    public final void onSaveResult(final int i) {
        Logger.info("ImageHairColorPresenter", "onFinishSavedPhotoGrid result = " + i);
        ((ImageEditView) this.view).closeEditLayout();
        ((ImageEditView) this.view).showItemView();
        ((ImageEditView) this.view).onModeChanged(true);
        // A result of 0 counts as success and returns to the hair colour fragment with all items
        // enabled again. Any other value keeps the user on this screen and shows a save-failed
        // toast.
        if (i == 0) {
            ItemUtils.enableAllItems();
            ((ImageEditView) this.view).switchFragment(ImageHairColorFragment.class);
        } else {
            ((ImageEditView) this.view).refreshView();
            Toast.makeText(this.context, R.string.save_failed, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Hides the hair item when b is true and shows it when b is false.
     */
    public final void setAdjusted(final boolean b) {
        final HairColorItem hairColorItem = ItemUtils.getBackgroundItemHair();
        if (hairColorItem != null) {
            hairColorItem.setHidden(b);
        }
        ((ImageEditView) this.view).setEditLayoutProgress(1);
    }

    /**
     * Removes every colour stroke through clearAll; an absent item is skipped, but the layout
     * still refreshes.
     */
    public final void reset() {
        final HairColorItem hairColorItem = ItemUtils.getBackgroundItemHair();
        if (hairColorItem != null) {
            hairColorItem.clearAll();
        }
        ((ImageEditView) this.view).setEditLayoutProgress(1);
    }
}
