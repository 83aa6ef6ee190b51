/*
 * Presenter for the image edit screen: it turns toolbar button request codes into fragment
 * openings on the view, and reacts to selection, release, double-tap, delete and flip events from
 * the editing canvas. Those reactions change the selected photo's position mode, the collage
 * menu's visibility and which tool fragment is open. It shares `view`, `currentItem` and `context`
 * inherited from BaseImagePresenter, and global item state reached through ItemUtils and
 * ItemHolder. Methods that read `currentItem` first check `isItemReady()` and return silently when
 * it is false. Position modes 1 and 2 are toggled in several places by the same rule.
 */
package com.fenbevik.collagemaker.presenter2;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.BundleBuilder;
import com.fenbevik.baseutils.logging.ClickFilter;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.activity.ImageEditActivity;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.BaseAttachFragment;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageBackgroundFragment;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageBodyFragment;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageCollageFragment;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageDoodleFragment;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageFilterFragment;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageFrameFragment;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageGalleryFragment;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageRatioFragment;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageRemoveMarkFragment;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageTextFragment;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.ImageHairColorFragment;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.ImageTattooColorFragment;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.ImageTattooFragment;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.StickerFragment;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.TattooFragment;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.appdata.AppState;
import com.fenbevik.collagemaker.presenter.BaseImagePresenter;
import com.fenbevik.collagemaker.view.GraphicsItemView;
import com.fenbevik.collagemaker.params.EditTextParams;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemHolder;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.MeshStrokeItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.PhotoGridManager;
import com.fenbevik.collagemaker.photoproc.graphicsitems.TextItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.WaterMarkItem;
import com.fenbevik.collagemaker.store.StoreListFragment;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;
import com.fenbevik.collagemaker.utils.ImagePathUtils;
import com.fenbevik.collagemaker.utils.ViewUtils2;

import java.util.ArrayList;
import java.util.List;

public final class ImageEditPresenter extends BaseImagePresenter<GraphicsItemView> {

    // Switches the current photo between flip modes 1 and 2 and refreshes the edit view.
    static void toggleFlipMode(ImageEditPresenter presenter) {
        // Mode defaults to 2 and becomes 1 in two cases: the photo has tattoo horizontal flip set
        // and the main item is editable, or the photo is unflipped and already in mode 2. For
        // example, an unflipped photo in mode 1 goes to 2 and one in mode 2 goes to 1, while a
        // flipped photo whose main item is not editable stays at 2.
        int flipMode = 2;
        GridImageItem photo = ItemUtils.getSelectedPhoto();
        if (photo != null) {
            if (photo.getTattooFlipH()) {
                if (ItemUtils.isMainItemEditable()) {
                    flipMode = 1;
                }
            } else if (photo.getPositionMode() == 2) {
                flipMode = 1;
            }
            photo.setPositionMode(flipMode);
            // The new mode is applied to the layout before the view is told about it and redrawn.
            photo.onLayoutChanged();
            // The method is static, so it reaches the view through the presenter passed in.
            presenter.view.onFlipModeChanged(flipMode);
            presenter.view.showEditLayout();
        }
    }

    @Override
    public boolean isEnabled() {
        // Every call to this check also cancels all pending PhotoGridManager work before deferring
        // to the base class.
        PhotoGridManager.getInstance(context).cancelAll();
        return super.isEnabled();
    }

    /**
     * A ratio is applied only when no attached BaseAttachFragment reports a maximum display size.
     * A null or empty fragment list counts as no such fragment.
     */
    public void initZoom(AppCompatActivity activity) {
        List<Fragment> fragmentList = activity.getSupportFragmentManager().getFragments();
        boolean useDefault = true;
        if (fragmentList != null && fragmentList.size() != 0) {
            for (Fragment fragment : fragmentList) {
                if (fragment != null
                        && (fragment instanceof BaseAttachFragment)
                        && ((BaseAttachFragment) fragment).getMaxDisplaySize() != null) {
                    useDefault = false;
                    break;
                }
            }
        }
        if (useDefault) {
            GridImageItem photo;
            // The photo's own ratio is used only when the main item is editable, the
            // original-ratio flag is set and the selected photo is a photo item; otherwise the
            // template ratio is used. Short-circuiting means `photo` is assigned whenever the true
            // branch reads it.
            onRatioChanged(ItemUtils.isMainItemEditable() && ItemUtils.isOriginalRatio()
                    && ItemUtils.isPhotoItem(photo = ItemUtils.getSelectedPhoto()) ?
                    ItemUtils.getPhotoRatio(photo)
                    : ItemUtils.getTemplateRatio(context, ItemUtils.isMainItemEditable()));
        }
    }

    public void removeMissingImages() {
        if (!isItemReady()) {
            return;
        }
        // The size is taken before filtering and compared with the same list object afterwards.
        // With 3 paths of which 1 is missing, the size drops to 2, so the view reloads; if all are
        // missing it is told every image was removed; if none are missing nothing happens.
        ArrayList<String> filePaths = currentItem.getFilePaths();
        int count = filePaths.size();
        ImagePathUtils.filterImagePaths(filePaths);
        if (filePaths.size() == 0) {
            view.onAllImagesRemoved();
        } else if (filePaths.size() < count) {
            view.reloadFilePaths(filePaths);
        }
    }

    public void onButtonClick(EditTextParams params) {
        view.hideSwapToast();
        // The code stays -1 when params are null, the click filter rejects the click, or no
        // collage is selected. No case matches -1, so nothing opens, but the swap toast is still
        // hidden.
        int requestCode = -1;
        if (params != null && ClickFilter.isClickAllowed("sclick:button-click")
                && ItemUtils.hasCollageSelected()) {
            requestCode = params.getRequestCode();
        }
        switch (requestCode) {
            case 1:
                view.openFragment(ImageRatioFragment.class, null, false, false);
                break;

            case 6:
                view.hideFragment(null);
                // The text tool edits the selected text item, or a new one with the default text.
                ItemUtils.getOrCreateTextItem(context);
                // `params` is non-null here, because a code other than -1 is only read from
                // params.
                view.openFragment(ImageTextFragment.class, params.toBundle(), false, true);
                break;

            case 3:
                view.openFragment(ImageFilterFragment.class, null, false, true);
                break;

            case 12: {
                // Code 12 opens the same filter fragment as code 3, flagged to start in adjust
                // mode.
                Bundle bundle = new BundleBuilder()
                        .putFlag("Key.Adjust.Mode")
                        .build();
                view.openFragment(ImageFilterFragment.class, bundle, false, true);
                break;
            }

            case 9:
                view.showContent();
                break;

            case 4: {
                // Returning here has the same effect as breaking, since nothing follows the
                // switch.
                if (!isItemReady()) {
                    return;
                }
                // A single item gets its own background fragment. Otherwise the shared collage
                // fragment opens with the "BackgroundFragment" tag. Codes 11 and 2 reuse that
                // fragment with other tags.
                if (currentItem.isSingleItem()) {
                    view.openFragment(ImageBackgroundFragment.class, null, false, false);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("FRAGMENT_TAG", "BackgroundFragment");
                    view.openFragment(ImageCollageFragment.class, bundle, false, true);
                }
                break;
            }

            case 11: {
                Bundle bundle = new Bundle();
                bundle.putString("FRAGMENT_TAG", "BorderFragment");
                view.openFragment(ImageCollageFragment.class, bundle, false, true);
                break;
            }

            case 8:
                view.openFragment(ImageFrameFragment.class, null, false, true);
                break;

            case 2: {
                Bundle bundle = new Bundle();
                bundle.putString("FRAGMENT_TAG", "LayoutFragment");
                // The layout tab is opened for a result into the collage layout container rather
                // than shown directly.
                view.openFragmentForResult(ImageCollageFragment.class, bundle, R.id.fragment_collage_layout);
                break;
            }

            case 7:
                view.openFragment(ImageDoodleFragment.class, null, false, true);
                break;

            case 10: {
                Bundle bundle = new BundleBuilder()
                        .putInt("Key.Gallery.Mode", 6)
                        .build();
                view.openFragment(ImageGalleryFragment.class, bundle, false, true);
                break;
            }


            case 14:
                view.openFragment(ImageBodyFragment.class, null, false, true);
                break;

            case 15:
                view.openFragment(ImageHairColorFragment.class, null, false, true);
                break;

            case 16: {
                GridImageItem currentPhoto = ItemUtils.getSelectedPhoto();
                if (currentPhoto != null) {
                    String suffix = AppState.isModeTwo() ? ":CollageMode" : ":EditMode";
                    // Code 16 toggles between two fits of the preview rect. With no frame and the
                    // photo not in mode 7, it fits to mode 7, sets size 1 and disables the view;
                    // otherwise it fits to mode 1, sets size 7 and enables it. The analytics label
                    // is "Original" or "Fit" plus a suffix, for example "Original:EditMode" when
                    // AppState.isModeTwo() is false.
                    if (!ItemUtils.hasFrame()
                            && (currentPhoto.getPositionMode() != 7)) {
                        Rect previewRect = ViewUtils2.getPreviewRect(context);
                        fitRect(previewRect, 7, false);
                        view.setSize(1);
                        view.setEnabled(false);
                        AnalyticsTracker.trackEventWithSetup(CollageMakerApplication.getAppContext(), "ImageEdit", "Edit", "Original" + suffix);
                    } else {
                        Rect previewRect = ViewUtils2.getPreviewRect(context);
                        fitRect(previewRect, 1, false);
                        view.setSize(7);
                        view.setEnabled(true);
                        AnalyticsTracker.trackEventWithSetup(CollageMakerApplication.getAppContext(), "ImageEdit", "Edit", "Fit" + suffix);
                    }

                }
                break;
            }

            case 5:
                // Sticker and tattoo fragments are opened with the third argument true, unlike
                // most other tools.
                view.openFragment(StickerFragment.class, null, true, true);
                break;

            case 13:
                view.openFragment(TattooFragment.class, null, true, true);
                break;

            case 17: {
                Bundle bundle = new Bundle();
                // The store is told which screen opened it through the activity's simple class
                // name.
                bundle.putString("STORE_FROM", ImageEditActivity.class.getSimpleName());
                view.openFragmentForResult(StoreListFragment.class, bundle, R.id.full_screen_fragment_for_store);
                break;
            }
        }
    }

    public void deleteItem(GraphicsItem oldItem, GraphicsItem newItem) {
        // The first two checks compare the previous and new targets. Leaving a collage item for a
        // non-collage one hides the menu, and leaving a text item for a non-null non-text item
        // shows loading. The later checks look only at the new item and run independently.
        if (ItemUtils.isCollageItem(oldItem) && !ItemUtils.isCollageItem(newItem)) {
            view.hideCollageMenu(false);
        } else if (ItemUtils.isTextItem(oldItem)
                && newItem != null && !ItemUtils.isTextItem(newItem)) {
            view.showLoading();
        }

        if (ItemUtils.isOverlayItem(newItem)) {
            view.hideFragment(StickerFragment.class);
        }
        if (ItemUtils.isStickerItem(newItem)) {
            // When a sticker becomes the target, an open TattooFragment is replaced by
            // ImageTattooFragment.
            if (view.isFragmentShowing(TattooFragment.class)) {
                view.hideFragment(TattooFragment.class);
                view.openFragment(ImageTattooFragment.class, null, false, true);
            }
        }

        if (ItemUtils.isCanvasItem(newItem)) {
            // The remove-mark fragment is opened only while the manager queue is empty.
            if (ItemUtils.isManagerQueueEmpty()) {
                view.openFragment(ImageRemoveMarkFragment.class, null, true, true);
            }
        }
    }

    public void resetState() {
        if (!isItemReady()) {
            return;
        }
        // The selected grid photo becomes the view's item, and the current item is marked both
        // editable and locked before the edit layout is shown again.
        GridImageItem photo = currentItem.getSelectedGridImageItem();
        view.hideCollageMenu(false);
        view.setItem(photo);
        currentItem.setEditable(true);
        currentItem.setLocked(true);
        view.showEditLayout();

    }

    /**
     * Collage menu "Inside": switches the selected photo between fitting inside its cell (position
     * mode 1) and filling it (mode 2), then lets the menu button offer the other choice.
     */
    public void applyInside() {
        if (!isItemReady()) {
            return;
        }
        GridImageItem photo = currentItem.getSelectedGridImageItem();
        if (photo == null) {
            return;
        }
        // Mode 1 becomes 2, and any other mode, including 7, becomes 1.
        int mode = photo.getPositionMode() == 1 ? 2 : 1;
        photo.setPositionMode(mode);
        photo.refresh();
        currentItem.setItemFlag(true);
        // The new mode is passed to the view so the menu button can offer the opposite choice.
        view.setAlpha(mode);
        view.refreshView();
    }

    public void removeFrameItem(GraphicsItem item) {
        // Only items that ItemUtils treats as a frame are handled; the item is passed to
        // addItemIfNonNull and the selection is cleared before the view refreshes.
        if (ItemUtils.isAnyFrame(item)) {
            ItemUtils.addItemIfNonNull(item);
            ItemUtils.clearSelection();
            view.showLoading();
            view.showEditLayout();
        }
    }

    public void flipItem(GraphicsItem item) {
        if (!isItemReady()) {
            return;
        }
        // Only overlay and sticker items are mirrored; the current item is flagged changed. Other
        // item types are ignored.
        if (ItemUtils.isOverlayItem(item) || ItemUtils.isStickerItem(item)) {
            item.setHFlip(!item.isHFlip());
            currentItem.setChanged(true);
            view.showEditLayout();
        }
    }

    public void editTattooColor(GraphicsItem item) {
        if (!isItemReady()) {
            return;
        }
        if (ItemUtils.isStickerItem(item)) {
            // An open TattooFragment is swapped out first. ImageTattooFragment is reopened only if
            // a sticker is unfinished and it is not already showing. The color fragment opens for
            // every sticker item either way.
            if (view.isFragmentShowing(TattooFragment.class)) {
                view.hideFragment(TattooFragment.class);
                if (ItemUtils.hasUnfinishedSticker() && !view.isFragmentShowing(ImageTattooFragment.class)) {
                    view.openFragment(ImageTattooFragment.class, null, false, true);
                }
            }
            view.openFragment(ImageTattooColorFragment.class, null, false, true);
        }
    }

    public void onDoubleTap(GraphicsItem item) {
        // A double-tap on text shows loading, sets color 1 and clears the view's selection. A
        // collage item, or any item while ImageTattooFragment is showing, goes to the refit path
        // below.
        if (ItemUtils.isTextItem(item)) {
            view.showLoading();
            view.setColor(1);
            Logger.debug("ImageEditPresenterImpl", "对Text双击");
            view.clearSelection();
        } else if (ItemUtils.isCollageItem(item) || (view.isFragmentShowing(ImageTattooFragment.class))) {
            Logger.debug("ImageEditPresenterImpl", "TattooFragment DoubleTap");
            AnalyticsTracker.trackEventWithSetup(context, "ImageEdit", "DoubleTap", "");
            if (item instanceof MeshStrokeItem) {
                ((MeshStrokeItem) item).setLocked2(false);
            }
            GridImageItem photo = ItemUtils.getSelectedPhoto();
            // Analytics has already been logged when this exits for a missing photo or the
            // original-ratio flag.
            if (photo == null || ItemUtils.isOriginalRatio()) {
                return;
            }
            boolean isFragmentShowing = view.isFragmentShowing(ImageTattooFragment.class);
            // The position mode is toggled only when the tattoo editor is closed, using the same
            // rule as toggleFlipMode. While it is open, the photo keeps its mode and is only
            // refitted.
            if (!isFragmentShowing) {
                if (photo.getTattooFlipH()) {
                    if (ItemUtils.isMainItemEditable()) {
                        photo.setPositionMode(1);
                    } else {
                        photo.setPositionMode(2);
                    }
                } else {
                    if (photo.getPositionMode() == 2) {
                        photo.setPositionMode(1);
                    } else {
                        photo.setPositionMode(2);
                    }
                }
            }

            // Editable sticker and canvas items save their state before the photo's layout
            // changes, so the saved state is the pre-refit one.
            for (GraphicsItem item1 : ItemUtils.getItemManager().items) {
                boolean flag = (ItemUtils.isStickerItem(item1) ||
                        ItemUtils.isCanvasItem(item1));
                if (flag && item1.isEditable()) {
                    item1.saveState();
                }
            }

            photo.onLayoutChanged();

            WaterMarkItem canvas = ItemUtils.getWaterMarkItem();
            // An editable watermark has its user scale reset after the refit.
            if ((canvas != null) && canvas.isEditable()) {
                canvas.resetUserScale();
            }

            // While the tattoo editor is open, the refitted photo's zoom becomes the target zoom
            // scale that drags are measured against.
            if (isFragmentShowing) {
                AppPreferences.setTargetZoomScale(context, photo.getScaleRatio());
            }
            view.hideCollageMenu(true);
            view.showEditLayout();
        }

    }

    public void checkRemoveMarkFragment() {
        // The collage menu is hidden only when the main item is not editable and no collage flag
        // is set.
        if (!ItemUtils.isMainItemEditable() && !ItemUtils.hasCollageFlagSet()) {
            view.hideCollageMenu(false);
        }
    }

    public void showRemoveMarkFragment() {
        // The not-showing check keeps a second remove-mark fragment from being opened.
        if (ItemUtils.isManagerQueueEmpty() && !view.isFragmentShowing(ImageRemoveMarkFragment.class)) {
            view.openFragment(ImageRemoveMarkFragment.class, null, true, true);
        }
    }

    @Override
    public String getTag() {
        // The same string is used as the log tag in this presenter's debug messages.
        return "ImageEditPresenterImpl";
    }

    public void onItemChanged(GraphicsItem oldeItem, GraphicsItem newItem) {
        // Selecting a collage item shows the menu, unless the previous item was a MeshStrokeItem;
        // in that case the selection is cleared instead.
        if (ItemUtils.isCollageItem(newItem)) {
            if (!(oldeItem instanceof MeshStrokeItem)) {
                view.showCollageMenu(true);
            } else {
                ItemUtils.clearSelection();
            }
        } else {
            view.hideCollageMenu(false);
        }
        TextItem textItem;
        // Moving into text editing from a non-text item sets color 4.
        if (!ItemUtils.isTextItem(oldeItem) && ItemUtils.isTextItem(newItem)) {
            view.setColor(4);
        }
        // Moving from a text item to a different non-text item ends text editing. The selected
        // text item goes to addItemIfNonNull only when isTextItemChanged reports false, and every
        // item is deselected when one exists.
        if (oldeItem != newItem && ItemUtils.isTextItem(oldeItem) && !ItemUtils.isTextItem(newItem)) {
            textItem = ItemUtils.getSelectedTextItem();
            if (!ItemUtils.isTextItemChanged(context, textItem)) {
                ItemUtils.addItemIfNonNull(textItem);
            }
            if (textItem != null) {
                ItemHolder.getInstance().deselectAll();
            }
            view.showLoading();
            view.hideItemViewHighlight();
            Logger.debug("TesterLog-Text", "单击预览界面取消Text编辑");

        }

        GraphicsItem selectedItem = ItemUtils.getSelectedItem();
        // A newly targeted overlay marks the currently selected item as changed, if there is one.
        if (ItemUtils.isOverlayItem(newItem) && selectedItem != null) {
            selectedItem.setChanged(true);
        }

        // Same TattooFragment swap as in editTattooColor.
        if (view.isFragmentShowing(TattooFragment.class)) {
            view.hideFragment(TattooFragment.class);
            if (ItemUtils.hasUnfinishedSticker() && !view.isFragmentShowing(ImageTattooFragment.class)) {
                view.openFragment(ImageTattooFragment.class, null, false, true);
             }
        }
    }


    public void onItemReleased(GraphicsItem item) {
        // Releasing a collage item hides the menu with true, while releasing an item that
        // isSpecialItem accepts clears the selection. Releasing text also shows loading and
        // deselects all items.
        if (ItemUtils.isCollageItem(item)) {
            view.hideCollageMenu(true);
        } else if (ItemUtils.isSpecialItem(item)) {
            ItemUtils.clearSelection();
        }
        if (ItemUtils.isTextItem(item)) {
            view.showLoading();
            ItemHolder.getInstance().deselectAll();
        }
    }

    public View.OnClickListener createClickListener() {
        // Each call builds a new listener bound to this presenter.
        return new CollageMenuClickListener(this);
    }
}
