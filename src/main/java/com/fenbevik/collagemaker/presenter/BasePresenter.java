/*
 * Base for presenters: holds the view given by setView, a handler on the main looper and the
 * application context, and supplies lifecycle hooks that only log unless a subclass overrides
 * them. onCreate hands a saved-state bundle to onRestoreInstanceState. The static helpers filter
 * image paths and open ImageEditActivity with them, finishing the calling activity.
 */
package com.fenbevik.collagemaker.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.activity.ImageEditActivity;
import com.fenbevik.collagemaker.activity.MainActivity;
import com.fenbevik.collagemaker.activity.gallery.executors.ImageLoaderManager;
import com.fenbevik.collagemaker.advertisement.interstitial.AdBannerHelper;
import com.fenbevik.collagemaker.advertisement.interstitial.AdType;
import com.fenbevik.collagemaker.advertisement.card.CardAdManager;
import com.fenbevik.collagemaker.appdata.AppState;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.utils.ImagePathUtils;
import com.fenbevik.collagemaker.utils.AppUtils2;

import java.util.ArrayList;

public abstract class BasePresenter<T> {
    /**
     * Null until setView is called; BaseImagePresenter checks it for null in only some of its
     * methods.
     */
    public T view;
    /**
     * Bound to the main looper, so anything posted runs on the UI thread whichever thread posts
     * it.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set in a field initializer, so subclass field initializers, which run after this one, can
     * already use it.
     */
    public Context context = CollageMakerApplication.getAppContext();

    /**
     * The intent and extras are not read here, and the base always returns true.
     */
    public boolean onCreate(Intent intent, Bundle extras, Bundle savedInstanceState) {
        Logger.log(getTag(), "savedInstanceState=" + savedInstanceState);
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
        return true;
    }

    /**
     * 默认返回true
     */
    public boolean isEnabled() {
        return true;
    }
    
    public void onSaveInstanceState(Bundle outState){
        Logger.log(getTag(), "onSaveInstanceState");
    }
    
    public void onRestoreInstanceState(Bundle savedInstanceState){
        Logger.log(getTag(), "onRestoreInstanceState");
    }

    /**
     * Called when the screen that owns the presenter goes away.
     */
    public void destroy() {
        Logger.log(getTag(), "destroy");
    }

    public final void setView(T view) {
        this.view = view;
    }

    /**
     * Used as the log tag by this class's logging calls.
     */
    public abstract String getTag();

    /**
     * Empty hooks; BaseImagePresenter's overrides call them before their own work.
     */
    public void onImageRectChanged(Rect rect, float ratio) {}
    
    public void onRatioChanged(float ratio) {}

    /**
     * Requests the after-save ad and preloads two card ad slots.
     */
    public final void showAdsAfterSave() {
        AdBannerHelper.loadAd(context, AdType.AD_TYPE_PHOTO_AFTER_SAVE);
        CardAdManager.getInstance().preload(4);
        CardAdManager.getInstance().preload(1);
    }


    /**
     * Leaves an editing page for the home page, which the editor finished on entry. With
     * clearItems the edited items are dropped as well.
     */
    public void exitToHome(Activity activity, boolean clearItems) {
        Logger.log(getTag(), "exitToHome clearItems=" + clearItems);
        // resetAllState runs before MainActivity is started.
        if (clearItems) {
            ItemUtils.resetAllState();
        }
        Intent intent = new Intent(activity, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in the task to the front and
        // clears the activities above it; the caller is then finished as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 通用图片编辑初始化接口
     */
    public static boolean startImageEditForPath(Activity activity, String filePath, int openMode) {
        // A null activity or a null or empty path returns false without starting anything.
        if (activity == null || TextUtils.isEmpty(filePath)) {
            Logger.log("BasePresenter", "showImageEditActivity failed, activity == null || filePath == null");
            return false;
        }

        ArrayList<String> paths = new ArrayList<String>();
        paths.add(filePath);

        return startImageEdit(activity, paths, openMode);
    }

    /**
     * 通用图片编辑初始化接口
     */
    public static boolean startImageEdit(Activity activity, ArrayList<String> filePaths, int openMode) {
        if (activity == null || filePaths == null) {
            Logger.log("BasePresenter", "showImageEditActivity failed, activity == null || filePaths == null");
            return false;
        }

        // The mode and the image cache are changed before the paths are checked, so they stay
        // changed even when this returns false.
        AppState.setMode(openMode);
        ImageLoaderManager.clearCache();
        ArrayList<String> validPaths = ImagePathUtils.filterImagePaths(filePaths);
        // If no path survives filtering, a toast is shown and no activity starts.
        if (validPaths == null || validPaths.size() <= 0) {
            AppUtils2.showToastOnUiThread(activity, activity.getString(R.string.open_image_failed_hint));
            return false;
        }

        Intent intent = new Intent();
        intent.putStringArrayListExtra("EXTRA_KEY_LIST_PATHS", validPaths);
        intent.putExtra("EXTRA_KEY_FAST_COLLAGE", true);
        // Sticker name, type (default 1), sub-type (default 0) and EXTRA_KEY_MODE (default 0) are
        // copied from the calling activity's intent so ImageEditActivity receives them.
        String stickerName = activity.getIntent().getStringExtra("STORE_STICKER_NAME");
        int type = activity.getIntent().getIntExtra("STORE_STICKER_TYPE", 1);
        int subType = activity.getIntent().getIntExtra("STICKER_SUB_TYPE",0);
        intent.putExtra("STORE_STICKER_NAME", stickerName);
        intent.putExtra("STORE_STICKER_TYPE", type);
        intent.putExtra("STICKER_SUB_TYPE",subType);

        intent.putExtra("EXTRA_KEY_MODE", activity.getIntent().getIntExtra("EXTRA_KEY_MODE", 0));
        intent.setClass(activity, ImageEditActivity.class);
        // The caller is finished right after the editor starts, and true is returned.
        activity.startActivity(intent);
        activity.finish();

        return true;
    }
}
