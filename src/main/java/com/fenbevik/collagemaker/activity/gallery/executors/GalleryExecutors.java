package com.fenbevik.collagemaker.activity.gallery.executors;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared worker threads: one background thread for store and media work, and a small pool for
 * downloads, so that several files can come in at once.
 */
public final class GalleryExecutors {
    public static final Executor backgroundExecutor = Executors.newSingleThreadExecutor();
    public static final ExecutorService downloadExecutor = Executors.newFixedThreadPool(3);

    private GalleryExecutors() {
    }
}
