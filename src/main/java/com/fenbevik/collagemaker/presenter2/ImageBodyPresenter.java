/*
 * Drives the body-slimming edit screen for the selected collage photo through a BodySlimEditor
 * taken from the item view. The constructor saves the photo's offsets and stores layout settings
 * in AppPreferences. onCreate then puts the photo upright and unflipped, disables the other items
 * and fits the editor to the crop rect. isEnabled undoes that setup, releasing the editor and
 * rebuilding the frame from the stored preferences. showBodyEditor either returns to the body
 * fragment when nothing changed or hands the photo to BodySaveManager, which reports back through
 * onSaveStart and onSaveResult.
 */
package com.fenbevik.collagemaker.presenter2;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.Toast;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageBodyFragment;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.presenter.BaseImagePresenter;
import com.fenbevik.collagemaker.view.ImageCropView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.BodySaveManager;
import com.fenbevik.collagemaker.photoproc.graphicsitems.BodySaveManager.SaveCallback;
import com.fenbevik.collagemaker.photoproc.graphicsitems.BodySaveManager.SizeProvider;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemView;
import com.fenbevik.collagemaker.photoproc.touch.BodySlimEditor;
import com.fenbevik.collagemaker.utils.ImageFileUtils;
import com.fenbevik.collagemaker.utils.ViewUtils2;

public final class ImageBodyPresenter extends BaseImagePresenter<ImageCropView> implements SizeProvider, SaveCallback {

    /**
     * Returned by getTag and used as the log tag for save results.
     */
    private final String                           tag                    = "ImageBodyPresenter";
    /**
     * Stays null when the constructor gets a null ItemView. onCreate and isEnabled check for that,
     * but the other methods call it directly. It is package-private, and ImageBodyDelayedTask
     * reads it.
     */
    BodySlimEditor                                 bodyHandle;
    /**
     * One shared instance, so setBodyPaused and isEnabled can cancel exactly the callback that was
     * posted.
     */
    private       Runnable delayedTask = new ImageBodyDelayedTask(this);

    public ImageBodyPresenter(ItemView itemView) {
        super();
        if (itemView != null) {
            bodyHandle = itemView.getScaleHelper();
        }
        // The offsets saved here are cleared again in isEnabled.
        GridImageItem currentPhoto = ItemUtils.getSelectedPhoto();
        if (currentPhoto != null) {
            currentPhoto.saveOffsets();
        }
        // Stores the collage type, mask shape and blur level so that isEnabled can restore the
        // layout later.
        if (isItemReady()) {
            AppPreferences.setPositionModeBeforeTattoo(context, ItemUtils.getCollageTypeIndex());
            AppPreferences.setMaskShapeIndex(context, currentItem.getMaskShapeIndex());
            AppPreferences.setImageBgBlurLevel(context, currentItem.getBlurLevel());
        }
    }

    @Override
    public boolean onCreate(Intent intent, Bundle bundle, Bundle bundle2) {
        // With no ready item or no editor, all setup is skipped and true is still returned.
        if (isItemReady() && bodyHandle != null) {

            super.onCreate(intent, bundle, bundle2);

            ItemUtils.refreshItems();
            ItemUtils.setBaseItemsEnabled(false);
            view.setItemViewDisplayFlag(true);

            // The target rect is computed from the crop rect before the photo is reset, and is
            // handed to the editor at the end.
            Rect rect = fitRectExtended(view.getCropRect(), 1, false, true);
            GridImageItem currentPhoto = ItemUtils.getSelectedPhoto();
            if (currentPhoto != null) {
                currentPhoto.setDegree(0.0F);
                // Puts the photo upright and unflipped for editing; refreshMatrix refits it.
                currentPhoto.rotate(-currentItem.getSelectedGridImageItem().getRotation());
                currentPhoto.setHFlip(false);
                currentPhoto.setVFlip(false);
                currentPhoto.refreshMatrix();
            }
            view.hideBackground();
            view.hideDoodleView();
            view.setItemViewSelectable(false);
            view.setEditLayoutProgress(1);

            // The editor is laid out last, after the photo matrix has been refreshed.
            bodyHandle.resetLayout(rect);
        }
        return true;
    }

    /**
     * Always returns false. If the editor reports no change, nothing is saved and the body
     * fragment is shown. Otherwise the selection is cleared and BodySaveManager saves to the
     * tattoo temp path, with this presenter as both size provider and callback.
     */
    public boolean showBodyEditor() {
        if (bodyHandle.isUnchanged()) {

            backToImageBody();
        } else {
            view.onModeChanged(false);
            ItemUtils.clearSelection();
            ItemUtils.getCollageItem().refreshMatrix();
            view.onSelectionChanged(false);
            view.setEditLayoutProgress(1);
            BodySaveManager instance = BodySaveManager.getInstance(context);
            instance.setSavePath(ImageFileUtils.getTattooTempPath(context));
            // The outcome arrives later through onSaveStart and onSaveResult.
            instance.savePhoto(this, this);

        }
        return false;
    }

    public boolean backToImageBody() {
        bodyHandle.setMode(0);
        view.setEditLayoutLimit();
        view.switchFragment(ImageBodyFragment.class);
        return false;
    }

    @Override
    public boolean isEnabled() {
        // Any pending re-enable from setBodyPaused is cancelled first, so it cannot run after the
        // editor is released below. This happens even when the rest of the teardown is skipped.
        CollageMakerApplication.getHandler().removeCallbacks(delayedTask);
        if (isItemReady() && bodyHandle != null) {
            super.isEnabled();

            bodyHandle.release();
            view.setItemViewSelectable(true);
            view.setItemViewShowFlag(false);
            view.setItemViewDisplayFlag(false);
            ItemUtils.setBaseItemsEnabled(true);
            view.showDoodleView();

            // A nonzero stored mask shape rebuilds a shaped frame with the stored scale. Zero
            // falls back to fitting by the stored position mode; for example, shape 0 and mode 3
            // lead to fitRect(rect, 3, false).
            int positionMode = AppPreferences.getPositionModeBeforeTattoo(context);
            Rect rect = ViewUtils2.getPreviewRectForMode(context, true);
            int shapeIndex = AppPreferences.getMaskShapeIndex(context);
            float shapeScale = AppPreferences.getMaskShapeScale(context);
            if (shapeIndex != 0) {
                setImageFrame(rect, shapeIndex, shapeScale);
            } else {
                fitRect(rect, positionMode, false);
            }

            ItemUtils.rotateSelectedPhoto();

            GridImageItem currentPhoto = ItemUtils.getSelectedPhoto();
            if (currentPhoto != null) {
                currentPhoto.clearOffsets();
            }
            AppPreferences.setTargetZoomScale(context, 0.1F);
            view.updateEditToolsState();
            view.setEditLayoutProgress(1);

        }
        return true;
    }

    @Override
    public String getTag() {
        return tag;
    }

    /**
     * Returns whatever setMode reports; the layout limit is refreshed either way.
     */
    public boolean setBodyIndex(int index) {
        boolean mode = bodyHandle.setMode(index);
        view.setEditLayoutLimit();
        return mode;
    }

    public void resetBody() {
        bodyHandle.undo();
        view.setEditLayoutLimit();
    }

    public void confirmBody() {
        bodyHandle.redo();
        view.setEditLayoutLimit();
    }

    public void disableBodyMask() {
        bodyHandle.setDrawEnabled(false);
        view.setEditLayoutLimit();
    }

    public void enableBodyMask() {
        bodyHandle.setDrawEnabled(true);
        view.setEditLayoutLimit();
    }


    /**
     * Progress is scaled by 0.1, so a progress of 25 gives a warp of 2.5.
     */
    public void setBodyScale(int progress) {
        bodyHandle.applyWarp(progress * 0.1F, true, false);
    }

    public final int getBodyValue() {
        return bodyHandle.getStrength();
    }

    public boolean isBodyEditing() {
        return bodyHandle.isUnchanged();
    }

    /**
     * Passing true shows the preview and turns drawing off at once, cancelling any pending
     * re-enable. Passing false posts delayedTask, which turns drawing back on 500 ms later.
     */
    public void setBodyPaused(boolean paused) {
        bodyHandle.setPreview(paused);
        if (!paused) {
            CollageMakerApplication.getHandler().postDelayed(delayedTask, 500L);
        } else {
            bodyHandle.setDrawEnabled(false);
            CollageMakerApplication.getHandler().removeCallbacks(delayedTask);
        }
    }

    /**
     * Only a temporary save resets the edit layout and hides the item and doodle views.
     */
    @Override
    public void onSaveStart(boolean isTempSave) {
        if (isTempSave) {
            view.updateDisplaySize();
            view.resetEditLayout();
            view.hideItemView();
            view.hideDoodleView();
            view.onModeChanged(false);
        }
    }

    /**
     * In both cases the edit layout is closed and the item view shown again. A nonzero result is
     * treated as failure: a toast appears and the fragment stays. A result of 0 switches back to
     * the body fragment.
     */
    @Override
    public void onSaveResult(int result) {
        Logger.debug(tag, "onFinishSavedPhotoGrid result = " + result);
        view.closeEditLayout();
        view.showItemView();
        view.onModeChanged(true);
        if (result != 0) {
            view.getBackgroundView();
            Toast.makeText(context, R.string.save_failed, Toast.LENGTH_LONG).show();
        } else {
            view.switchFragment(ImageBodyFragment.class);
        }
    }

    @Override
    public String getOutputWidth() {
        return "BodyEditor_";
    }

    @Override
    public String getOutputHeight() {
        return AppPreferences.getSavePath(context);
    }
}
