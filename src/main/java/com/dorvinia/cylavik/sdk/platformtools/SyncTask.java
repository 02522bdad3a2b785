/*
 * Runs doTask() on a Handler's looper thread and blocks the calling thread until setResult arrives
 * or the timeout passes, then returns the result. A null handler, or a call made from that looper
 * thread itself, runs doTask inline instead, because waiting on the thread that must do the work
 * would never end. The posted runnable hands doTask's value to setResult, which sets done and
 * notifies under this object's monitor.
 */
package com.dorvinia.cylavik.sdk.platformtools;

import android.os.Handler;

/**
 * an task with sync return!
 *
 */
public abstract class SyncTask<T> {

    /**
     * Holds the default from the constructor until setResult replaces it, so a timed-out wait
     * returns that default.
     */
    private T result;
    /**
     * Wait limit in milliseconds; 0 means wait with no limit.
     */
    private final long timeout;
    private boolean done;

    public SyncTask() {
        this(0, null);
    }

    public SyncTask(long timeout, T defRet) {
        this.timeout = timeout;
        this.result = defRet;
    }

    public T doTask(Handler handler) {
        if (handler == null) {
            Ln.i("null handler, task in exec thread, return now");
            return doTask();
        }

        if (Thread.currentThread().getId() == handler.getLooper().getThread().getId()) {
            Ln.i("same tid, task in exec thread, return now");
            return doTask();
        }

        // Cleared before posting, so a done flag left by an earlier call cannot end this wait at
        // once.
        done = false;
        final SyncTask task = this;
        handler.post(new Runnable() {
            public void run() {
                task.setResult(doTask());
            }
        });

        synchronized (this) {
            try {
                // The deadline is fixed once, so an early wakeup waits only the time left. For
                // example, with a 500 ms timeout and a wakeup after 200 ms, the next wait is 300
                // ms.
                long deadline = System.currentTimeMillis() + timeout;
                while (!done) {
                    if (timeout == 0) {
                        this.wait();
                    } else {
                        long left = deadline - System.currentTimeMillis();
                        if (left <= 0) {
                            break;
                        }
                        this.wait(left);
                    }
                }
            } catch (InterruptedException e) {
                Ln.e(e);
                Thread.currentThread().interrupt();
            }
        }

        Ln.i("sync task done, return=%s", result);
        return result;
    }

    protected abstract T doTask();

    public final void setResult(T ret) {
        this.result = ret;
        synchronized (this) {
            done = true;
            this.notify();
        }
    }

}
