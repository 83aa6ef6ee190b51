/*
 * Callable run by a task's future: it lowers the current thread to background priority, then calls
 * the owner's doInBackground with the params stored by executeOnExecutor.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.os.Process;

final class TaskWorker<Params, Result> extends BaseAsyncTask.WorkerCallable<Params, Result> {
    final BaseAsyncTask owner;

    TaskWorker(BaseAsyncTask owner) {
        this.owner = owner;
    }

    @Override
    public final Result call() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        return (Result) this.owner.doInBackground(this.params);
    }
}
