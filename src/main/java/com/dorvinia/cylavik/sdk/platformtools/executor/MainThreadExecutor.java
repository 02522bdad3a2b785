/*
 * Runs work on the Android main thread through a Handler bound to the main Looper. Plain execute
 * posts the Runnable directly. Each submit variant wraps its task in a FutureTask, sends it as a
 * Message, and runs it in handleMessage. Timed tasks fire on the timer thread and then post to the
 * Handler.
 */
package com.dorvinia.cylavik.sdk.platformtools.executor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Handler线程实现
 */
class MainThreadExecutor extends BaseExecutor implements IExecutor , Handler.Callback {

    private Handler mHandler;

    {
        // Passing this as the callback routes messages without a Runnable to handleMessage below.
        mHandler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public void execute(Runnable r) {
        // A posted Runnable runs as the message's own callback and never reaches handleMessage.
        mHandler.post(r);
    }

    @Override
    public LZTimerTask schedule(Runnable r, long delay) {
        return scheduleTask(r, delay);
    }

    @Override
    public LZTimerTask schedule(Runnable r, Date date) {
        return scheduleTask(r, date);
    }

    @Override
    LZTimerTask getTimeTask(final Runnable r) {
        return  new LZTimerTask() {
            @Override
            public void run() {
                execute(r);
            }
        };
    }



    @Override
    public <T> Future<T> submit(Callable<T> task) {
        // Message.obtain reuses pooled messages; the FutureTask rides in obj so handleMessage can
        // recognise it. Calling get() on the returned Future from the main thread would block the
        // very thread that must run it.
        Message msg = Message.obtain();
        FutureTask<T> futureTask = new FutureTask<T>(task);
        msg.obj = futureTask;
        mHandler.sendMessage(msg);
        return futureTask;
    }

    @Override
    public Future<?> submit(Runnable task) {
        Message msg = Message.obtain();
        FutureTask futureTask = new FutureTask(task, null);
        msg.obj = futureTask;
        mHandler.sendMessage(msg);
        return futureTask;
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result) {
        Message msg = Message.obtain();
        FutureTask<T> futureTask = new FutureTask<T>(task, result);
        msg.obj = futureTask;
        mHandler.sendMessage(msg);
        return futureTask;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.obj instanceof FutureTask) {
            FutureTask task = (FutureTask) msg.obj;
            task.run();
            return true;
        }
        // Returning false lets other messages fall through to the Handler's default handling.
        return false;
    }
}
