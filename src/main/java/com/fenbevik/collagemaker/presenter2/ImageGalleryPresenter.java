/*
 * Handles picking, shooting and replacing photos for the collage editor. The selected photo index
 * is saved with the instance state and selected again in onCreate, and showGallery and
 * closeGallery toggle item shape visibility through ItemHolder. startCameraCapture gets a target
 * file from FileProviderUtils and returns its Uri. processActivityResult takes a Uri and, for
 * request code 4, passes it through processTakePhotoResult to rename the file before the resulting
 * path goes to view.showMessage. replaceItem hands a chosen file to an ItemReplaceHelper that was
 * created with this presenter as its callback.
 */
package com.fenbevik.collagemaker.presenter2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.BaseActivity;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.ImageTattooFragment;
import com.fenbevik.collagemaker.presenter.BaseImagePresenter;
import com.fenbevik.collagemaker.view.ImageMessageView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemHolder;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.touch.ItemReplaceHelper;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.FileProviderUtils;
import com.fenbevik.collagemaker.utils.FileUtils;
import com.fenbevik.collagemaker.utils.ImagePathUtils;
import com.fenbevik.collagemaker.utils.ReportUtils;

import java.io.File;

public final class ImageGalleryPresenter extends BaseImagePresenter<ImageMessageView> implements ItemReplaceHelper.ReplaceCallback {
    /**
     * Photo index restored from the bundle. It stays -1 when there is no saved state, and onCreate
     * selects the photo at it only if the lookup yields a photo item.
     */
    private int selectedIndex = -1;
    private ItemReplaceHelper itemReplacer;
    /**
     * When false, camera capture is refused once maxPhotoNum reaches 18.
     */
    private boolean hasPhotoLimit;
    /**
     * True when onStart receives position 1, or whatever value onSingleImageMode last passed.
     */
    private boolean singleMode;

    public ImageGalleryPresenter(boolean hasLimit) {
        itemReplacer = ItemReplaceHelper.create(context, this);
        hasPhotoLimit = hasLimit;
    }

    @Override
    public final boolean onCreate(Intent intent, Bundle savedInstanceState, Bundle persistentState) {
        super.onCreate(intent, savedInstanceState, persistentState);

        GridImageItem item = ItemUtils.getPhotoAt(selectedIndex);
        if (ItemUtils.isPhotoItem(item)) {
            ItemUtils.setSelectedItem(item);
            view.setEditLayoutProgress(1);
        }
        return true;
    }

    public final void closeGallery() {
        ItemHolder.getInstance().setShapesVisible(false);
        view.setEditLayoutLimit();
    }

    public final void showGallery() {
        // The current fragment is cleared unless ImageTattooFragment is showing, and then item
        // shapes are made visible; closeGallery hides them again.
        if (!view.hasFragment(ImageTattooFragment.class)) {
            view.switchFragment((Class) null);
        }
        ItemHolder.getInstance().setShapesVisible(true);
        view.setEditLayoutLimit();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the live selection from ItemUtils rather than selectedIndex, so a selection
        // changed after onCreate is kept.
        outState.putInt("mPreviousSelectedIndex", ItemUtils.getSelectedPhotoIndex());
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        selectedIndex = savedInstanceState.getInt("mPreviousSelectedIndex", 0);
    }

    @Override
    public final String getTag() {
        return "ImageGalleryPresenter";
    }

    /**
     * Always returns false. A non-OK result, or missing data for any request code other than 4,
     * deletes the file at uri; only the missing-data case also shows a toast and logs an analytics
     * event.
     */
    public final boolean processActivityResult(AppCompatActivity activity, int requestCode, int resultCode, Intent data, Uri uri) {
        Logger.log("ImageGalleryPresenter", "processActivityResult start");
        ReportUtils.appendLog("ImageSelector:onActivityResult:" + requestCode + ", resultCode=" + resultCode + ", Intent=" + data + ", uri=" + uri);

        String path;
        if (activity == null) {
            Logger.log("ImageGalleryPresenter", "processActivityResult failed: activity == null");
        } else if (resultCode != Activity.RESULT_OK) {
            path = AppUtils2.uriToPath(uri);
            FileUtils.deleteFile(path);
            Logger.log("ImageGalleryPresenter", "processActivityResult failed: resultCode != Activity.RESULT_OK");
        } else if (data == null && requestCode != 4) {
            path = AppUtils2.uriToPath(uri);
            FileUtils.deleteFile(path);
            Toast.makeText(context, activity.getString(R.string.open_image_failed_hint), Toast.LENGTH_SHORT).show();
            AnalyticsTracker.trackEventDefault(context, "Photo: Failure delivering result", "Intent data = null", Build.MODEL);
        } else {
            if (requestCode == 4) {
                Uri photoUri = processTakePhotoResult(activity, requestCode, uri);
                if (photoUri != null) {
                    // On success, the path of the renamed file rather than the original uri is
                    // passed to view.showMessage.
                    ImagePathUtils.isUriSupported(context, true, photoUri);
                    path = AppUtils2.uriToPath(photoUri);
                    view.showMessage(path);
                } else {
                    // A null Uri means processTakePhotoResult failed; it has already logged the
                    // failure and, on an exception, deleted the file.
                    Logger.log("ImageGalleryPresenter", "postProcessActivityResult failed: uri == null");
                    Toast.makeText(context, context.getResources().getString(R.string.open_image_failed_hint), Toast.LENGTH_SHORT).show();
                    AnalyticsTracker.trackEventDefault(context, "Unknow", "UriIsNull", Build.MODEL);
                }
            }
        }
        return false;
    }

    /**
     * Returns the Uri of the renamed captured photo. It returns null for a request code other than
     * 4, a null uri, or any exception.
     */
    private Uri processTakePhotoResult(AppCompatActivity activity, int requestCode, Uri filePath) {
        if (requestCode != 4) {
            Logger.log("ImageGalleryPresenter", "processTakePhotoResult failed: requestCode != MessageDef.TAKE_PHOTO_REQUEST_CODE");
            return null;
        }

        if (filePath == null) {
            Logger.log("ImageGalleryPresenter", "processTakePhotoResult failed: uri == null");
            return null;
        }

        try {
            // Read permission on the uri is granted to the app's own package before
            // FileProviderUtils.createRenamedFile runs.
            activity.grantUriPermission("com.bodyeditor.slimbody.perfect", filePath, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Logger.log("ImageGalleryPresenter", "Take photo filePath=" + filePath);
            File file = FileProviderUtils.createRenamedFile(activity, filePath);
            filePath = AppUtils2.fileToUri(file.getAbsolutePath());
            return filePath;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the file at the original uri is deleted and the uri is reported to
            // analytics.
            String pathString = AppUtils2.uriToPath(filePath);
            FileUtils.deleteFile(pathString);
            AnalyticsTracker.trackEventDefault(context, "ImageGalleryPresenter", "Take Photo result grantUriPermission Exception", filePath.toString());
            return null;
        }
    }

    /**
     * Returns the Uri of the file meant to receive the camera photo. It returns null when the
     * fragment or its activity is missing, the activity is not an AppCompatActivity, the limit is
     * hit, or no file was produced. With hasPhotoLimit false and maxPhotoNum 18, a toast naming 18
     * is shown and null is returned.
     */
    public final Uri startCameraCapture(Fragment fragment, int maxPhotoNum) {
        Uri retUri = null;
        if (fragment != null && fragment.getActivity() != null) {
            if (!(fragment.getActivity() instanceof AppCompatActivity)) {
                Logger.log("ImageGalleryPresenter", "processStartUpCamera failed: activity not a AppCompatActivity instance");
            } else {
                BaseActivity activity = (BaseActivity) fragment.getActivity();
                if (!hasPhotoLimit && maxPhotoNum >= 18) {
                    AppUtils2.toast(activity.getString(R.string.collage_select_photo_limit_hint, "18"));
                } else {
                    File file = FileProviderUtils.takePhotoFromFragment(fragment);
                    if (file != null) {
                        String filePath = file.getAbsolutePath();
                        retUri = AppUtils2.fileToUri(filePath);
                    }
                }
            }
        } else {
            Logger.log("ImageGalleryPresenter", "processStartUpCamera failed: fragment == null || fragment.getActivity() == null");
        }
        return retUri;
    }

    /**
     * Returns false when the selection is not a photo item; otherwise it returns the replacer's
     * result.
     */
    public final boolean replaceItem(String filePath) {
        boolean isSuccess = false;
        GridImageItem selectedItem = ItemUtils.getSelectedPhoto();
        if (!ItemUtils.isPhotoItem(selectedItem)) {
            Logger.log("ImageGalleryPresenter", "processReplaceItem failed: selectedItem not a ImageItem");
        } else {
            isSuccess = itemReplacer.processReplaceItem(selectedItem, filePath);
        }

        return isSuccess;
    }

    @Override
    public final void onReplaceStart() {
        // Both replace callbacks set edit progress 1; start resets the edit layout and finish
        // closes it.
        view.resetEditLayout();
        view.setEditLayoutProgress(1);
    }

    @Override
    public final void onReplaceFinish() {
        view.closeEditLayout();
        view.setEditLayoutProgress(1);
    }

    @Override
    public final void onStart(int position) {
        super.onStart(position);
        singleMode = position == 1;
    }

    @Override
    public final void onSingleImageMode(boolean isLoading) {
        super.onSingleImageMode(isLoading);
        singleMode = isLoading;
    }
}
