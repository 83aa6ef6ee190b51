/*
 * Picks photos and hands them to the editor. The activity implements ImageSelectorView so the
 * presenter can drive loading, toasts, Facebook albums and their photos, and EditCallback so the
 * gallery view reports selection changes and single picks. Collage mode turns on multi-select and
 * the next button, whose label tracks the count; other modes open a photo straight away through
 * openItem. Every route to the editor goes through startEdit, which skips an empty list. Camera
 * photos come back in onActivityResult, but only after the presenter has declined the result.
 */
package com.fenbevik.collagemaker.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.widget.AnimCircleView;
import com.fenbevik.collagemaker.activity.gallery.executors.GalleryModes;
import com.fenbevik.collagemaker.activity.gallery.networkphoto.Album;
import com.fenbevik.collagemaker.activity.gallery.networkphoto.NetworkPhotoBase;
import com.fenbevik.collagemaker.activity.gallery.networkphoto.OnLineAlbumsView;
import com.fenbevik.collagemaker.activity.gallery.ui.GalleryMultiSelectGroupView;
import com.fenbevik.collagemaker.activity.listener.EditCallback;
import com.fenbevik.collagemaker.appdata.PhotoInfo;
import com.fenbevik.collagemaker.mvp.presenter.ImageSelectorPresenter;
import com.fenbevik.collagemaker.presenter.BasePresenter;
import com.fenbevik.collagemaker.utils.FileProviderUtils;
import com.fenbevik.collagemaker.utils.ViewUtils2;
import com.fenbevik.collagemaker.view.ImageSelectorView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo picker opened from the home page for a mode (EXTRA_KEY_MODE). In collage mode (2)
 * several photos are picked and "next" opens the editor; in every other mode one tap on a photo
 * opens it. Photos may also come from the camera or from Facebook albums.
 */
public class ImageSelectorActivity extends BaseActivity implements View.OnClickListener, ImageSelectorView, EditCallback {
    GalleryMultiSelectGroupView mGalleryView;
    TextView mBtnSelectedFolder;
    View mSignMoreLessView;
    Dialog mLoadingDialog;
    BasePresenter mPresenter;
    private TextView mBtnNext;
    private OnLineAlbumsView mAlbumsView;
    private AnimCircleView mCircleView;
    private ViewGroup mRootLayout;
    /**
     * Mode from the intent, 0 when absent; only 2 (collage) changes behaviour here, and the value
     * is passed on to the editor.
     */
    private int mode;
    /**
     * Kept only for the presenter, through getSelection and setSelection.
     */
    private int selection;
    /**
     * File the camera writes to; set when the camera tile is used and cleared once its result is
     * handled.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        mode = getIntent().getIntExtra("EXTRA_KEY_MODE", 0);
        mPresenter = new ImageSelectorPresenter();
        mPresenter.setView(this);
        // The presenter gets the intent and any saved state before the views are looked up.
        mPresenter.onCreate(getIntent(), getIntent().getExtras(), savedInstanceState);
        mRootLayout = (ViewGroup) findViewById(R.id.selector_root);
        mGalleryView = (GalleryMultiSelectGroupView) findViewById(R.id.gallery_view);
        mBtnSelectedFolder = (TextView) findViewById(R.id.btn_selected_folder);
        mSignMoreLessView = findViewById(R.id.sign_more_less);
        mBtnNext = (TextView) findViewById(R.id.btn_next);
        mAlbumsView = (OnLineAlbumsView) findViewById(R.id.online_albums_view);
        mCircleView = (AnimCircleView) findViewById(R.id.circle_view);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_facebook).setOnClickListener(this);
        mBtnSelectedFolder.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mGalleryView.setEditCallback(this);
        mGalleryView.setup();
        // The online album overlay reuses the gallery's image loader.
        mAlbumsView.setImageLoader(mGalleryView.getImageLoader());
        // Collage mode combines the mark and multi flags; every other mode selects a single photo.
        mGalleryView.setGalleryMode(isCollageMode() ? GalleryModes.MODE_MARK | GalleryModes.MODE_MULTI : GalleryModes.MODE_SINGLE);
        ViewUtils2.setVisibleOrGone(mBtnNext, isCollageMode());
        // Stays disabled until onPathsChanged reports a non-empty selection.
        mBtnNext.setEnabled(false);
        mLoadingDialog = new ProgressDialog(this);
        mLoadingDialog.setOnKeyListener(new ImageSelectorKeyListener(this));
    }

    private boolean isCollageMode() {
        return mode == 2;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume so photos added while the page was hidden appear.
        mGalleryView.refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGalleryView.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGalleryView.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGalleryView.release();
        ((ImageSelectorPresenter) mPresenter).release();
        // A showing dialog is dismissed so it does not outlive the activity's window.
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter sees each result first; true means the request was its own and nothing
        // more is done.
        if (((ImageSelectorPresenter) mPresenter).handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        // Request 4 is the camera; the photo was written to cameraFile.
        if (requestCode == 4 && resultCode == RESULT_OK && cameraFile != null && cameraFile.exists()) {
            String path = cameraFile.getAbsolutePath();
            // Cleared before use so a repeated result cannot add the same photo twice.
            cameraFile = null;
            if (isCollageMode()) {
                mGalleryView.addNewPhoto(path);
            } else {
                openItem(path);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the online album overlay and leaves the page only when the overlay is
        // hidden.
        if (mAlbumsView.getVisibility() == View.VISIBLE) {
            ViewUtils2.setVisibleOrGone(mAlbumsView, false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_selected_folder) {
            mGalleryView.toggleFolderList();
        } else if (id == R.id.btn_next) {
            startEdit(mGalleryView.getSelectedPaths());
        } else if (id == R.id.btn_facebook) {
            // The loading circle is shown before the album request starts.
            setLoading(true);
            ((ImageSelectorPresenter) mPresenter).loadFacebookAlbums(this);
        }
    }

    private void startEdit(ArrayList<String> paths) {
        // A null or empty selection opens nothing.
        if (paths != null && !paths.isEmpty()) {
            BasePresenter.startImageEdit(this, paths, mode);
        }
    }

    final void onLoadCanceled() {
        hideLoadingIndicator();
        hideProgress();
    }

    @Override
    public final void addView(View view) {
        mRootLayout.addView(view);
    }

    @Override
    public final int getSelection() {
        return selection;
    }

    @Override
    public final void setSelection(int index) {
        selection = index;
    }

    @Override
    public final void hideLoadingIndicator() {
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public final void hideProgress() {
        ViewUtils2.setVisibleOrGone(mCircleView, false);
    }

    /**
     * Nothing is shown once the page is closing.
     */
    @Override
    public final boolean isEmpty() {
        return isFinishing();
    }

    @Override
    public final void setLoading(boolean loading) {
        ViewUtils2.setVisibleOrGone(mCircleView, loading);
        if (loading) {
            // The animation is posted so it starts after the circle has been made visible.
            mCircleView.post(new ImageSelectorAnimRunnable(this, mCircleView));
        }
    }

    @Override
    public final void showDialog() {
        if (!isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public final void showLoginPage() {
        ViewUtils2.setVisibleOrGone(mAlbumsView, false);
    }

    @Override
    public final void showLogoutPage() {
        // Logging out clears the shared connected flag, hides the albums and reloads the local
        // gallery.
        NetworkPhotoBase.connected = false;
        ViewUtils2.setVisibleOrGone(mAlbumsView, false);
        mGalleryView.refresh();
    }

    @Override
    public final void showNetworkPhotos(ArrayList<Album> albums, NetworkPhotoBase.Source source) {
        mAlbumsView.setSource(source);
        mAlbumsView.setAlbums(albums);
        mAlbumsView.setListener(new ImageSelectorAlbumListener(this));
        ViewUtils2.setVisibleOrGone(mAlbumsView, true);
    }

    @Override
    public final void showPaths(List<String> paths) {
        mGalleryView.setSelectedPaths(paths);
    }

    @Override
    public final void showPhotos(NetworkPhotoBase.Source source, ArrayList<PhotoInfo> photos) {
        ViewUtils2.setVisibleOrGone(mAlbumsView, false);
        // Network photos appear as a folder keyed by the network root plus the source's name.
        mGalleryView.showFolder(NetworkPhotoBase.rootDir + source.toString(), photos);
    }

    @Override
    public final void showToast(String message) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final boolean isEditable() {
        return true;
    }

    /**
     * No cell of a collage is being replaced from this page.
     */
    @Override
    public final int getCurrentIndex() {
        return -1;
    }

    @Override
    public final void onPathsChanged(ArrayList<String> paths) {
        mBtnNext.setEnabled(paths != null && !paths.isEmpty());
        // The label carries the count, e.g. three picks read "Next (3)"; an empty selection shows
        // the plain label.
        mBtnNext.setText(getString(R.string.next) + (paths != null && !paths.isEmpty() ? " (" + paths.size() + ")" : ""));
    }

    @Override
    public final void onPathsChanged(ArrayList<String> paths, String path) {
        onPathsChanged(paths);
    }

    /**
     * A single pick opens the photo at once.
     */
    @Override
    public final void showMessage2(String path) {
        openItem(path);
    }

    @Override
    public final void openItem(String path) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        startEdit(paths);
    }

    /**
     * The camera tile: the new photo arrives in onActivityResult.
     */
    @Override
    public final void setMode(int galleryMode) {
        cameraFile = FileProviderUtils.takePhoto(this);
    }

    @Override
    public final void removeItem(String path) {
        ArrayList<String> paths = mGalleryView.getSelectedPaths();
        // List remove drops only the first equal path; when the path is not selected, nothing is
        // updated.
        if (paths.remove(path)) {
            mGalleryView.setSelectedPaths(paths);
            onPathsChanged(paths);
        }
    }
}
