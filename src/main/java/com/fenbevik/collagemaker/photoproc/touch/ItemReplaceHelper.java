/*
 * Replaces the image of a photo cell in the collage with a file on disk, with the load done off
 * the calling thread. A caller gets an instance from create and then calls processReplaceItem.
 * That method checks the path, the item and the collage container, calls onReplaceStart, and
 * passes the work to ReplaceItemSubscribe. Its result goes to ReplaceSuccessConsumer or
 * ReplaceErrorConsumer, which read this helper's package-private callback field.
 */
package com.fenbevik.collagemaker.photoproc.touch;

import android.content.Context;
import android.text.TextUtils;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridContainerItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemHolder;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 换图帮助类
 *
 */
public final class ItemReplaceHelper {

    public static ItemReplaceHelper create(Context context, ReplaceCallback replaceCallback) {
        return new ItemReplaceHelper(context, replaceCallback);
    }

    private Context context;
    /**
     * Package-private so the Rx consumers in this package can reach it to report finish.
     */
    ReplaceCallback callback;
    /**
     * Read once at construction; if still null, it is looked up again on each replace.
     * ReplaceItemSubscribe relies on it being non-null once work starts.
     */
    GridContainerItem gridContainer;

    private ItemReplaceHelper(Context context, ReplaceCallback replaceCallback) {
        if(context == null || replaceCallback == null) {
            throw new IllegalArgumentException("context or callback may not be null");
        }
        this.context = context;
        this.callback = replaceCallback;
        this.gridContainer = ItemUtils.getCollageItem();
    }

    /**
     * Returns true only when the async replace was started. On an empty path, a missing file, a
     * non-photo item or no container, it logs, returns false and fires neither callback.
     */
    public final boolean processReplaceItem(final GridImageItem item, final String path) {
        if (TextUtils.isEmpty(path) || !FileUtils.fileExists(path)) {
            Logger.info("ItemReplaceHelper", "processReplaceItem failed: path == null or file not exist");
        } else if (!ItemUtils.isPhotoItem(item)) {
            Logger.info("ItemReplaceHelper", "processReplaceItem failed: item not a GridImageItem instance");
        } else {
            if (this.gridContainer == null) {
                this.gridContainer = ItemHolder.getInstance().getMainItem();
            }
            if (this.gridContainer == null) {
                Logger.info("ItemReplaceHelper", "processReplaceItem failed: mGridContainerItem == null");
            } else {
                callback.onReplaceStart();
                // The bitmap load runs on the io scheduler, and results are delivered on the main
                // thread. Success and error both end in onReplaceFinish.
                Observable.create(new ReplaceItemSubscribe(this, item, path))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ReplaceSuccessConsumer(this), new ReplaceErrorConsumer(this), new ReplaceCompleteAction(this));
                return true;
            }
        }
        return false;
    }

    public interface ReplaceCallback {

        void onReplaceStart();

        void onReplaceFinish();
    }
}
