/*
 * Used as a retryWhen handler. Each upstream error takes the next configured delay and
 * resubscribes after it, while the predicate accepts the error. Otherwise the error is re-emitted.
 */
package com.dorvinia.cylavik.itnet.util

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import java.util.concurrent.TimeUnit

class RetryWithDelay constructor(
    private val mPredicate: Predicate<Throwable>,
    vararg retryDelayMillis: Int
) : Function<Observable<Throwable>, ObservableSource<*>> {
    private val mRetryDelayMillis: IntArray = retryDelayMillis
    /**
     * The count starts at -1 so the first error reads index 0. It is never reset.
     */
    private var mRetryCount = -1
    override fun apply(ob: Observable<Throwable>): ObservableSource<*> {
        return ob.flatMap { throwable ->
            mRetryCount++
            if (mRetryCount < mRetryDelayMillis.size && mPredicate.test(throwable)) {
                Observable.timer(
                    mRetryDelayMillis[mRetryCount].toLong(),
                    TimeUnit.MILLISECONDS
                )
            } else Observable.error<Any>(throwable)
        }
    }
}
