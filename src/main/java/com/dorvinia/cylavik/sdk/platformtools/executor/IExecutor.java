package com.dorvinia.cylavik.sdk.platformtools.executor;

import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * An executor that can also run a task later (on its own threads) and hand back a Future.
 */
public interface IExecutor extends Executor {
    LZTimerTask schedule(Runnable r, long delay);

    LZTimerTask schedule(Runnable r, Date date);

    Future<?> submit(Runnable task);

    <T> Future<T> submit(Callable<T> task);

    <T> Future<T> submit(Runnable task, T result);
}
