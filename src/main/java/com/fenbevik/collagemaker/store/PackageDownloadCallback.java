/*
 * Drives a sticker package download that may take two chained downloads, and reports progress,
 * success and failure to the manager's downloader. When isUpdate is false, the first completion
 * starts a second, synchronous FileDownloadTask for downloadUrl into tempFile that reuses this
 * callback, and only the second completion unzips into targetFile. When isUpdate is true, the
 * callback starts in the unzip phase, so the first completion unzips.
 */
package com.fenbevik.collagemaker.store;

import com.fenbevik.baseutils.logging.FileUtils;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;
import com.fenbevik.collagemaker.utils.FbAnalyticsUtils;
import com.fenbevik.collagemaker.utils.download.FileDownloadTask;

import java.io.File;

final class PackageDownloadCallback implements FileDownloadTask.DownloadListener {
    final CloudStickerManager manager;
    final boolean isUpdate;
    final String packageId;
    final File tempFile;
    final File targetFile;
    final String downloadUrl;
    private boolean downloadPhase;
    private long startTime;

    PackageDownloadCallback(CloudStickerManager manager, boolean isUpdate, String packageId, File tempFile, File targetFile, String downloadUrl) {
        this.manager = manager;
        this.isUpdate = isUpdate;
        this.packageId = packageId;
        this.tempFile = tempFile;
        this.targetFile = targetFile;
        this.downloadUrl = downloadUrl;
        // downloadPhase marks whether the next onComplete belongs to the package download; it
        // starts true for updates.
        downloadPhase = isUpdate;
        startTime = System.currentTimeMillis();
    }

    @Override
    public final void onComplete(Object result) {
        if (downloadPhase) {
            AnalyticsTracker.trackEventWithSetup(CollageMakerApplication.getContext(), "Store", "DownloadStutas", "Success");
            // A missing zip or a failed unzip into the package folder counts as a failure even
            // though the download itself reported success.
            if (tempFile.exists() && FileUtils.unzip(tempFile, targetFile)) {
                manager.downloader.onDownloadSuccess(packageId);
            } else {
                manager.downloader.onDownloadFailed(packageId);
            }
        } else {
            downloadPhase = true;
            // run() is called directly, so the package download proceeds on the current thread
            // before this onComplete returns.
            new FileDownloadTask(downloadUrl, tempFile.getAbsolutePath(), this).run();
        }
    }

    @Override
    public final void onProgress(int progress) {
        // without an update the first phase covers 0-20%, the package download 20-100%
        if (isUpdate) {
            manager.downloader.onDownloadProgress(packageId, progress);
        } else if (downloadPhase) {
            // Example: 50% of the package download reports 0.8 * 50 + 20 = 60, while 50% of the
            // first phase reports 10.
            manager.downloader.onDownloadProgress(packageId, (int) (0.8D * progress + 20.0D));
        } else {
            manager.downloader.onDownloadProgress(packageId, (int) (0.2D * progress));
        }
    }

    @Override
    public final void onError(int responseCode, Exception e) {
        // An error in either phase reports failure and logs the exception message, or a fixed
        // fallback text when there is no exception.
        manager.downloader.onDownloadFailed(packageId);
        FbAnalyticsUtils.logFbEvent(CollageMakerApplication.getContext(), "Error_Store_Package", e != null ? e.getMessage() : "No Error Info");
    }
}
