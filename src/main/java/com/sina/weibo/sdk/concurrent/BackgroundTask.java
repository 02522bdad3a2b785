/*
 * Runs a subclass's doInBackground work off the main thread and hands the result back on the main
 * thread. The constructor wraps a callable in the public future, and whoever runs that future
 * executes call. call sets the worker thread's priority from the priority field, computes the
 * result and posts it to a handler bound to the main looper. That handler calls onPostExecute and
 * then marks status FINISHED. status starts at PENDING and is volatile, so the main-thread write
 * is visible to other threads.
 */
package com.sina.weibo.sdk.concurrent;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public abstract class BackgroundTask<Params, Progress, Result> {

    public final FutureTask<Result> future;

    final WorkerCallable<Params, Result> worker;

    // 任务数据
    Params[] params;

    // 任务执行优先级
    int priority = 5;

    /**
     * Bound to the main looper, so onPostExecute always runs on the main thread whichever thread
     * ran the future.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            TaskMessage realResult = (TaskMessage) msg.obj;
            switch (msg.what) {
                case 0x0001:
                    realResult.owner.onPostExecute(realResult.results[0]);
                    realResult.owner.status = BackgroundTask.TaskStatus.FINISHED;
                    // Drops the reference so the message no longer holds the task and its result
                    // once dispatch ends.
                    msg.obj = null;
                    break;
            }
        }
    };

    volatile int status = BackgroundTask.TaskStatus.PENDING;

    private abstract static class WorkerCallable<Params, Result> implements Callable<Result> {
        int priority = 10;
        Params[] params;

        private WorkerCallable() {
        }
    }

    private abstract class PriorityFuture extends FutureTask<Result> implements Comparable<Object> {
        int priority;

        public PriorityFuture(WorkerCallable workerCallable) {
            super(workerCallable);
            this.priority = workerCallable.priority;
        }
    }

    private final static class TaskMessage<Data> {
        final BackgroundTask owner;
        final Data results[];

        TaskMessage(BackgroundTask task, Data... data) {
            owner = task;
            results = data;
        }
    }

    public static final class TaskStatus {
        public static final int PENDING = 1;
        public static final int RUNNING = 2;
        public static final int FINISHED = 3;

        private static final int[] allValues = new int[]{PENDING, RUNNING, FINISHED};

        /**
         * Returns a copy, so callers cannot change the shared array of the three status codes.
         */
        public static int[] values() {
            return allValues.clone();
        }

        protected TaskStatus() {
        }
    }

    public BackgroundTask() {
        worker = new WorkerCallable<Params, Result>() {
            @Override
            public final Result call() {
                // Uses the outer priority field (default 5) read when the future runs, not the
                // worker's own priority of 10.
                Process.setThreadPriority(BackgroundTask.this.priority);
                Result result = doInBackground();
                // 0x0001 is the only code the handler acts on, and the result travels as element 0
                // of the TaskMessage.
                handler.obtainMessage(0x0001, new TaskMessage<Result>(BackgroundTask.this, result)).sendToTarget();
                return result;
            }
        };
        future = new FutureTask<Result>(worker);
    }

    protected abstract Result doInBackground();

    protected void onPostExecute(Result result) {
    }

}
