/*
 * Completion hook for BaseAsyncTask's future that sends the outcome to the shared handler. If the
 * task was cancelled, done posts what = 3 with no data. In every other case it posts what = 1 with
 * the result, which is null if the work threw, so onPostExecute still runs.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.utils.AppUtils2;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

final class TaskFuture<Params, Result> extends FutureTask<Result> {
    final BaseAsyncTask owner;

    TaskFuture(BaseAsyncTask owner, Callable worker) {
        super(worker);
        this.owner = owner;
    }

    @Override
    protected final void done() {
        Result result = null;
        try {
            // Does not block, because done runs only after the future has completed.
            result = get();
        } catch (InterruptedException e) {
            Logger.log("BaseAsyncTask", AppUtils2.stackTraceToString(e));
        } catch (ExecutionException e2) {
            Logger.log("BaseAsyncTask", AppUtils2.stackTraceToString(e2));
        } catch (CancellationException e3) {
            // Returns so that no result message follows a cancel.
            BaseAsyncTask.handler.obtainMessage(3, new BaseAsyncTask.AsyncTaskResult(this.owner, null)).sendToTarget();
            return;
        } catch (Throwable t) {
            Logger.log("BaseAsyncTask", AppUtils2.stackTraceToString(t));
        }
        BaseAsyncTask.handler.obtainMessage(1, new BaseAsyncTask.AsyncTaskResult(this.owner, result)).sendToTarget();
    }
}
