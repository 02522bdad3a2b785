/*
 * Runs each task on its own new thread from Schedulers.newThread(), through RxExecutor's dispatch.
 */
package com.dorvinia.cylavik.sdk.platformtools.executor;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx线程实现
 */
class AsyncThreadExecutor extends RxExecutor {
    @Override
    Scheduler scheduler() {
        return Schedulers.newThread();
    }
}
