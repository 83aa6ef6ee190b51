package com.fenbevik.collagemaker.presenter2;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.ImageTattooFragment;
import com.fenbevik.collagemaker.presenter.BaseImagePresenter;
import com.fenbevik.collagemaker.view.ItemEditView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.BackgroundItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemHolder;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;

import java.util.List;

/**
 * Presenter for image rotation and zoom
 */
public final class ImageRotatePresenter extends BaseImagePresenter<ItemEditView> {

    /** Last angle reported by the rotate bar; the bar counts from 0 after a reset. */
    private float rotateScaleAngle;

    /**
     * Saves a snapshot of the current photo's state, if a photo is selected
     */
    public ImageRotatePresenter() {
        // The snapshot is taken once, when the presenter is created, so it holds the state from
        // before this editing session.
        final GridImageItem currentItem = ItemUtils.getSelectedPhoto();
        if (currentItem != null) {
            currentItem.saveMatrixSnapshot();
        }
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled();
    }

    @Override
    public String getTag() {
        return "ImageRotatePresenter";
    }

    /**
     * Hides the item shapes and refreshes the edit layout.
     */
    public void finishRotate() {
        ItemHolder.getInstance().setShapesVisible(false);
        view.setEditLayoutLimit();
    }

    public void destroy() {
        Logger.log(getTag(), "destroy rotate presenter");
        final List<GridImageItem> itemList = ItemUtils.getPhotoItems();
        // Every grid item is cleared on destroy, not only the selected one.
        for (GridImageItem item : itemList) {
            item.clearTransformState();
        }

        // The fragment is switched away only when the tattoo fragment is not on the stack, so that
        // screen stays open.
        if (!view.isFragmentOnStack(ImageTattooFragment.class)) {
            view.switchFragment(null);
        }

        ItemHolder.getInstance().setShapesVisible(true);
        view.setEditLayoutLimit();
    }

    /**
     * Moves the current selected item by the given offset
     *
     */
    public void beginRotate(float moveX, float moveY) {
        final GridImageItem currentPhoto = ItemUtils.getSelectedPhoto();
        if (currentPhoto != null) {
            ItemUtils.setEditMode(true);
            currentPhoto.translate(moveX, moveY);
            currentPhoto.moveBy(moveX,moveY);
            view.setEditLayoutProgress(1);
        }
    }

    /**
     * Scales the current selected item by the given ratio
     *
     * @param scaleRatio scale ratio to apply to the current selected item
     */
    public void applyScale(float scaleRatio) {
        final GridImageItem currentPhoto = ItemUtils.getSelectedPhoto();
        if (currentPhoto != null) {
            float currentZoomRatio = currentPhoto.getScaleRatio();
            // Zoom is bounded to the range 0.1 to 5: a step that would push further past a limit
            // is ignored, but a step that moves back toward the range still applies, so the user
            // can always zoom out of 5 or into 0.1.
            if ((scaleRatio > 1 && currentZoomRatio >= 5)
                    || (scaleRatio < 1 && currentZoomRatio <= 0.1f)) {
                return;
            }
            currentPhoto.scaleBy(scaleRatio);
            // The stored scale is the product of the old ratio and the step, for example 2.0 ×
            // 1.25 gives 2.5.
            currentPhoto.setScale(currentZoomRatio * scaleRatio);
            currentPhoto.zoomAround(scaleRatio, currentPhoto.getCenterX(), currentPhoto.getCenterY());

            currentPhoto.setChanged(true);

            float newRatio = currentPhoto.getScaleRatio();
            // The limit checks use the ratio read after scaling, so a step that lands on or past a
            // bound updates the tool visibility and background in that same call.
            if (scaleRatio > 1 && newRatio >= 5) {
                view.setEditToolsVisible(false);
            } else {
                view.setEditToolsVisible(true);
            }

            if (scaleRatio < 1 && newRatio <= 0.1f) {
                view.setMiddleBackground(false);
            } else {
                view.setMiddleBackground(true);
            }

            view.setEditLayoutProgress(1);
        }
    }

    /**
     * Follows the rotate bar, which reports an absolute angle: the photo is turned about its centre
     * by the change since the last report.
     */
    public void applyRotateScale(float angle) {
        final GridImageItem currentPhoto = ItemUtils.getSelectedPhoto();
        if (currentPhoto != null) {
            float delta = angle - rotateScaleAngle;
            rotateScaleAngle = angle;
            currentPhoto.rotateAround(delta, currentPhoto.getCenterX(), currentPhoto.getCenterY());
            currentPhoto.setChanged(true);
            view.setEditLayoutProgress(1);
        }
    }

    /**
     * Resets the transform of the current selected item
     */
    public void resetRotation() {
        final GridImageItem currentPhoto = ItemUtils.getSelectedPhoto();
        if (currentPhoto != null) {
            currentPhoto.resetTransform();
            currentPhoto.setChanged(true);
            rotateScaleAngle = 0.0F;

            final BackgroundItem backgroundItem = ItemUtils.getBackgroundItem();
            // The background is retiled only when it is set and was taken from this photo, because
            // its tiling depends on that photo's transform.
            if (ItemUtils.isBackgroundTiled() && backgroundItem.getSourceItem() == currentPhoto) {
                backgroundItem.refreshTiling();
            }
            view.setEditLayoutLimit();
        }
    }

}
