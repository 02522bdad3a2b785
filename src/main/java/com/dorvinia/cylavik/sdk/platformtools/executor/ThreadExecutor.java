/*
 * One shared executor for each kind of work. Each constant wraps an IExecutor built when the enum
 * initializes and forwards every call to it unchanged, so execute, schedule and submit on a
 * constant all run on that same delegate.
 */
package com.dorvinia.cylavik.sdk.platformtools.executor;

import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * The platform's shared executors: IO (cached pool), BACKGROUND (a new thread a task),
 * COMPUTATION (CPU pool), MAIN (main looper), LIMIT_IO (bounded pool).
 */
public enum ThreadExecutor implements IExecutor {
    /**
     * All five delegates are created when the enum class loads, including ones never used.
     */
    IO(new IOThreadExecutor()),
    BACKGROUND(new AsyncThreadExecutor()),
    COMPUTATION(new ComputationThreadExecutor()),
    MAIN(new MainThreadExecutor()),
    LIMIT_IO(new LimitIoExecutor());

    /**
     * Shared by every caller of the constant, so their tasks compete for the same threads or
     * looper.
     */
    private final IExecutor executor;

    ThreadExecutor(IExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable r) {
        executor.execute(r);
    }

    @Override
    public LZTimerTask schedule(Runnable r, long delay) {
        return executor.schedule(r, delay);
    }

    @Override
    public LZTimerTask schedule(Runnable r, Date date) {
        return executor.schedule(r, date);
    }

    @Override
    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        return executor.submit(task);
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result) {
        return executor.submit(task, result);
    }
}
