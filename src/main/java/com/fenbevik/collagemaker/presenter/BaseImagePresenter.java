/*
 * Shared presenter logic for image editing screens that act on the collage held by ItemHolder:
 * flips, rotation, undoing adjustments, position modes, canvas fitting, frames and photo loading.
 * Most edit methods first pass isItemReady, change the selected GridImageItem or the container,
 * mark the container with setItemFlag, and end with the view's setEditLayoutLimit. Canvas rects
 * are fitted to a width/height ratio with a 30 dp margin, then passed to the AdjustLayoutHelper,
 * the ItemUtils canvas size or the drag helper. loadPhotos hands loading to PhotoGridManager with
 * this presenter as listener, and onProgress and onFinished update the view.
 */
package com.fenbevik.collagemaker.presenter;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.fenbevik.baseutils.geometry.ImageSize;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.ImageTattooFragment;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.TattooFragment;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.appdata.LayoutCalculator;
import com.fenbevik.collagemaker.analytics.PendingTagSet;
import com.fenbevik.collagemaker.mvp.view.BaseImageView;
import com.fenbevik.collagemaker.photoproc.filter.ISCropFilter;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridContainerItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemHolder;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.PhotoGridManager;
import com.fenbevik.collagemaker.photoproc.touch.AdjustLayoutHelper;
import com.fenbevik.collagemaker.photoproc.touch.ItemAdjustDragHelper;
import com.fenbevik.collagemaker.photoproc.touch.ItemAdjustRatioHelper;
import com.fenbevik.collagemaker.photoproc.touch.ItemAdjustSingleImageHelper;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ImageUtils;
import com.fenbevik.collagemaker.utils.ViewUtils2;

import java.util.List;

public abstract class BaseImagePresenter<V extends BaseImageView> extends BaseEditPresenter<V> implements AdjustLayoutHelper.Callback, PhotoGridManager.GridLoadListener {
    /**
     * Result of PhotoGridManager.updateSize from the last loadPhotos call; onFinished calls the
     * view's onItemsReset only while it is false.
     */
    private boolean gridLoaded;

    /**
     * May be null when ItemHolder has no main item yet; isItemReady fetches it again on demand.
     */
    protected GridContainerItem currentItem = ItemHolder.getInstance().getMainItem();
    /**
     * Built while this presenter is constructed; superclass field initializers run first, so
     * context is already set here.
     */
    protected AdjustLayoutHelper gridHelper = AdjustLayoutHelper.create(this.context, this);

    /**
     * Image presenters are disabled by default, filling in the abstract isEnabled of
     * BaseEditPresenter.
     */
    public boolean isEnabled() {
        return false;
    }

    /**
     * Re-reads the main item if it was missing and reports whether it is a collage item; each edit
     * method that calls this does nothing when it is false.
     */
    protected final boolean isItemReady() {
        if (this.currentItem == null) {
            this.currentItem = ItemHolder.getInstance().getMainItem();
        }
        return ItemUtils.isCollageItem(this.currentItem);
    }

    /**
     * Forwards the new display width and height to the view's preview layout.
     */
    @Override
    public final void onSizeChanged(int i, int i2) {
        Logger.log(getTag(), "processChangedDisplaySize-[width, height]=[" + i + "," + i2 + "]");
        (this.view).setPreviewLayoutSize(i, i2);
    }

    @Override
    public final void onImageRectChanged(Rect rect, float f) {
        super.onImageRectChanged(rect, f);
        // A null rect still reaches the superclass hook but changes no layout.
        if (rect != null) {
            this.gridHelper.adjustToDisplay(rect);
            (this.view).setEditLayoutLimit();
        }
    }

    @Override
    public final void onRatioChanged(float f) {
        super.onRatioChanged(f);
        // The one fitted preview rect feeds the grid helper, the canvas size and the drag region,
        // so all three keep the same bounds.
        Rect fitRectToRatioWithMargin = ViewUtils2.fitRectToRatioWithMargin(ViewUtils2.getPreviewRect(this.context), f, AppUtils2.dpToPx(this.context, 30.0f));
        this.gridHelper.adjustToDisplay(fitRectToRatioWithMargin);
        ItemUtils.updateCanvasSize(fitRectToRatioWithMargin);
        ItemAdjustDragHelper.getInstance(this.context).setDragRegionSize(fitRectToRatioWithMargin);
        (this.view).setEditLayoutLimit();
    }

    public final void flipHorizontal() {
        if (isItemReady()) {
            ItemUtils.setCollageLocked(true);
            // At 0 or 180 degrees the photo's axes match the screen, so a horizontal flip toggles
            // HFlip; at 90 or 270 (90/90 = 1, odd) they are swapped and VFlip is toggled. A degree
            // such as 45 gives 0.5 and also takes the second branch.
            if ((this.currentItem.getSelectedGridImageItem().getDegree() / 90.0f) % 2.0f == 0.0f) {
                this.currentItem.getSelectedGridImageItem().setHFlip(!this.currentItem.getSelectedGridImageItem().isHFlip());
            } else {
                this.currentItem.getSelectedGridImageItem().setVFlip(!this.currentItem.getSelectedGridImageItem().isVFlip());
            }
            // Bounds are read before the move, and the mirror below pivots on the center of these
            // bounds.
            RectF computeBounds = this.currentItem.getSelectedGridImageItem().computeBounds();
            this.currentItem.moveSelected(-1.0f, 1.0f);
            // A scale of -1 on x about the bounds' center mirrors the photo without moving that
            // center.
            this.currentItem.getSelectedGridImageItem().scaleAt(-1.0f, 1.0f, computeBounds.left + (computeBounds.width() / 2.0f), computeBounds.top + (computeBounds.height() / 2.0f));
            this.currentItem.setItemFlag(true);
            this.currentItem.ensureBackgroundItem();
            (this.view).setEditLayoutLimit();
        }
    }

    public final void flipVertical() {
        if (isItemReady()) {
            ItemUtils.setCollageLocked(true);
            // Same axis rule as flipHorizontal with the flags swapped: VFlip at 0 or 180 degrees,
            // HFlip at 90 or 270.
            if ((this.currentItem.getSelectedGridImageItem().getDegree() / 90.0f) % 2.0f == 0.0f) {
                this.currentItem.getSelectedGridImageItem().setVFlip(!this.currentItem.getSelectedGridImageItem().isVFlip());
            } else {
                this.currentItem.getSelectedGridImageItem().setHFlip(!this.currentItem.getSelectedGridImageItem().isHFlip());
            }
            RectF computeBounds = this.currentItem.getSelectedGridImageItem().computeBounds();
            this.currentItem.moveSelected(1.0f, -1.0f);
            this.currentItem.getSelectedGridImageItem().scaleAt(1.0f, -1.0f, computeBounds.left + (computeBounds.width() / 2.0f), computeBounds.top + (computeBounds.height() / 2.0f));
            this.currentItem.setItemFlag(true);
            this.currentItem.ensureBackgroundItem();
            (this.view).setEditLayoutLimit();
        }
    }

    /**
     * f is a step in degrees; a step of exactly 90 also records 90 as the photo's degree and
     * updates its radius, while any other step rotates it about its own center.
     */
    public final void rotate(float f) {
        if (isItemReady()) {
            ItemUtils.setCollageLocked(true);
            GridImageItem selectedGridImageItem = this.currentItem.getSelectedGridImageItem();
            selectedGridImageItem.rotateBy(f);
            if (f == 90.0f) {
                selectedGridImageItem.setDegree(f);
                GridContainerItem.setItemRadius(selectedGridImageItem, f);
            } else {
                selectedGridImageItem.rotateAround(f, selectedGridImageItem.getCenterX(), selectedGridImageItem.getCenterY());
            }
            // Only in original-ratio mode on an editable main item does the canvas reshape to
            // follow the photo; otherwise the current layout is kept.
            if (ItemUtils.isMainItemEditable() && ItemUtils.isOriginalRatio()) {
                float width;
                this.currentItem.setDegree(f);
                // Reapplies the position mode last stored as the collage type index by
                // onSingleImageMode.
                setLayoutMode(ItemUtils.getCollageTypeIndex());
                // The canvas ratio follows the turned photo: a 400x300 photo at 90 or 270 degrees
                // gives 300/400 = 0.75 instead of 400/300 ≈ 1.33.
                if (selectedGridImageItem.getDegree() % 180.0f != 0.0f) {
                    width = ((float) selectedGridImageItem.getHeight()) / ((float) selectedGridImageItem.getWidth());
                } else {
                    width = ((float) selectedGridImageItem.getWidth()) / ((float) selectedGridImageItem.getHeight());
                }
                // While the ImageTattooFragment is shown, the canvas is fitted into the tattoo
                // rect instead of the preview rect.
                boolean hasFragment = this.view.hasFragment(ImageTattooFragment.class);
                Rect fitRectToRatioWithMargin = ViewUtils2.fitRectToRatioWithMargin(hasFragment ? ViewUtils2.getTattooRect(this.context) : ViewUtils2.getPreviewRect(this.context), width, AppUtils2.dpToPx(this.context, 30.0f));
                this.gridHelper.adjustToDisplay(fitRectToRatioWithMargin);
                ItemUtils.updateCanvasSize(fitRectToRatioWithMargin);
                // the turned photo is fitted to its reshaped cell and decoded again at that cell's size
                selectedGridImageItem.onLayoutChanged();
                this.currentItem.reloadCurrentImage();
                // With the tattoo fragment open, the new scale is stored as the target zoom and
                // item selection is turned off.
                if (hasFragment) {
                    AppPreferences.setTargetZoomScale(this.context, (float) selectedGridImageItem.getScaleWithMargin());
                    (this.view).setItemViewSelectable(false);
                }
            }
            // These run whether or not the canvas was reshaped above.
            this.currentItem.ensureBackgroundItem();
            this.currentItem.setItemFlag(true);
            (this.view).setEditLayoutLimit();
        }
    }

    /**
     * Undoes adjustments on the selected photo and rebuilds the collage with the default template
     * for the current photo count, then resets the view's edit controls to match.
     */
    public final void deleteAdjust() {
        GridImageItem currentPhoto = ItemUtils.getSelectedPhoto();
        // Nothing changes unless the selected item is a photo item.
        if (!ItemUtils.isPhotoItem(currentPhoto)) {
            Logger.log(getTag(), "processDeleteAdjustLayout failed: selectedItem is not ImageItem");
            return;
        }
        // The photo's pending tag is dropped, keyed by its file path.
        PendingTagSet.removeTag(AppUtils2.uriToPath(currentPhoto.getImageUri()));
        ItemUtils.setCollageLocked(true);
        ItemUtils.addItemIfNonNull(currentPhoto);
        ItemUtils.clearSelection();
        ItemUtils.replaceImageContent(currentPhoto);
        // Template index 0, plus the default template id and default points for collageCount,
        // replace whatever layout was chosen before.
        this.currentItem.setSelectedTemplate(0);
        int collageCount = ItemUtils.getCollageCount();
        int columnCount = LayoutCalculator.getDefaultTemplateDrawableId(collageCount);
        AppPreferences.setTemplateDrawableId(this.context, collageCount, columnCount);
        ItemAdjustRatioHelper.create(this.context).adjustItemsLayout(LayoutCalculator.getDefaultPoints(collageCount));
        if (collageCount <= 1) {
            boolean z;
            // This inner test repeats the outer one, so z is always true here and the single-image
            // position mode is read.
            if (collageCount <= 1) {
                z = true;
            } else {
                z = false;
            }
            int imagePositionMode = AppPreferences.getImagePositionMode(this.context, z);
            // A single image only takes modes 7 and 1; any other stored mode falls back to 1.
            if (!(imagePositionMode == 7 || imagePositionMode == 1)) {
                imagePositionMode = 1;
            }
            setLayoutMode(imagePositionMode);
            ItemAdjustSingleImageHelper.create(this.context, this).adjustSingleImage();
        }
        // The background is hidden in original-ratio mode; edit tools stay on only for a single
        // photo, and the edit menu only while fewer than 18 photos are present.
        if (ItemUtils.isOriginalRatio()) {
            (this.view).hideBackground();
        } else {
            (this.view).showBackground();
        }
        (this.view).updateEditToolsState();
        (this.view).setEditToolsEnabled(collageCount <= 1);
        (this.view).setItemViewSelectable(ItemUtils.isOriginalRatio());
        (this.view).onEditModeChanged(true);
        (this.view).setEditMenuState(collageCount < 18);
        (this.view).setEditLayoutProgress(1);
    }

    /**
     * Applies position mode i to the selected photo after clearing any mask (shape 0, scale 0.75),
     * then reloads and redraws. Mode 7 makes the item view selectable and hides the background;
     * every other mode turns selection off and shows it. Does nothing when no photo is selected.
     */
    public final void setLayoutMode(int i) {
        boolean z;
        if (this.currentItem.getSelectedGridImageItem() != null) {
            this.currentItem.setMaskShapeEnabled(false);
            this.currentItem.setMaskShape(0);
            this.currentItem.setMaskScale(0.75f);
            this.currentItem.getSelectedGridImageItem().setPositionMode(i);
            this.currentItem.getSelectedGridImageItem().refresh();
            this.currentItem.getSelectedGridImageItem().reloadCurrentImage();
            this.currentItem.ensureBackgroundItem();
            this.currentItem.setItemFlag(true);
            this.currentItem.refreshMatrix();
            if (7 == i) {
                z = true;
            } else {
                z = false;
            }
            (this.view).setItemViewSelectable(z);
            if (z) {
                (this.view).hideBackground();
            } else {
                (this.view).showBackground();
            }
            (this.view).setEditLayoutLimit();
        }
    }

    /**
     * Same as fitRectExtended, with the photo-ratio path taken for mode 7 alone.
     */
    public final Rect fitRect(Rect rect, int i, boolean z) {
        return fitRectExtended(rect, i, z, false);
    }

    /**
     * Switches to position mode i, stores it, and fits rect to the ratio that mode needs, updating
     * the canvas and grid helper; returns the fitted rect, or null when the collage item is not
     * ready. z asks for a square canvas in mode 1, and z2 forces the photo-ratio path for any
     * mode.
     */
    public final Rect fitRectExtended(Rect rect, int i, boolean z, boolean z2) {
        float f;
        Rect rect2 = null;
        if (isItemReady()) {
            int backgroundMode;
            if (i == 1) {
                // Choosing mode 1 restores the background saved by setImageFrame before a frame
                // was applied; -1 means no mode or no color was saved, and that part is left
                // unchanged.
                backgroundMode = ItemUtils.getBackgroundModeBeforeFrame(this.context);
                int backgroundColor = ItemUtils.getBackgroundColorBeforeFrame(this.context);
                if (backgroundMode != -1) {
                    this.currentItem.setBackgroundMode(backgroundMode);
                    if (backgroundColor != -1) {
                        this.currentItem.setBgColor(backgroundColor);
                    }
                }
            }
            setLayoutMode(i);
            AppPreferences.setImagePositionMode(this.context, i);
            if (i == 7 || z2) {
                float width;
                GridImageItem currentPhoto = ItemUtils.getSelectedPhoto();
                if (ItemUtils.isPhotoItem(currentPhoto)) {
                    // The photo is reset to no rotation, counter-rotated by the background item's
                    // degree and unflipped, so its width/height gives the ratio of the upright
                    // image.
                    currentPhoto.setDegree(0.0f);
                    currentPhoto.rotate(-this.currentItem.getBackgroundItem().getDegree());
                    currentPhoto.setHFlip(false);
                    currentPhoto.setVFlip(false);
                    currentPhoto.refresh();
                    this.currentItem.setItemFlag(true);
                    width = ((float) currentPhoto.getWidth()) / ((float) currentPhoto.getHeight());
                    Logger.log("BaseImagePresenter", "ratio = " + width);
                    // A ratio of 0 or NaN (for example 0/0 on a photo with no size yet) falls back
                    // to the stored SingleRatio, default 1; a valid ratio such as 1200/800 = 1.5
                    // is stored for next time.
                    if (width == 0.0f || Float.isNaN(width)) {
                        width = AppPreferences.getCollagePrefs(this.context).getFloat("SingleRatio", 1.0f);
                    } else {
                        AppPreferences.getCollagePrefs(this.context).edit().putFloat("SingleRatio", width).apply();
                    }
                } else {
                    // Without a photo item the canvas is square.
                    width = 1.0f;
                }
                rect = ViewUtils2.fitRectToRatioWithMargin(rect, width, AppUtils2.dpToPx(this.context, 30.0f));
            } else {
                if (i == 1) {
                    // Mode 1 clears the container's rotation and uses a square when z is set, else
                    // the saved template ratio; every other mode is square.
                    this.currentItem.setDegree(0.0f);
                    f = z ? 1.0f : ItemUtils.getTemplateRatio(this.context, ItemUtils.isMainItemEditable());
                } else {
                    f = 1.0f;
                }
                rect = ViewUtils2.fitRectToRatioWithMargin(rect, f, AppUtils2.dpToPx(this.context, 30.0f));
            }
            ItemUtils.updateCanvasSize(rect);
            this.gridHelper.adjustToDisplay(rect);
            // The photo-ratio path above releases the photo's bitmap once more; it is decoded here,
            // or the item would draw nothing until the next save reloads it.
            this.currentItem.reloadCurrentImage();
            rect2 = rect;
        }
        return rect2;
    }

    /**
     * i is tested the way deleteAdjust tests the collage count: edit tools on only for 1, edit
     * menu on while under 18. The item, doodle and background views stay hidden until onFinished
     * shows them again.
     */
    @Override
    public void onStart(int i) {
        (this.view).hideItemView();
        (this.view).hideDoodleView();
        (this.view).hideBackground();
        (this.view).resetEditLayout();
        (this.view).setActivityOverlay(false);
        (this.view).setEditToolsEnabled(i == 1);
        (this.view).setEditMenuState(i < 18);
    }

    /**
     * z marks single-image mode and picks which stored position mode is read; in that mode
     * anything but 7 or 1 becomes 1. The result becomes the collage type index that rotate later
     * reapplies.
     */
    public void onSingleImageMode(boolean z) {
        if (this.view != null) {
            (this.view).setEditToolsEnabled(z);
        }
        int imagePositionMode = AppPreferences.getImagePositionMode(this.context, z);
        if (z && !(imagePositionMode == 7 || imagePositionMode == 1)) {
            imagePositionMode = 1;
        }
        Logger.log(getTag(), "onPreExecuteLoadPhotoGrid mode = " + imagePositionMode);
        ItemUtils.setCollageTypeIndex(imagePositionMode);
    }

    /**
     * Forwards grid-loading progress to the view.
     */
    public final void onProgress(int i) {
        (this.view).postEditLayoutProgress(i);
    }

    @Override
    public final void onFinished() {
        if (this.view != null) {
            // In original-ratio mode, items are selectable unless the tattoo fragment is shown,
            // and the background appears only when a flagged sticker exists. Otherwise selection
            // is off, and the background is hidden when sticker items exist or a TattooFragment is
            // on the back stack, and shown if not.
            if (ItemUtils.isOriginalRatio()) {
                (this.view).setItemViewSelectable(!this.view.hasFragment(ImageTattooFragment.class));
                if (!ItemUtils.hasFlaggedSticker()) {
                    (this.view).hideBackground();
                } else {
                    (this.view).showBackground();
                }
            } else {
                (this.view).setItemViewSelectable(false);

                boolean showTattoo;
                if (!ItemUtils.hasStickerItems() && !this.view.isFragmentOnStack(TattooFragment.class)) {
                    showTattoo = false;
                } else {
                    showTattoo = true;
                }

                if (showTattoo) {
                    (this.view).hideBackground();
                } else {
                    (this.view).showBackground();
                }
            }
            ItemUtils.refreshItems();
            (this.view).closeEditLayout();
            (this.view).setActivityOverlay(true);
            (this.view).showItemView();
            if (!this.gridLoaded) {
                (this.view).onItemsReset();
            }
            (this.view).showDoodleView();
            (this.view).updateEditToolsState();
            (this.view).setEditLayoutLimit();
        }
    }

    /**
     * Works out the canvas ratio, fits rect to it, sizes the drag region, preview and grid
     * manager, then starts loading list into the grid with this presenter as listener. The crop
     * filter is set on the manager before its size is updated and loading begins.
     */
    public final void loadPhotos(List<String> list, Rect rect, PointF[][] pointFArr, ISCropFilter iSCropFilter, boolean z) {
        PhotoGridManager instance = PhotoGridManager.getInstance(this.context);
        // The template ratio is the default; only a single photo in mode 7 replaces it below.
        float templateRatio = ItemUtils.getTemplateRatio(this.context, list != null && list.size() == 1);
        float f = templateRatio;
        if (list != null && list.size() == 1 && AppPreferences.getImagePositionMode(this.context, true) == 7) {
            String stringToPath = AppUtils2.stringToPath(list.get(0));
            ImageSize imageSize = ImageUtils.getImageSize(stringToPath);
            GridImageItem currentPhoto = ItemUtils.getSelectedPhoto();
            Logger.log("BaseImagePresenter", "item=" + currentPhoto + ", path=" + stringToPath + ", filter=" + iSCropFilter + ", size=" + imageSize);
            // A crop filter with an existing photo item uses the crop's ratio; no filter and no
            // item uses the file's aspect ratio; no filter with an item uses the item's
            // width/height, or the file's ratio when that is NaN. A filter without an item keeps
            // the template ratio.
            if (iSCropFilter != null && ItemUtils.isPhotoItem(currentPhoto)) {
                f = iSCropFilter.getRatio();
                Logger.log(getTag(), "对原图Crop，比例就是Crop之后的宽高比\ncase-从编辑到Crop界面，打勾或者打叉回到编辑页做一些处理, ratio=" + f);
            } else if (iSCropFilter == null && !ItemUtils.isPhotoItem(currentPhoto)) {
                f = ImageUtils.getAspectRatio(imageSize);
                Logger.log(getTag(), "获取原始图片的宽高比\ncase-从首页选了一张图做原图模式, ratio=" + f);
            } else if (iSCropFilter == null && ItemUtils.isPhotoItem(currentPhoto)) {
                f = ((float) currentPhoto.getWidth()) / ((float) currentPhoto.getHeight());
                if (Float.isNaN(f)) {
                    f = ImageUtils.getAspectRatio(imageSize);
                }
                Logger.log(getTag(), "获取Item本身的宽高比\ncase-从结果页返回编辑页, ratio=" + f);
            }
            // A photo turned 90 or 270 degrees with no crop filter inverts the ratio, so 1.5
            // becomes 1/1.5 ≈ 0.67.
            if (ItemUtils.isPhotoItem(currentPhoto) && currentPhoto.getDegree() % 180.0f != 0.0f && iSCropFilter == null) {
                f = 1.0f / f;
                Logger.log(getTag(), "1.0F / ratio = " + f);
            }
        }
        Rect fitRectToRatioWithMargin = ViewUtils2.fitRectToRatioWithMargin(rect, f, AppUtils2.dpToPx(this.context, 30.0f));
        ItemAdjustDragHelper.getInstance(this.context).setDragRegionSize(fitRectToRatioWithMargin);
        if (this.view != null) {
            (this.view).setPreviewLayoutSize(fitRectToRatioWithMargin.width(), fitRectToRatioWithMargin.height());
        }
        instance.setCropFilter(iSCropFilter);
        // The result is kept for onFinished and also passed to loadPhotoGrid.
        this.gridLoaded = instance.updateSize(fitRectToRatioWithMargin.width(), fitRectToRatioWithMargin.height());
        instance.loadPhotoGrid(list, pointFArr, this.gridLoaded, z, this);
    }

    /**
     * Switches the collage to a square framed layout: saves a template ratio of 1, leaves mode 7
     * for mode 1, sets background mode 32 with color -1, then applies mask shape i at scale f.
     * Does nothing for a null rect or a missing grid helper.
     */
    public void setImageFrame(Rect rect, int i, float f) {
        if (rect != null && this.gridHelper != null) {
            ItemUtils.saveTemplateRatio(this.context, 1.0f, ItemUtils.isMainItemEditable());
            Rect fitRectToRatioWithMargin = ViewUtils2.fitRectToRatioWithMargin(rect, 1.0f, AppUtils2.dpToPx(this.context, 30.0f));
            if (this.currentItem.getPositionMode() == 7) {
                this.currentItem.setPositionMode(1);
                this.currentItem.getSelectedGridImageItem().refresh();
            }
            // The current background is saved only while the mask is off; fitRectExtended restores
            // it when mode 1 is chosen.
            if (!this.currentItem.isMaskShapeEnabled()) {
                ItemUtils.saveBackgroundBeforeFrame(this.context, this.currentItem.getBackgroundMode(), this.currentItem.getBgColor());
            }
            this.currentItem.setItemFlag(true);
            this.currentItem.setBgColor(-1);
            this.currentItem.setBackgroundMode(32);
            // In original-ratio mode on an editable main item, mode 1 is also applied and stored
            // as the position mode.
            if (ItemUtils.isMainItemEditable() && ItemUtils.isOriginalRatio()) {
                setLayoutMode(1);
                AppPreferences.setImagePositionMode(this.context, 1);
            }
            this.gridHelper.adjustToDisplay(fitRectToRatioWithMargin);
            changeImageFrameStatus(i, f);
            (this.view).setEditLayoutProgress(3);
        }
    }

    /**
     * Applies mask shape i at scale f to the container and shows the background with selection
     * off. A shape of 0 or below leaves the position mode as it is.
     */
    public void changeImageFrameStatus(int i, float f) {
        if (!isItemReady()) {
            Logger.log("BaseImagePresenter", "changeImageFrameStatus failed!");
            return;
        }
        // A positive i forces mode 2. This is skipped only when already in mode 2 with the current
        // scale equal to the mask scale times the base scale within 1e-5.
        if (i > 0 && (this.currentItem.getPositionMode() != 2 || Math.abs((this.currentItem.getMaskScale() * this.currentItem.getBaseScale()) - this.currentItem.getScale()) > 1.0E-5d)) {
            this.currentItem.setPositionMode(2);
        }
        this.currentItem.setMaskShape(i);
        this.currentItem.setMaskScale(f);
        // The background color is set again to its own value before refresh, and the mask scale is
        // applied both before and after refresh.
        this.currentItem.setBgColor(this.currentItem.getBgColor());
        this.currentItem.refresh();
        this.currentItem.setMaskScale(f);
        this.currentItem.setItemFlag(true);
        (this.view).setItemViewSelectable(false);
        (this.view).showBackground();
        (this.view).setEditLayoutLimit();
    }
}
