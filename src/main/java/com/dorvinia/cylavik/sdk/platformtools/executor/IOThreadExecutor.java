/*
 * Runs tasks on RxJava's io scheduler, which creates and reuses cached threads, via RxExecutor.
 */
package com.dorvinia.cylavik.sdk.platformtools.executor;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx线程实现
 */
 class IOThreadExecutor extends RxExecutor {

    @Override
    Scheduler scheduler() {
        return Schedulers.io();
    }
}
