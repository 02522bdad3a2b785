/*
 * Shared networking helpers: a clock offset from boot time, one-shot jobs dispatched onto a
 * looper, executor or scheduler through RxJava, repeating timers, AES encryption and MD5 hashing.
 * The looper and executor overloads of runOn wrap their target as a Scheduler and pass it to
 * runOn(scheduler), which subscribes to runSub, so every one-shot job gets the same error logging.
 * Timers run on the shared three-thread IO pool when no looper is given. On failure, crypt returns
 * the shared empty array instead of throwing, and getMd5 does the same when MD5 is unavailable.
 */
package com.dorvinia.cylavik.itnet2.utils

import android.os.Looper
import android.os.SystemClock
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.schedulers.RxThreadFactory
import io.reactivex.schedulers.Schedulers
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object NetUtil {

    val logger: Logger = LoggerFactory.getLogger("itnet")
    val EMPTY_BUF = ByteArray(0)
    val EMPTY_BYTE_BUF = ByteBuffer.wrap(EMPTY_BUF)

    /**
     * Wall-clock time at boot, computed once; adding elapsedRealtime to it gives a time that later
     * system clock changes do not move.
     */
    var sAppStartUp = System.currentTimeMillis() - SystemClock.elapsedRealtime()

    val IO: Scheduler = Schedulers.from(Executors.newFixedThreadPool(3, RxThreadFactory("itnet-io")))

    @JvmStatic
    fun now(): Long {
        // For example, an offset of 1,000,000 with 5,000 ms elapsed since boot returns 1,005,000.
        return sAppStartUp + SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun runOn(looper: Looper, job: Runnable): Disposable {
        val scheduler = AndroidSchedulers.from(looper)
        return runOn(scheduler, job)
    }

    @JvmStatic
    fun runOn(executor: Executor, job: Runnable): Disposable {
        val scheduler = Schedulers.from(executor)
        return runOn(scheduler, job)
    }

    @JvmStatic
    fun runOn(scheduler: Scheduler, job: Runnable): Disposable {
        return runSub(scheduler, job)
            .subscribe()
    }

    @JvmStatic
    fun runSub(scheduler: Scheduler, job: Runnable): Observable<Int> {
        // The single item only carries the job onto the scheduler; map runs it there and emits 0,
        // while a thrown error is logged and becomes -1, so subscribers never get onError.
        return Observable.just(1)
            .observeOn(scheduler)
            .map {
                job.run()
                0
            }
            .doOnError { logger.warn("Job error!", it) }
            .onErrorReturnItem(-1)
    }

    @JvmStatic
    fun createTimer(timeout: Long, looper: Looper?, job: () -> Boolean): Disposable {
        return createTimer(timeout, timeout, looper, job)
    }

    @JvmStatic
    fun createTimer(delay: Long, timeout: Long, looper: Looper?, job: () -> Boolean): Disposable {
        val scheduler = if (looper != null) AndroidSchedulers.from(looper) else IO
        // The first tick comes after delay, then one every timeout ms; the timer stops at the
        // first tick where job returns false or throws, since errors map to false and takeUntil
        // completes on false.
        return Observable.interval(delay, timeout, TimeUnit.MILLISECONDS)
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .map {
                return@map job()
            }
            .onErrorReturn {
                logger.warn("Timer job error!", it)
                return@onErrorReturn false
            }
            .takeUntil {
                return@takeUntil !it
            }
            .subscribe()
    }

    fun crypt(mode: Int, key: ByteArray?, bin: ByteArray, off: Int = 0, len: Int = bin.size): ByteArray {
        // Empty input returns before any cipher is built; mode is a Cipher constant such as
        // Cipher.ENCRYPT_MODE.
        if (bin.isEmpty()) return EMPTY_BUF
        try {
            val cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING")
            // A null key or a key length AES rejects throws here and yields the empty result.
            cipher.init(mode, SecretKeySpec(key, "AES"))
            return cipher.doFinal(bin, off, len)
        } catch (e: Exception) {
            logger.warn("Crypt error!", e)
        }
        return EMPTY_BUF
    }

    fun getMd5(raw: ByteArray): ByteArray {
        try {
            val md5 = MessageDigest.getInstance("MD5")
            return md5.digest(raw)
        } catch (e: NoSuchAlgorithmException) {
        }
        // Reached only when MD5 is unavailable.
        return EMPTY_BUF
    }
}
