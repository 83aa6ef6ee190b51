/*
 * Tracks a first-run funnel as a number kept in collage preferences under "NewUserFlowState",
 * which reads as 1 when unset. Each track method reads it, and only when it matches that step does
 * it send one screen event and move the number on, so revisiting a screen does not resend its
 * event. sendFlowEvent sends nothing once "isNewUserFlow" is false. Example path: main 1, selector
 * 2 or 3, single edit 4, result 8.
 */
package com.fenbevik.collagemaker.analytics;

import android.content.Context;

import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.appdata.AppState;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;

public final class NewUserFlowAnalytics extends AnalyticsBase {
	public static void trackMainPage() {
		// Any state but 1 means the funnel has passed the main page, so coming back here ends the
		// new-user flow.
		if (getFlowState(NewUserFlowAnalytics.appContext) != 1) {
			markNotNewUser(NewUserFlowAnalytics.appContext);
		}
		// The one-time flag limits the main-page event and the reset to state 1 to the very first
		// call.
		if (!AppPreferences.getCollagePrefs(NewUserFlowAnalytics.appContext)
				.getBoolean("SendNewUserMainPageFlow", false)) {
			sendFlowEvent(NewUserFlowAnalytics.appContext,
					"NewUseFlowMainPage");
			setFlowState(NewUserFlowAnalytics.appContext, 1);
			AppPreferences
					.getCollagePrefs(NewUserFlowAnalytics.appContext).edit()
					.putBoolean("SendNewUserMainPageFlow", true).apply();
		}
	}

	public static void trackSelectorPage() {
		// Mode two moves to state 2, any other mode to 3; from 2, a later visit in another mode
		// still moves on to 3.
		if (AppState.isModeTwo()
				&& getFlowState(NewUserFlowAnalytics.appContext) < 2) {
			sendFlowEvent(NewUserFlowAnalytics.appContext,
					"NewUseCollageSelectorPage");
			setFlowState(NewUserFlowAnalytics.appContext, 2);
		}
		if (!AppState.isModeTwo()
				&& getFlowState(NewUserFlowAnalytics.appContext) < 3) {
			sendFlowEvent(NewUserFlowAnalytics.appContext,
					"NewUseEditSelectorPage");
			setFlowState(NewUserFlowAnalytics.appContext, 3);
		}
	}

	public static void trackBodyFragmentPage() {
		final int flowState = getFlowState(NewUserFlowAnalytics.appContext);
		// Fires only after the single-edit step, state 4, and only while the main item is
		// editable.
		if (!ItemUtils.isMainItemEditable() || flowState != 4) {
			return;
		}
		sendFlowEvent(NewUserFlowAnalytics.appContext,
				"NewUseFlowBodyFragmentPage");
		setFlowState(NewUserFlowAnalytics.appContext, 5);
	}

	public static void trackSingleEditPage() {
		final int flowState = getFlowState(NewUserFlowAnalytics.appContext);
		if (ItemUtils.isMainItemEditable()
				&& (flowState == 2 || flowState == 3)) {
			sendFlowEvent(NewUserFlowAnalytics.appContext,
					"NewUseSingleEditPage");
			setFlowState(NewUserFlowAnalytics.appContext, 4);
		}
	}

	public static void trackGridEditPage() {
		final int flowState = getFlowState(NewUserFlowAnalytics.appContext);
		// States below 7 other than 4 jump to 7, so 3 becomes 7; state 4 is left for the result
		// step.
		if (flowState < 7
				&& flowState != 4) {
			sendFlowEvent(NewUserFlowAnalytics.appContext,
					"NewUseGridEditPage");
			setFlowState(NewUserFlowAnalytics.appContext, 7);
		}
	}

	public static void trackLayoutPage() {
		if (getFlowState(NewUserFlowAnalytics.appContext) == 2) {
			sendFlowEvent(NewUserFlowAnalytics.appContext,
					"NewUseFlowLayoutPage");
			setFlowState(NewUserFlowAnalytics.appContext, 6);
		}
	}

	public static void trackResultPage() {
		final int flowState = getFlowState(NewUserFlowAnalytics.appContext);
		// The grid-edit path (7) and the single-edit path (4) both finish here, and reaching state
		// 8 also ends the flow.
		if (flowState == 7 || flowState == 4) {
			sendFlowEvent(NewUserFlowAnalytics.appContext,
					"NewUseFlowResultPage");
			setFlowState(NewUserFlowAnalytics.appContext, 8);
			markNotNewUser(NewUserFlowAnalytics.appContext);
		}
	}

	private static void sendFlowEvent(final Context context, final String eventName) {
		if (AppPreferences.getCollagePrefs(context).getBoolean(
				"isNewUserFlow", true)) {
			AnalyticsTracker.trackScreenSecondary(context, eventName);
		}
	}

	private static void markNotNewUser(final Context context) {
		AppPreferences.getCollagePrefs(context).edit()
				.putBoolean("isNewUserFlow", false).apply();
	}

	private static int getFlowState(final Context context) {
		return AppPreferences.getCollagePrefs(context).getInt(
				"NewUserFlowState", 1);
	}

	private static void setFlowState(final Context context, final int state) {
		AppPreferences.getCollagePrefs(context).edit()
				.putInt("NewUserFlowState", state).apply();
	}
}
