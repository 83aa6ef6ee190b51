/*
 * Logs online-album events under the "OnlineAlbum" category: login and photo-request outcomes add
 * "Succeed" or "Failed" to the action and carry the caller's name as the label, while connect,
 * show and logout events send an empty label.
 */
package com.fenbevik.collagemaker.analytics;

import com.fenbevik.collagemaker.utils.AnalyticsTracker;

public final class OnlineAlbumAnalytics extends AnalyticsBase {
	public static void logInstagramLogin(final boolean success,
			final String name) {
		String status;
		if (success) {
			status = "Succeed";
		} else {
			status = "Failed";
		}
		// For example, a failed Instagram login for name "x" logs action "LoginInstagramFailed"
		// with label "x".
		logEvent("OnlineAlbum", "LoginInstagram" + status, name);
	}

	public static void logFacebookLogin(final boolean success,
			final String name) {
		String status;
		if (success) {
			status = "Succeed";
		} else {
			status = "Failed";
		}
		// The same suffixing gives "LoginFacebookSucceed" when success is true.
		logEvent("OnlineAlbum", "LoginFacebook" + status, name);
	}

	public static void logShowInstagramPhotos() {
		logEvent("OnlineAlbum", "ShowIntagramPhotos", "");
	}

	public static void logShowFacebookPhotos() {
		logEvent("OnlineAlbum", "ShowFacebookPhotos", "");
	}

	public static void logShowFacebookAlbums() {
		logEvent("OnlineAlbum", "ShowFacebookAalbums", "");
	}

	public static void logLogoutInstagram() {
		logEvent("OnlineAlbum", "LogoutInstagram", "");
	}

	public static void logLogoutFacebook() {
		logEvent("OnlineAlbum", "LogoutFacebook", "");
	}

	public static void logConnectInstagram() {
		logEvent("OnlineAlbum", "ConnectToInstagram", "");
	}

	public static void logConnectFacebook() {
		logEvent("OnlineAlbum", "ConnectToFacebook", "");
	}

	public static void logInstagramRequest(final boolean success,
			final String name) {
		String status;
		if (success) {
			status = "Succeed";
		} else {
			status = "Failed";
		}
		// A successful call logs "RequestInstagramPhotosSucceed".
		logEvent("OnlineAlbum", "RequestInstagramPhotos" + status, name);
	}

	public static void logFacebookRequest(final boolean success,
			final String name) {
		String status;
		if (success) {
			status = "Succeed";
		} else {
			status = "Failed";
		}
		// A failed call logs "RequestFacebookPhotosFailed" with the given name.
		logEvent("OnlineAlbum", "RequestFacebookPhotos" + status, name);
	}

	/**
	 * Passes all three strings through unchanged; only the shared context is added here.
	 */
	private static void logEvent(final String category, final String action,
			final String label) {
		AnalyticsTracker.trackEventWithSetup(OnlineAlbumAnalytics.appContext,
				category, action, label);
	}
}
