/*
 * Logs sticker use and hot-sticker download events: emoji picks go under "ImageEdit" with a
 * name-and-package label, while downloads and load times go under "HotStickerDownload" with labels
 * the caller builds.
 */
package com.fenbevik.collagemaker.analytics;

import android.net.Uri;

import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;

public final class HotStickerAnalytics extends AnalyticsBase {
	public static void logEmojiSelected(final String name, final Uri uri) {
		// The label is the emoji name, a slash, then the package name AppUtils2 derives from the
		// Uri.
		final String stickerPackageName = AppUtils2.getStickerPackageName(uri);
		AnalyticsTracker.trackEventWithSetup(HotStickerAnalytics.appContext,
				"ImageEdit", "Emoji", name + "/" + stickerPackageName);
	}

	public static void logStickerDownload(final String action,
			final String data) {
		AnalyticsTracker.trackEventWithSetup(HotStickerAnalytics.appContext,
				"HotStickerDownload", action, data);
	}

	public static void logLoadTime(final String str) {
		AnalyticsTracker.trackEventWithSetup(HotStickerAnalytics.appContext,
				"HotStickerDownload", "LoadTime", str);
	}

	public static void logLoadFailedTime(final String str) {
		AnalyticsTracker.trackEventWithSetup(HotStickerAnalytics.appContext,
				"HotStickerDownload", "LoadFailedTime", str);
	}
}
