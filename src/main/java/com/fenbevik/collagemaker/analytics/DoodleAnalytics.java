/*
 * Logs doodle-tool actions to the tracker: each public method builds a fixed description, and
 * logEvent sends it under the "ImageEdit" category with "Doodle" as the action.
 */
package com.fenbevik.collagemaker.analytics;

import com.fenbevik.collagemaker.utils.AnalyticsTracker;

public final class DoodleAnalytics extends AnalyticsBase {
	public static void logBrushClick() {
		logEvent("Doodle", "Click Brush");
	}

	public static void logEraserClick() {
		logEvent("Doodle", "Click Eraser");
	}

	public static void logColorClick() {
		logEvent("Doodle", "Click Color");
	}

	public static void logCancelClick() {
		logEvent("Doodle", "Click Cancel");
	}

	public static void logApplyClick() {
		logEvent("Doodle", "Click Apply");
	}

	public static void logUndoClick() {
		logEvent("Doodle", "Click Undo");
	}

	public static void logRedoClick() {
		logEvent("Doodle", "Click Redo");
	}

	/**
	 * The color int is appended in signed decimal, so opaque black, 0xFF000000, logs as "Change
	 * Brush Color -16777216".
	 */
	public static void logBrushColor(final int color) {
		final StringBuilder sb = new StringBuilder();
		sb.append(color);
		logEvent("Doodle", "Change Brush Color " + sb.toString());
	}

	/**
	 * Float formatting applies, so a width of 12 logs as "Change Brush Width 12.0".
	 */
	public static void logBrushWidth(final float brushWidth) {
		final StringBuilder sb = new StringBuilder();
		sb.append(brushWidth);
		logEvent("Doodle", "Change Brush Width " + sb.toString());
	}

	private static void logEvent(final String event, final String description) {
		AnalyticsTracker.trackEventWithSetup(DoodleAnalytics.appContext,
				"ImageEdit", event, description);
	}
}
