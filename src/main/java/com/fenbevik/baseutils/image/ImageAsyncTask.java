package com.fenbevik.baseutils.image;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/** AsyncTask on Object params and results, as the image workers use it. */
public abstract class ImageAsyncTask extends AsyncTask<Object, Void, Object> {
    /** Executor the image worker tasks run on by default. */
    public static final Executor EXECUTOR = AsyncTask.THREAD_POOL_EXECUTOR;

    /** Cancels the task, interrupting it if it is running. */
    public final boolean cancel() {
        return cancel(true);
    }
}
