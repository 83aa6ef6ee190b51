// Stand-in for Facebook Audience Network (com.facebook.ads.AdError); the ad service is not part of this build.
package com.facebook.ads;

public final class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;
    public static final int CACHE_ERROR_CODE = 2002;
    public static final AdError NO_FILL = new AdError(NO_FILL_ERROR_CODE, "No Fill");
    public static final AdError CACHE_ERROR = new AdError(CACHE_ERROR_CODE, "Cache Error");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** An error raised inside the SDK with the given code. */
    public static AdError internalError(int errorCode) {
        return new AdError(errorCode, "Internal error");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
