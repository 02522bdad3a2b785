/*
 * Runs tasks on RxJava's computation scheduler, a pool sized to the CPU count, via RxExecutor.
 */
package com.dorvinia.cylavik.sdk.platformtools.executor;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx线程实现
 */
class ComputationThreadExecutor extends RxExecutor {
    @Override
    Scheduler scheduler() {
        return Schedulers.computation();
    }
}
