/*
 * Sends screen views: logScreen passes the name to trackScreenWithSetup, while logScreenIn and
 * logScreenOut append "_In" or "_Out", as in "Home_In", and use trackScreenDefault.
 */
package com.fenbevik.collagemaker.analytics;

import com.fenbevik.collagemaker.utils.AnalyticsTracker;

public final class ScreenAnalytics extends AnalyticsBase {
	public static void logScreen(final String name) {
		AnalyticsTracker.trackScreenWithSetup(ScreenAnalytics.appContext, name);
	}

	public static void logScreenIn(final String name) {
		AnalyticsTracker.trackScreenDefault(ScreenAnalytics.appContext, name
				+ "_In");
	}

	public static void logScreenOut(final String name) {
		AnalyticsTracker.trackScreenDefault(ScreenAnalytics.appContext, name
				+ "_Out");
	}
}
