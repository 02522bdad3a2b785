/*
 * Sends tasks to one static thread pool shared by every instance, while timed tasks use each
 * instance's own timer before joining that pool. The submit methods return the pool's own Futures.
 */
package com.dorvinia.cylavik.sdk.platformtools.executor;

import com.dorvinia.cylavik.lzlogan.Logz;

import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 这个Executor用来执行一些比较耗时的任务，比如写文件，获取数据库数据等，最多只允许CPU核心个数个IO线程执行这个任务
 * 其他的任务都会排队
 */
public class LimitIoExecutor extends BaseExecutor implements IExecutor {

    /**
     * With one core thread, new work queues first, and extra threads up to the CPU count start
     * only once the 20 slots are full. For example, with 4 cores, task 1 runs, tasks 2–21 queue,
     * and tasks 22–24 get new threads. Task 25 then evicts the oldest queued task, retries, and
     * logs a warning.
     */
    private static ThreadPoolExecutor sExecutor = new ThreadPoolExecutor(1, Runtime.getRuntime().availableProcessors(), 60L, TimeUnit.SECONDS,
                                                                         new ArrayBlockingQueue<Runnable>(20),
                                                                         new ThreadPoolExecutor.DiscardOldestPolicy() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            super.rejectedExecution(r, e);
            Logz.tag("LimitIoExecutor").w("drop queue task");
        }
    });



    @Override
    public void execute(Runnable r) {
        sExecutor.execute(r);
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
    public Future<?> submit(Runnable task) {
        return sExecutor.submit(task);
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        return sExecutor.submit(task);
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result) {
        return sExecutor.submit(task, result);
    }

    @Override
    LZTimerTask getTimeTask(final Runnable r) {
        return  new LZTimerTask() {
            @Override
            public void run() {
                // A timer firing only enqueues the task into the pool, so the timer thread is
                // freed immediately.
                execute(r);
            }
        };
    }

    public int getActiveCount() {
        return sExecutor.getActiveCount();
    }
}
