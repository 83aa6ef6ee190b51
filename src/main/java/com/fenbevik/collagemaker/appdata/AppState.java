package com.fenbevik.collagemaker.appdata;

import android.app.Activity;

public final class AppState {

    public static boolean isSaving = false;
    public static boolean isLoading = false;

    public static Activity currentActivity = null;
    public static Activity previousActivity = null;
    public static boolean isEditing = false;
    public static boolean isPaused = false;
    public static boolean isRestored = false;
    public static ThreadLocal<Integer> threadLocalId = new ThreadLocal<>();
    // Flags set by the share helpers, the collage menu, the background panel and the save path.
    public static boolean shareStarted = false;
    public static Activity shareActivity = null;
    public static boolean changeEnable = false;
    public static boolean skipItemReset = false;
    public static boolean sModeFlag = false;
    private static int fileSource = 0;
    /**
     * App mode
     */
    private static int mode = 0;

    public static void setMode(int mode) {
        AppState.mode = mode;
    }

    public static int getMode() {
        return mode;
    }

    public static boolean isModeTwo() {
        return (mode == 2);
    }

    public static boolean isModeThirtyTwo() {
        return (mode == 32);
    }

    public static int getFileSource() {
        return fileSource;
    }

    /**
     * Suffix for preference keys that are kept apart per mode.
     */
    public static String getSuffix() {
        return "_" + mode;
    }

}
