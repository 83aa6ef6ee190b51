/*
 * Download listener for FileDownloadTask whose completion, progress and error callbacks all do
 * nothing, so a download using it runs with no visible reaction; the owner reference goes unread.
 */
package com.fenbevik.collagemaker.store;

import com.fenbevik.collagemaker.utils.download.FileDownloadTask;

final class EmptyDownloadListener
		implements FileDownloadTask.DownloadListener {
	final CloudStickerManager owner;

	EmptyDownloadListener(CloudStickerManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onComplete(Object paramObject) {
	}

	@Override
	public final void onProgress(int paramInt) {
	}

	@Override
	public final void onError(int paramInt, Exception paramException) {
	}
}
