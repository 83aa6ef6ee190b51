/*
 * Keeps a static list of tag strings shared by all callers, without duplicates, and returns it as
 * one string from getRecords.
 */
package com.fenbevik.collagemaker.analytics;

import java.util.ArrayList;

public final class PendingTagSet extends AnalyticsBase {
	private static ArrayList<String> tags;

	static {
		PendingTagSet.tags = new ArrayList<String>();
	}

	public static void addTag(final String s) {
		// Repeats are ignored, keeping first-insertion order.
		if (!PendingTagSet.tags.contains(s)) {
			PendingTagSet.tags.add(s);
		}
	}

	public static void removeTag(final String s) {
		if (PendingTagSet.tags.contains(s)) {
			PendingTagSet.tags.remove(s);
		}
	}

	public static void clearTags() {
		PendingTagSet.tags.clear();
	}

	/**
	 * The tags recorded so far, for the "Tracker:" line of error reports.
	 */
	public static String getRecords() {
		// Tags "a" and "b" come out as "[a, b]".
		return PendingTagSet.tags.toString();
	}
}
