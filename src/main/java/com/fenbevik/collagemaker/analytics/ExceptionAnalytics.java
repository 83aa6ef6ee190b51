/*
 * Reports caught throwables to the tracker with one fixed description per failure site (saving,
 * opening crop and long-press swap); logException passes false as the last argument in every case.
 */
package com.fenbevik.collagemaker.analytics;

import com.fenbevik.collagemaker.utils.AnalyticsTracker;

public final class ExceptionAnalytics extends AnalyticsBase {
	public static void logSaveException(final Throwable throwable) {
		logException("SaveImageException", throwable);
	}

	public static void logOpenCropException(final Throwable throwable) {
		logException("OpenCropException", throwable);
	}

	public static void logLongPressSwapException(final Throwable throwable) {
		logException("LongPressSwapException", throwable);
	}

	private static void logException(final String description,
			final Throwable throwable) {
		AnalyticsTracker.trackException(ExceptionAnalytics.appContext,
				description, throwable, false);
	}
}
