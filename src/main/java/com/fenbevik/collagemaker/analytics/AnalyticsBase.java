/*
 * Captures the application context once, at class initialization, for every analytics helper to
 * share.
 */
package com.fenbevik.collagemaker.analytics;

import android.content.Context;

import com.fenbevik.collagemaker.activity.CollageMakerApplication;

public abstract class AnalyticsBase {
	static final Context appContext;

	static {
		appContext = CollageMakerApplication.getAppContext();
	}
}
