package com.normevik.baseadlib.utils;

import java.io.File;

/**
 * Makes sure a download directory exists before files are saved into it.
 */
public final class DirectoryProcessor {
    private static DirectoryProcessor instance;

    public static synchronized DirectoryProcessor init() {
        if (instance == null) {
            instance = new DirectoryProcessor();
        }
        return instance;
    }

    public static boolean process(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
