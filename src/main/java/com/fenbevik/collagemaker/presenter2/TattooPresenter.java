package com.fenbevik.collagemaker.presenter2;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.Toast;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.ImageTattooFragment;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.TattooFragment;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.photoproc.graphicsitems.BodySaveManager;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.MeshStrokeItem;
import com.fenbevik.collagemaker.presenter.BaseImagePresenter;
import com.fenbevik.collagemaker.utils.ImageFileUtils;
import com.fenbevik.collagemaker.utils.ViewUtils2;
import com.fenbevik.collagemaker.view.ItemListView;

/**
 * Presenter for editing one placed tattoo: size and rotation, reshape handles, opacity and the
 * eraser with undo and redo. Tool changes act on the selected sticker item.
 */
public final class TattooPresenter extends BaseImagePresenter<ItemListView>
        implements BodySaveManager.SizeProvider, BodySaveManager.SaveCallback {
    private boolean eraserMode;
    private boolean opacityMode;
    private boolean reshapeMode;
    private float barDegree;

    /**
     * The tattoo picker leaves the item view locked (the photo must not move under it); here the
     * placed tattoo is what the finger moves, so the item view is unlocked.
     */
    @Override
    public final boolean onCreate(Intent intent, Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(intent, arguments, savedInstanceState);
        view.setItemViewSelectable(false);
        return true;
    }

    /**
     * While erasing, touches on the item draw eraser strokes instead of moving it: the item's
     * rotating flag is the one ItemGestureHandler and ItemView read as draw mode.
     */
    public final void setEraserMode(boolean eraserMode) {
        this.eraserMode = eraserMode;
        MeshStrokeItem item = ItemUtils.getSelectedStickerItem();
        if (item != null) {
            item.setRotating(eraserMode);
            view.setEditLayoutLimit();
        }
    }

    /**
     * The opacity tool takes the side handles away (the gesture handler skips them while the
     * item is scaling).
     */
    public final void setOpacityMode(boolean opacityMode) {
        this.opacityMode = opacityMode;
        MeshStrokeItem item = ItemUtils.getSelectedStickerItem();
        if (item != null) {
            item.setScaling(opacityMode);
            view.setEditLayoutLimit();
        }
    }

    /**
     * Reshape shows the item's four corner circles, which the gesture handler lets the finger
     * drag one by one.
     */
    public final void setReshapeMode(boolean reshapeMode) {
        this.reshapeMode = reshapeMode;
        MeshStrokeItem item = ItemUtils.getSelectedStickerItem();
        if (item != null) {
            item.setCircleHandles(reshapeMode);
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
     * Takes the rotate bar's value (degrees from its middle) and turns the selected item by the
     * change since the last value, about its centre.
     */
    public final void setRotation(float degrees) {
        MeshStrokeItem item = ItemUtils.getSelectedStickerItem();
        if (item != null) {
            item.rotateAround(degrees - barDegree, item.getCenterX(), item.getCenterY());
            view.setEditLayoutLimit();
        }
        barDegree = degrees;
    }

    /**
     * The rotate bar was put back to its middle (the corner handle turned the item): its next value
     * counts from 0 again.
     */
    public final void resetRotation() {
        barDegree = 0.0F;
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
        view.openFragment(TattooFragment.class, null, false, true);
    }

    /**
     * Keeps the edits: the placed tattoos are baked into the photo. As in the tattoo list's
     * apply, the photo is saved through BodySaveManager and the cell is re-pointed at the file.
     * With no tattoo left to bake, the screen just closes.
     */
    public final void apply() {
        if (!ItemUtils.hasUnfinishedSticker()) {
            closeScreen();
            return;
        }
        commitStickers();
        ItemUtils.clearSelection();
        ItemUtils.getCollageItem().refresh();
        view.setEditLayoutProgress(1);
        BodySaveManager saveManager = BodySaveManager.getInstance(context);
        saveManager.setSavePath(ImageFileUtils.getTattooTempPath(context));
        saveManager.savePhoto(this, this);
    }

    /**
     * Drops the stickers that were not committed yet and puts the photo back in the layout it had
     * before the tattoo screens.
     */
    public final void cancel() {
        Logger.log(getTag(), "cancel tattoo edit");
        ItemUtils.removeUnfinishedStickers();
        ItemUtils.clearSelection();
        view.setEditLayoutProgress(1);
        if (!view.isFragmentOnStack(TattooFragment.class)) {
            restoreLayout();
        }
        closeScreen();
    }

    /**
     * Only unlocked tattoos are committed; a locked pack's tattoo waits for the unlock.
     */
    private void commitStickers() {
        for (GraphicsItem item : ItemUtils.getItems()) {
            if (ItemUtils.isStickerItem(item) && !((MeshStrokeItem) item).isLocked()) {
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

    /**
     * The layout saved by the tattoo list when the dress-up started: a mask shape wins over the
     * saved layout mode.
     */
    private void restoreLayout() {
        ItemUtils.setNonDecorEnabled(false);
        view.showDoodleView();
        Rect dstRect = ViewUtils2.getPreviewRectForMode(context, true);
        int maskShapeIndex = AppPreferences.getMaskShapeIndex(context);
        if (maskShapeIndex != 0) {
            setImageFrame(dstRect, maskShapeIndex, AppPreferences.getMaskShapeScale(context));
        } else {
            fitRect(dstRect, AppPreferences.getPositionModeBeforeTattoo(context), false);
        }
        view.setEditLayoutProgress(1);
    }

    @Override
    public final String getOutputWidth() {
        return "BodyEditor_";
    }

    @Override
    public final String getOutputHeight() {
        return AppPreferences.getSavePath(context);
    }

    @Override
    public final void onSaveStart(boolean start) {
        if (start) {
            view.resetEditLayout();
            view.hideItemView();
            view.hideDoodleView();
            view.onModeChanged(false);
            view.switchFragment(null);
        }
    }

    @Override
    public final void onSaveResult(int result) {
        Logger.info(getTag(), "onFinishSavedPhotoGrid result = " + result);
        if (result != 0) {
            Toast.makeText(context, R.string.save_failed, Toast.LENGTH_LONG).show();
        }
        restoreLayout();
        view.switchFragment(ImageTattooFragment.class);
        view.switchFragment(TattooFragment.class);
        view.closeEditLayout();
        view.showItemView();
        view.showDoodleView();
        view.onModeChanged(true);
    }

    @Override
    public final String getTag() {
        return "ImageTattooPresenter";
    }
}
