/*
 * Logs one main-screen event, selecting a video for a photo, through trackEventDefault with an
 * empty label.
 */
package com.fenbevik.collagemaker.analytics;

import com.fenbevik.collagemaker.utils.AnalyticsTracker;

public final class MainAnalytics extends AnalyticsBase {
	public static void logSelectVideoForPhoto() {
		AnalyticsTracker.trackEventDefault(MainAnalytics.appContext, "Main",
				"SelectVideoForPhoto", "");
	}
}
