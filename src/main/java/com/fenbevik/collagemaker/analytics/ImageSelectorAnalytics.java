/*
 * Logs image-selector choices under the "ImageSelector" category: the multiple-choice flag as the
 * label "true" or "false", and a clicked album by its name.
 */
package com.fenbevik.collagemaker.analytics;

import com.fenbevik.collagemaker.utils.AnalyticsTracker;

public final class ImageSelectorAnalytics extends AnalyticsBase {
	public static void logMultipleChoice(final boolean multiple) {
		AnalyticsTracker.trackEventWithSetup(ImageSelectorAnalytics.appContext,
				"ImageSelector", "MultipleChoice", String.valueOf(multiple));
	}

	public static void logClickAlbum(final String album) {
		AnalyticsTracker.trackEventWithSetup(ImageSelectorAnalytics.appContext,
				"ImageSelector", "ClickAlbum", album);
	}
}
