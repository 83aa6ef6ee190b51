/*
 * Logs frame choices under the "ImageEdit" category with "Frame" as the action; logEvent joins a
 * name and a value with a colon, so index 3 gives "ApplyFrameIndex:3".
 */
package com.fenbevik.collagemaker.analytics;

import com.fenbevik.collagemaker.utils.AnalyticsTracker;

public final class FrameAnalytics extends AnalyticsBase {
	public static void logApplyFrameIndex(final int frameIndex) {
		logEvent("Frame", "ApplyFrameIndex", String.valueOf(frameIndex));
	}

	public static void logApplyFrameScale(final float frameScale) {
		logEvent("Frame", "ApplyFrameScale", String.valueOf(frameScale));
	}

	public static void logChooseFrameIndex(final int frameIndex) {
		logEvent("Frame", "ChooseFrameIndex", String.valueOf(frameIndex));
	}

	/**
	 * Calls the tracker directly because the cancel label is plain "Cancel" with no colon or
	 * value.
	 */
	public static void logFrameCancel() {
		AnalyticsTracker.trackEventWithSetup(FrameAnalytics.appContext,
				"ImageEdit", "Frame", "Cancel");
	}

	private static void logEvent(final String event,
			final String description, final String data) {
		AnalyticsTracker.trackEventWithSetup(FrameAnalytics.appContext,
				"ImageEdit", event, description + ":" + data);
	}
}
