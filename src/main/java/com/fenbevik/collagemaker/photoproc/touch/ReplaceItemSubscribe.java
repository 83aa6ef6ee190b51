/*
 * Performs the image swap for one grid cell when subscribed, on the io scheduler chosen by
 * ItemReplaceHelper. It points the item at the new file and initializes it, emitting true on
 * success or an error otherwise. The helper's consumers turn either outcome into onReplaceFinish.
 */
package com.fenbevik.collagemaker.photoproc.touch;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.utils.AppUtils2;

/**
 * 换图 订阅者
 *
 */
final class ReplaceItemSubscribe implements ObservableOnSubscribe<Boolean> {

    final GridImageItem item;
    final ItemReplaceHelper helper;
    final String path;

    ReplaceItemSubscribe(ItemReplaceHelper helper, GridImageItem item, String path) {
        this.helper = helper;
        this.item = item;
        this.path = path;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> emitter) {
        item.refresh();
        item.setImageUri(AppUtils2.fileToUri(path));
        boolean isInitResult = false;
        try {
            isInitResult = item.initialize();
            Logger.info("ItemReplaceHelper", "replace item init result: " + isInitResult);
        } catch (OutOfMemoryError oom) {
            item.refresh();
            System.gc();
            Logger.info("ItemReplaceHelper", AppUtils2.stackTraceToString(oom));
            if (!isInitResult) {
                isInitResult = item.initialize();
            }
            Logger.info("ItemReplaceHelper", "occur OOM but again load, initResult:" + isInitResult);
        }
        if (isInitResult) {
            // gridContainer is non-null here, because processReplaceItem subscribes only after
            // checking it; this call runs on the io thread.
            this.helper.gridContainer.ensureBackgroundItem();
        }
        if (!isInitResult) {
            emitter.onError(new Exception("replace item init failed"));
        } else {
            emitter.onNext(isInitResult);
        }
    }
}
