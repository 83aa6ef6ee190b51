/*
 * Shows a multi-select photo gallery under the collage canvas and turns each change in the
 * selected paths into a presenter request to lay out those photos. onViewCreated sets up the
 * gallery view, sizes the middle layout around the selected strip and posts
 * GalleryRefreshRunnable; onDestroyView reverses the layout change and hides the item border.
 * Camera capture goes through the presenter: setMode starts it and keeps the returned Uri. That
 * Uri is saved in the instance state, read back through ImageUriStore, and handed to the presenter
 * in onActivityResult. Of the remaining callbacks, onStart hides the canvas layers while photos
 * load and onFinished shows them again.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.util.MediaLibraryUtils;
import com.fenbevik.baseutils.logging.HandlerUtils;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.activity.gallery.executors.GalleryModes;
import com.fenbevik.collagemaker.activity.gallery.ui.GalleryMultiSelectGroupView;
import com.fenbevik.collagemaker.activity.listener.EditCallback;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.appdata.ImageUriStore;
import com.fenbevik.collagemaker.appdata.LayoutCalculator;
import com.fenbevik.collagemaker.analytics.ImageSelectorAnalytics;
import com.fenbevik.collagemaker.presenter.BaseEditPresenter;
import com.fenbevik.collagemaker.presenter2.ImageGalleryPresenter;
import com.fenbevik.collagemaker.view.ImageMessageView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.PhotoGridManager;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ViewUtils2;

import java.util.ArrayList;

public class ImageGalleryFragment extends BaseAttachFragment<ImageMessageView, ImageGalleryPresenter> implements EditCallback, ImageMessageView, PhotoGridManager.GridLoadListener {
    @BindView(R.id.btn_apply)
    AppCompatImageView mBtnApply;
    @BindView(R.id.btn_cancel)
    AppCompatImageView mBtnCancel;
    @BindView(R.id.photo_folder)
    TextView mBtnSelectedFolder;
    @BindView(R.id.gallery_view)
    GalleryMultiSelectGroupView mGalleryGroupView;
    @BindView(R.id.sign_more_less_view)
    AppCompatImageView mSignMoreLessView;
    /**
     * Uri of the camera capture. It is null until setMode starts a capture and is carried across
     * recreation by onSaveInstanceState and onViewStateRestored.
     */
    private Uri cameraImageUri;

    @Override
    protected final ImageGalleryPresenter createPresenter() {
        // The presenter is told once, when it is created, whether the gallery mode is
        // single-select.
        return new ImageGalleryPresenter(GalleryModes.isSingleMode(getGalleryMode()));
    }

    @Override
    protected final Rect computeDisplayRect(int canvasWidth, int canvasHeight) {
        // Leaves room below the canvas for 50 dp plus the gallery view's height. For example, a
        // 1920 canvas at 3 pixels per dp with a 600-pixel gallery gives 1920 - 150 - 600 = 1170.
        return new Rect(0, 0, canvasWidth, (canvasHeight - AppUtils2.dpToPx(this.context, 50.0F)) - GalleryMultiSelectGroupView.getViewHeight(this.context));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_gallery_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showItemBorder();
        ViewUtils2.applyDefaultFont(context, mBtnSelectedFolder);
        mGalleryGroupView.setEditCallback(this);
        mGalleryGroupView.setup();
        mGalleryGroupView.setGalleryMode(getGalleryMode());
        mEditLayout.clearViewRefs();
        // Reads the gallery view's strip height, so it runs after the view is bound and set up
        // above.
        setMiddleBackground(true);
        // GalleryRefreshRunnable runs 100 ms later on HandlerUtils' handler rather than inside
        // onViewCreated.
        HandlerUtils.postDelayed(new GalleryRefreshRunnable(this), 100L);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Pre-selects the paths already in the grid item, so the gallery shows the current
        // collage's photos.
        if (mGridContainerItem != null) {
            mGalleryGroupView.setSelectedPaths(mGridContainerItem.getFilePaths());
        }
        cameraImageUri = ImageUriStore.restoreUri(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((ImageGalleryPresenter) presenter).processActivityResult(activity, requestCode, resultCode, data, cameraImageUri);
    }

    @Override
    public void onResume() {
        super.onResume();
        mGalleryGroupView.refresh();
        // When a grid item exists, the presenter's closeGallery runs on every resume, after the
        // gallery view refreshes.
        if (mGridContainerItem != null) {
            ((ImageGalleryPresenter) presenter).closeGallery();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String str = "IMAGE_PATH_FROM_CAMERA";
        // A null Uri is stored as an empty string.
        String str2 = cameraImageUri != null ? cameraImageUri.toString() : "";
        outState.putString(str, str2);
    }

    @Override
    public void onPause() {
        super.onPause();
        mGalleryGroupView.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mGalleryGroupView.stop();
    }

    @Override
    public void onDestroyView() {
        // The order is: release the gallery, return the middle layout to weight 1, hide the
        // border, then have the presenter showGallery and clear the item selection.
        super.onDestroyView();
        mGalleryGroupView.release();
        setMiddleBackground(false);
        hideItemBorder();
        ((ImageGalleryPresenter) presenter).showGallery();
        ItemUtils.clearSelection();
    }

    @Override
    protected final String getLogTag() {
        return "ImageGalleryFragment";
    }

    private int getGalleryMode() {
        // The mode comes from the arguments under Key.Gallery.Mode; 6 is used when there are no
        // arguments or no such key.
        return getArguments() != null ? getArguments().getInt("Key.Gallery.Mode", 6) : 6;
    }

    /**
     * Highlights in the gallery the file of the currently selected photo; nothing happens when the
     * selection is not a photo item.
     */
    public final void updateDisplaySize() {
        GridImageItem photoItem = ItemUtils.getSelectedPhoto();
        if (ItemUtils.isPhotoItem(photoItem)) {
            mGalleryGroupView.highlightPath(AppUtils2.uriToPath(photoItem.getImageUri()));
        }
    }

    private void setMiddleBackground(boolean editable) {
        // Does nothing before the base layouts exist. mMiddleLayout must carry LinearLayout params
        // for the cast below.
        if (mMiddleLayout != null && mEditLayout != null) {
            LinearLayout.LayoutParams m = (LinearLayout.LayoutParams) mMiddleLayout.getLayoutParams();
            mEditLayout.setDragEnabled(editable);

            // The edit layout gets the screen height minus 50 dp, and the strip height minus 25
            // dp. For example, a 1920 screen at 3 pixels per dp gives 1770.
            int selectedViewHeight = AppUtils2.getScreenHeight(this.context) - AppUtils2.dpToPx(this.context, 50.0F);
            int stripHeight = mGalleryGroupView.getSelectedStripHeight(this.context) - AppUtils2.dpToPx(this.context, 25.0F);

            if (editable) {
                // In edit mode the middle area gets a fixed height: the screen minus 50 dp and the
                // full strip height. Weight 0 makes that height apply as is.
                m.height = AppUtils2.getScreenHeight(context) - (AppUtils2.dpToPx(context, 50.0F) + mGalleryGroupView.getSelectedStripHeight(context));
                m.weight = 0.0f;
                String str = "ImageGalleryFragment";
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("layoutParams.height: ");
                stringBuilder.append(m.height);
                Logger.debug(str, stringBuilder.toString());
                mEditLayout.setLayoutSize(selectedViewHeight, stripHeight);
            } else {
                // Height 0 with weight 1 lets the middle area take the leftover space again.
                m.height = 0;
                m.weight = 1.0f;
                m.gravity = Gravity.CENTER;
                mEditLayout.setLayoutSize(0, stripHeight);
            }
            mMiddleLayout.setLayoutParams(m);
        }
    }

    @OnClick
    public void onClickBtnApply(View v) {
        // Apply and cancel both only remove this fragment; layout work done while selecting is not
        // undone here.
        FragmentFactory.removeFragment(activity, ImageGalleryFragment.class);
    }

    @OnClick
    public void onClickBtnCancel(View v) {
        FragmentFactory.removeFragment(activity, ImageGalleryFragment.class);
    }

    @OnClick
    public void onClickBtnFolder(View v) {
        mGalleryGroupView.toggleFolderList();
    }

    @Override
    public final void showMessage(String msg) {
        // msg is used as the path of a new photo; an empty one changes nothing.
        if (!TextUtils.isEmpty(msg)) {
            ArrayList<String> selectItem = mGalleryGroupView.getSelectedPaths();
            // In modes with a photo limit, the path is selected only while fewer than 18 are
            // selected, and the new list is laid out through onPathsChanged. At 18 the photo is
            // still added to the gallery but not selected.
            if (GalleryModes.hasPhotoLimit(getGalleryMode()) && selectItem.size() < 18) {
                selectItem.add(msg);
                mGalleryGroupView.markSelected(msg);
                mGalleryGroupView.setSelectedPaths(selectItem);
                onPathsChanged(mGalleryGroupView.getSelectedPaths());
            }
            // Single mode selects only this photo.
            if (GalleryModes.isSingleMode(getGalleryMode())) {
                mGalleryGroupView.selectSingle(msg);
            }
            mGalleryGroupView.addNewPhoto(msg);
            // Registers the new file with the media library, then sets the remembered folder to
            // /Recent before refreshing.
            MediaLibraryUtils.scanMediaFile(activity, msg);
            AppPreferences.setRecentPhotoFolder(this.context, "/Recent");
            mGalleryGroupView.refresh();
        }
    }

    @Override
    public final void openItem(String item) {
    }

    @Override
    public final boolean isEditable() {
        return true;
    }

    @Override
    public final void setMode(int mode) {
        // Starts a camera capture through the presenter with the current selection count, and
        // keeps the returned Uri for onActivityResult.
        cameraImageUri = ((ImageGalleryPresenter) presenter).startCameraCapture(this, mGalleryGroupView.getSelectedCount());
    }

    @Override
    public final int getCurrentIndex() {
        return ItemUtils.getFrameIndex();
    }

    @Override
    public final void showMessage2(String item) {
        ((ImageGalleryPresenter) presenter).replaceItem(item);
    }

    @Override
    public final void onPathsChanged(ArrayList<String> selectItem, String item) {
        // Selects the grid cell for item before the selection is laid out again.
        mGridContainerItem.selectByPath2(item);
        onPathsChanged(selectItem);
    }

    @Override
    public final void onPathsChanged(ArrayList<String> selectedItem) {
        // Needs an edit activity, a grid item and at least one path; a null or empty list leaves
        // the collage as it is.
        if (hasEditActivityAndItem() && selectedItem != null && selectedItem.size() > 0) {
            Logger.debug("TesterLog-Collage", "本次拼图选图，张数："+selectedItem.size());
            mGridContainerItem.resetSelectedIndex();
            // Stores the default template for this photo count under that count; for example, 3
            // photos store the default 3-photo template.
            AppPreferences.setTemplateDrawableId(this.context, selectedItem.size(), LayoutCalculator.getDefaultTemplateDrawableId(selectedItem.size()));
            ((ImageGalleryPresenter) presenter).loadPhotos(selectedItem, new Rect(mMaxDisplaySize), null, null, true);
            ItemUtils.clearSelection();
        }
    }

    @Override
    public final void removeItem(String item) {
        if (!TextUtils.isEmpty(item)) {
            // The file name taken from the path is shown as the album name, and "Recent" is
            // replaced by the localized string. Each choice is logged as Recent, Camera or Other.
            String album = AppUtils2.getFileNameFromPath(item);
            mBtnSelectedFolder.setText(album);
            if (album.equalsIgnoreCase("Recent")) {
                mBtnSelectedFolder.setText(R.string.recent);
                ImageSelectorAnalytics.logClickAlbum("Recent");
            } else if (album.equalsIgnoreCase("Camera")) {
                ImageSelectorAnalytics.logClickAlbum("Camera");
            } else {
                ImageSelectorAnalytics.logClickAlbum("Other");
            }
        }
    }

    @Override
    public final void setLoading(boolean loading) {
        // Arrow up while loading, arrow down otherwise.
        ViewUtils2.setImageResourceSafe(mSignMoreLessView, loading ? R.drawable.ic_icon_arrow_up : R.drawable.ic_icon_arrow_down);
    }

    @Override
    public final void onProgress(int index) {
        postEditLayoutProgress(index);
    }

    @Override
    public final void onSingleImageMode(boolean visible) {
        setEditToolsEnabled(visible);
        setItemViewSelectable(false);
    }

    @Override
    public final void onFinished() {
        // Shows again the three layers hidden in onStart, then closes the edit layout and applies
        // its limit.
        ViewUtils2.setVisibilitySafe(mItemView, View.VISIBLE);
        ViewUtils2.setVisibilitySafe(mBackgroundView, View.VISIBLE);
        ViewUtils2.setVisibilitySafe(mDoodleView, View.VISIBLE);
        closeEditLayout();
        setEditLayoutLimit();
    }

    @Override
    public final void onStart(int imageCount) {
        // Hides the item, background and doodle layers while photos load. Edit tools are enabled
        // only for a single image, and the edit menu only below 18 images.
        ViewUtils2.setVisibilitySafe(mItemView, View.GONE);
        ViewUtils2.setVisibilitySafe(mBackgroundView, View.GONE);
        ViewUtils2.setVisibilitySafe(mDoodleView, View.GONE);
        resetEditLayout();
        setEditToolsEnabled(imageCount == 1);
        setEditMenuState(imageCount < 18);
    }
}
