package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Numbered worker threads for BaseAsyncTask, run at background priority so loading and saving
 * never compete with the UI thread.
 */
final class BackgroundThreadFactory implements ThreadFactory {

    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(final Runnable runnable) {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
            }
        }, "BaseAsyncTask #" + count.getAndIncrement());
    }
}
