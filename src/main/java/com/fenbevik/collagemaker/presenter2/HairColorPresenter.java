package com.fenbevik.collagemaker.presenter2;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.Toast;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.util.Logger;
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
        if (isItemReady()) {
            GridImageItem currentPhoto = ItemUtils.getCurrentPhoto();
            if (currentPhoto != null) {
                currentPhoto.saveOffsets();
            }
            if (isItemReady()) {
                AppPreferences.setPositionModeBeforeTattoo(this.context, ItemUtils.getCollageTypeIndex());
                AppPreferences.setMaskShapeIndex(this.context, this.currentItem.getMaskShapeIndex());
                AppPreferences.setMaskShapeScale(this.context, this.currentItem.getMaskShapeScale());
            }
        }
    }

    @Override
    public final boolean openFromIntent(final Intent intent, final Bundle bundle, final Bundle bundle2) {
        ItemUtils.setNonTemplateEnabled(true);
        ((ImageEditView) this.view).setOptionsEnabled(true);
        final GridImageItem currentPhoto = ItemUtils.getCurrentPhoto();
        if (currentPhoto != null) {
            currentPhoto.setDegree(0.0f);
            currentPhoto.rotate(-this.currentItem.getTransform().getRotation());
            currentPhoto.setHFlip(false);
            currentPhoto.setVFlip(false);
            currentPhoto.refreshLayout();
        }
        final Rect fitRectExtended = this.fitRectExtended(((ImageEditView) this.view).getImageView(), 1, false, true);
        if (fitRectExtended != null) {
            final int width = fitRectExtended.width();
            final int height = fitRectExtended.height();
            HairColorItem hairColorItem = ItemUtils.getBackgroundItem();
            if (hairColorItem == null) {
                hairColorItem = new HairColorItem();
                hairColorItem.setLayoutWidth(width);
                hairColorItem.setLayoutHeight(height);
                hairColorItem.updateCorners();
                ItemHolder.getInstance().addItem(hairColorItem);
                hairColorItem.saveState();
            }
            ItemHolder.getInstance().deselectAll();
            ItemHolder.getInstance().selectItem(hairColorItem);
        }
        ((ImageEditView) this.view).hideToolbar();
        ((ImageEditView) this.view).refreshToolbar();
        ((ImageEditView) this.view).setMode(1);
        return true;
    }

    public final boolean hasWidth() {
        final HairColorItem hairColorItem = ItemUtils.getBackgroundItem();
        int undo;
        if (hairColorItem != null) {
            undo = hairColorItem.undo();
        } else {
            undo = -1;
        }
        ((ImageEditView) this.view).setMode(1);
        return undo != -1;
    }

    public final boolean hasHeight() {
        final HairColorItem hairColorItem = ItemUtils.getBackgroundItem();
        int redo;
        if (hairColorItem != null) {
            redo = hairColorItem.redo();
        } else {
            redo = -1;
        }
        ((ImageEditView) this.view).setMode(1);
        return redo != -1;
    }

    public final boolean applyColor(final int n) {
        final HairColorItem hairColorItem = ItemUtils.getBackgroundItem();
        if (hairColorItem != null) {
            hairColorItem.setColor(n);
            ((ImageEditView) this.view).setMode(1);
            return true;
        }
        return false;
    }

    public final boolean confirmEdit() {
        final HairColorItem hairColorItem = ItemUtils.getBackgroundItem();
        boolean b;
        if (!ItemUtils.isBackgroundItem(hairColorItem)) {
            b = true;
        } else {
            b = (((HairColorItem) hairColorItem).canUndo() ^ true);
        }
        if (b) {
            this.exitToFragment();
        } else {
            for (final GraphicsItem graphicsItem : ItemUtils.getItemManager().items) {
                if (ItemUtils.isBackgroundItem(graphicsItem)) {
                    graphicsItem.saveState();
                }
            }
            ((ImageEditView) this.view).setControlsEnabled(false);
            ItemUtils.resetItemState();
            ItemUtils.getCollageItem().applyChanges();
            ((ImageEditView) this.view).setRecoverEnabled(false);
            ((ImageEditView) this.view).updateButtons();
            final BodySaveManager instance = BodySaveManager.getInstance(this.context);
            instance.setSavePath(ImageFileUtils.getHairTempPath(this.context));
            instance.savePhoto(this, this);
        }
        return false;
    }

    public final boolean exitToFragment() {
        ItemUtils.addTemplateItem();
        ItemUtils.resetItemState();
        ((ImageEditView) this.view).updateButtons();
        ((ImageEditView) this.view).openFragment(ImageHairColorFragment.class);
        return false;
    }

    @Override
    public final boolean restoreState() {
        if (this.isItemReady()) {
            super.restoreState();
            ((ImageEditView) this.view).setOptionsEnabled(false);
            ((ImageEditView) this.view).setCompareEnabled(false);
            ItemUtils.setNonTemplateEnabled(false);
            ((ImageEditView) this.view).resetViews();
            final int positionModeBeforeTattoo = AppPreferences.getPositionModeBeforeTattoo(this.context);
            final Rect previewRectForMode = ViewUtils2.getPreviewRectForMode(this.context, true);
            final int maskShapeIndex = AppPreferences.getMaskShapeIndex(this.context);
            final float maskShapeScale = AppPreferences.getMaskShapeScale(this.context);
            if (maskShapeIndex != 0) {
                this.setImageFrame(previewRectForMode, maskShapeIndex, maskShapeScale);
            } else {
                this.fitRect(previewRectForMode, positionModeBeforeTattoo, false);
            }
            ItemUtils.rotateSelectedPhoto();
            final GridImageItem currentPhoto = ItemUtils.getCurrentPhoto();
            if (currentPhoto != null) {
                currentPhoto.clearOffsets();
            }
            AppPreferences.setTargetZoomScale(this.context, 0.1f);
            ((ImageEditView) this.view).showPreview();
            ((ImageEditView) this.view).updateButtons();
        }
        return true;
    }

    @Override
    public final String getTag() {
        return "ImageHairColorPresenter";
    }

    @Override
    public final String getOutputWidth() {
        return "BodyEditor_";
    }

    @Override
    public final String getOutputHeight() {
        return AppPreferences.getSavePath(this.context);
    }

    @Override
    public final void onSaveStart(final boolean b) {
        if (b) {
            ((ImageEditView) this.view).updateLayout();
            ((ImageEditView) this.view).showSaveDialog();
            ((ImageEditView) this.view).hideSaveOptions();
            ((ImageEditView) this.view).refreshToolbar();
            ((ImageEditView) this.view).setControlsEnabled(false);
        }
    }

    @Override
    public final void onSaveResult(final int i) {
        Logger.info("ImageHairColorPresenter", "onFinishSavedPhotoGrid result = " + i);
        ((ImageEditView) this.view).hideSaveProgress();
        ((ImageEditView) this.view).dismissSaveDialog();
        ((ImageEditView) this.view).setControlsEnabled(true);
        if (i == 0) {
            ItemUtils.enableAllItems();
            ((ImageEditView) this.view).openFragment(ImageHairColorFragment.class);
        } else {
            ((ImageEditView) this.view).showSaveError();
            Toast.makeText(this.context, R.string.save_failed, Toast.LENGTH_LONG).show();
        }
    }

    public final void setAdjusted(final boolean b) {
        final HairColorItem hairColorItem = ItemUtils.getBackgroundItem();
        if (hairColorItem != null) {
            hairColorItem.setHidden(b);
        }
        ((ImageEditView) this.view).setMode(1);
    }

    public final void reset() {
        final HairColorItem hairColorItem = ItemUtils.getBackgroundItem();
        if (hairColorItem != null) {
            hairColorItem.clearAll();
        }
        ((ImageEditView) this.view).setMode(1);
    }
}
