/*
 * Adapts an RxJava Scheduler, chosen by each subclass, to IExecutor. execute sends each Runnable
 * through Observable.just(r).observeOn(scheduler()), so the Runnable runs on a scheduler worker.
 * The submit variants wrap tasks in FutureTask and send them down the same path. Timed tasks wait
 * on the base class Timer and then dispatch the same way.
 */
package com.dorvinia.cylavik.sdk.platformtools.executor;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Rx线程实现
 */
 abstract class RxExecutor extends BaseExecutor implements IExecutor{

    @Override
    public void execute(Runnable r) {
        rxRun(r);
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
                // Each firing stores the new subscription's Disposable in the task's disposable
                // field.
                disposable = rxRun(r);
            }
        };
    }

    @Override
    public Future<?> submit(Runnable task) {
        // A null task is rejected at once on the caller's thread, before anything is scheduled.
        if (task == null) throw new NullPointerException();
        FutureTask futureTask = new FutureTask(task, null);
        // FutureTask is itself a Runnable, so it travels the same rxRun path. Its result or
        // exception is captured in the returned Future.
        execute(futureTask);
        return futureTask;
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        if (task == null) throw new NullPointerException();
        FutureTask futureTask = new FutureTask(task);
        execute(futureTask);
        return futureTask;
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result) {
        if (task == null) throw new NullPointerException();
        FutureTask futureTask = new FutureTask(task, result);
        execute(futureTask);
        return futureTask;
    }

    /**
     * No error consumer is given, so an exception thrown by a bare Runnable from execute goes to
     * RxJavaPlugins' global error handler, while submitted tasks never throw here.
     */
    private Disposable rxRun(Runnable r) {
        return Observable.just(r).
                observeOn(scheduler()).
                subscribe(new Consumer<Runnable>() {
                    @Override
                    public void accept(Runnable runnable) throws Exception {
                        runnable.run();
                    }
                });
    }

    /**
     * 调度器
     */
    abstract Scheduler scheduler();
}
