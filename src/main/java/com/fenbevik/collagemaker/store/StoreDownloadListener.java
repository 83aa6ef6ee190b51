/*
 * Central download listener for CloudStickerManager that keeps its bookkeeping on the manager's
 * handler thread. A callback arriving on any other thread is posted to that handler as message 17,
 * 18, 19 or 20, carrying the package name. On the handler thread it updates the shared
 * downloadProgress map: 0 at start, the progress value while running, removed on success and -1 on
 * failure. On success it also records the download time and list order. Each event is then passed
 * on to a copy of the registered listeners.
 */
package com.fenbevik.collagemaker.store;

import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.bodyeditor.slimbody.perfect.R;
import com.crash.reporting.CrashReporter;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.store.model.StorePackageBean;
import com.fenbevik.collagemaker.utils.FbAnalyticsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

final class StoreDownloadListener
        implements CloudStickerManager.DownloadListener
{
    final CloudStickerManager owner;

    StoreDownloadListener(CloudStickerManager owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onDownloadStart(String packageName)
    {
        // A null package name is dropped before logging or posting; the other callbacks have no
        // such check.
        if (packageName == null) {
            return;
        }
        FbAnalyticsUtils.logFbEvent(CollageMakerApplication.getContext(), "Store_Download", packageName);
        android.os.Looper me = Looper.myLooper();
        // Compares loopers to decide whether this call may touch the manager's maps and lists
        // directly or must be posted.
        if (me != owner.handler.getLooper())
        {
            owner.handler.obtainMessage(17, packageName).sendToTarget();
        } else {
            owner.downloadProgress.put(packageName, Integer.valueOf(0));
            try {
                // Iterating a copy lets a listener register or unregister during its callback
                // without breaking the loop.
                ArrayList<CloudStickerManager.DownloadListener> listeners = new ArrayList(owner.downloadListeners);
                Iterator<CloudStickerManager.DownloadListener> it = listeners.iterator();
                while (it.hasNext()) {
                    CloudStickerManager.DownloadListener downloadListener = (CloudStickerManager.DownloadListener) it.next();
                    if (downloadListener != null) {
                        downloadListener.onDownloadStart(packageName);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                CrashReporter.logException(ex);
            }
        }
    }

    @Override
    public final void onDownloadProgress(String packageName, int progress) {
        android.os.Looper me = Looper.myLooper();
        if (me != owner.handler.getLooper()) {
            // The progress value travels in arg1; arg2 is unused and set to 0.
            owner.handler.obtainMessage(18, progress, 0, packageName).sendToTarget();
        } else {
            owner.downloadProgress.put(packageName, Integer.valueOf(progress));
            try {
                ArrayList<CloudStickerManager.DownloadListener> listeners = new ArrayList(owner.downloadListeners);
                Iterator<CloudStickerManager.DownloadListener> it = listeners.iterator();
                while (it.hasNext()) {
                    CloudStickerManager.DownloadListener downloadListener = (CloudStickerManager.DownloadListener) it.next();
                    if (downloadListener != null) {
                        downloadListener.onDownloadProgress(packageName, progress);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                CrashReporter.logException(ex);
            }
        }
    }

    @Override
    public final void onDownloadSuccess(String packageName) {
        android.os.Looper me = Looper.myLooper();
        if (me != owner.handler.getLooper()) {
            owner.handler.obtainMessage(19, packageName).sendToTarget();
        } else {
            boolean isNewSticker;
            long currentTimemillis;
            Iterator<StorePackageBean> iterator;

            // Removing the entry marks the package as no longer downloading.
            owner.downloadProgress.remove(packageName);
            currentTimemillis = System.currentTimeMillis();
            // The download time is stored under "dTime_" plus the package name, for example
            // dTime_pkgA.
            AppPreferences.getCollagePrefs(CollageMakerApplication.getContext()).edit().putLong("dTime_" + packageName, currentTimemillis).apply();
            isNewSticker = true;
            // If the package is already in stickers, only its timestamp is updated.
            iterator = owner.stickers.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                StorePackageBean sticker = iterator.next();
                if (TextUtils.equals(sticker.packageName, packageName)) {
                    sticker.timestamp = currentTimemillis;
                    isNewSticker = false;
                    break;
                }
            }

            // Otherwise the matching allStickers entry is inserted at the front of stickers with
            // the new timestamp; a package found in neither list changes nothing.
            if (isNewSticker) {
                iterator = owner.allStickers.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    StorePackageBean item = iterator.next();
                    if (TextUtils.equals(item.packageName, packageName)) {
                        owner.stickers.add(0, item);
                        item.timestamp = currentTimemillis;
                        break;
                    }
                }
            }
            // Re-sorting by orderInTab moves an inserted item from index 0 to its tab position;
            // Collections.sort is stable, so items with equal orderInTab keep their relative
            // order.
            Collections.sort(owner.stickers, new ItemOrderComparator(this));

            try {
                ArrayList<CloudStickerManager.DownloadListener> listeners = new ArrayList(owner.downloadListeners);
                Iterator<CloudStickerManager.DownloadListener> listenerIterator = listeners.iterator();
                while (listenerIterator.hasNext()) {
                    CloudStickerManager.DownloadListener downloadListener = (CloudStickerManager.DownloadListener) listenerIterator.next();
                    if (downloadListener != null) {
                        downloadListener.onDownloadSuccess(packageName);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                CrashReporter.logException(ex);
            }
        }
    }

    @Override
    public final void onDownloadFailed(String packageName) {
        android.os.Looper me = Looper.myLooper();
        if (me != owner.handler.getLooper()) {
            owner.handler.obtainMessage(20, packageName).sendToTarget();
        } else {
            // -1 in downloadProgress marks a failed download rather than removing the entry.
            owner.downloadProgress.put(packageName, Integer.valueOf(-1));
            try {
                ArrayList<CloudStickerManager.DownloadListener> listeners = new ArrayList(owner.downloadListeners);
                Iterator<CloudStickerManager.DownloadListener> it = listeners.iterator();
                while (it.hasNext()) {
                    CloudStickerManager.DownloadListener downloadListener = (CloudStickerManager.DownloadListener) it.next();
                    if (downloadListener != null) {
                        downloadListener.onDownloadFailed(packageName);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                CrashReporter.logException(ex);
            }
            // The failure toast is shown on the handler thread after all listeners have been
            // notified.
            Toast.makeText(CollageMakerApplication.getContext(), R.string.download_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
