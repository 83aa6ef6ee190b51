/*
 * Runs a subclass's doInBackground on a worker thread and reports the outcome through one shared
 * handler. executeOnExecutor moves the status from PENDING to RUNNING, calls onPreExecute on the
 * calling thread, stores the arguments in this task's worker and submits this task's future.
 * execute uses a shared one-thread pool, so tasks started that way run one after another in the
 * order they were submitted. When the future completes, it posts a message to the static handler,
 * whose handleMessage calls onPostExecute and then marks the task FINISHED. Each instance can be
 * executed only once.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;

public abstract class BaseAsyncTask<Params, Progress, Result> {

    /**
     * Values read by InternalHandler.handleMessage; TaskFuture posts the same codes as the
     * literals 1 and 3, so both places must change together.
     */
    private static final int MESSAGE_POST_RESULT = 0x1;
    private static final int MESSAGE_POST_PROGRESS = 0x2;
    private static final int MESSAGE_POST_CANCELLED = 0x3;

    /**
     * Every thread made by this class comes from this one factory, including the threads of pools
     * from createThreadPool.
     */
    private static final ThreadFactory threadFactory = new BackgroundThreadFactory();
    /**
     * Has one thread and a FIFO queue, so tasks queued through execute never overlap.
     */
    private static final ExecutorService serialExecutor = Executors.newFixedThreadPool(1, threadFactory);
    /**
     * Shared by every task instance; TaskFuture.done posts both results and cancellations here.
     */
    final static InternalHandler handler = new InternalHandler();

    public static ExecutorService createThreadPool(int nThreads) {
        return Executors.newFixedThreadPool(nThreads, threadFactory);
    }

    public enum TaskStatus {
        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,
        /**
         * Indicates that the task is running.
         */
        RUNNING,
        /**
         * Indicates that {@link BaseAsyncTask#onPostExecute} has finished.
         */
        FINISHED
    }

    /**
     * Written by executeOnExecutor and by handleMessage, which can run on different threads;
     * volatile makes each write visible to getStatus.
     */
    private volatile TaskStatus status = TaskStatus.PENDING;

    /**
     * Returns the current status of this task.
     *
     * @return The current status.
     */
    public final TaskStatus getStatus() {
        return status;
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected static void onProgressUpdate() {
    }

    protected static void onCancelled() {
    }

    public final boolean isCancelled() {
        return future.isCancelled();
    }

    /**
     * Passing true interrupts a running worker thread. After a cancel, TaskFuture posts the cancel
     * message instead of a result, so onPostExecute is not called.
     */
    public final boolean cancel() {
        return future.cancel(true);
    }

    public final BaseAsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(serialExecutor, params);
    }

    public final BaseAsyncTask<Params, Progress, Result> executeOnExecutor(ExecutorService executor, Params... params) {
        // Any status other than PENDING throws, so a second call on the same instance always
        // fails, even once the first run has finished.
        if (status != TaskStatus.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
                default:
                    break;
            }
        }

        // Set before onPreExecute, so a call to execute from inside onPreExecute hits the RUNNING
        // check and throws.
        status = TaskStatus.RUNNING;

        onPreExecute();

        // Must be stored before the submit below; otherwise the worker's call could read null
        // params.
        worker.params = params;
        executor.execute(future);

        return this;
    }

    /**
     * Created once per instance by the field initialisers. The future wraps the worker, so running
     * the future runs doInBackground.
     */
    private final WorkerCallable<Params, Result> worker = new TaskWorker<Params, Result>(this);
    private final FutureTask<Result> future = new TaskFuture(this, worker);

    /**
     * Travels in Message.obj. For the result message, data[0] holds the result, and for a cancel
     * message the array is not read.
     */
    static final class AsyncTaskResult<Data> {
        final BaseAsyncTask task;
        final Data[] data;

        AsyncTaskResult(BaseAsyncTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    static final class InternalHandler extends Handler {
        @Override
        @SuppressWarnings({"unchecked"})
        public final void handleMessage(Message msg) {
            final AsyncTaskResult result = (AsyncTaskResult) msg.obj;
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    // A cancelled future gives onPostExecute null instead of the stored data.
                    result.task.onPostExecute(result.task.future.isCancelled() ? null : result.data[0]);
                    // Set only after onPostExecute returns, so getStatus still reads RUNNING
                    // during that callback.
                    result.task.status = TaskStatus.FINISHED;
                    break;
                case MESSAGE_POST_PROGRESS:
                    onProgressUpdate();
                    break;
                case MESSAGE_POST_CANCELLED:
                    onCancelled();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * executeOnExecutor writes params before submitting, and TaskWorker.call reads them.
     */
    abstract static class WorkerCallable<Params, Result> implements Callable<Result> {
        Params[] params;
    }
}
