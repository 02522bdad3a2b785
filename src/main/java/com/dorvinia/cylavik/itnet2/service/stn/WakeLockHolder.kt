/*
 * Keeps the CPU awake with a partial wake lock, either until releaseWakeLock() or for a timed span
 * whose release runs on the main looper; each acquire or release cancels any pending timed
 * release.
 */
package com.dorvinia.cylavik.itnet2.service.stn

import android.content.Context
import android.os.Handler
import android.os.PowerManager

class WakeLockHolder(context: Context) {
    private val wakeLock: PowerManager.WakeLock
    private val handler: Handler
    private val wakeRunnable = object : Runnable {
        override fun run() {
            releaseWakeLock()
        }
    }

    init {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MicroMsg:WakerLock")
        // The lock is not reference counted, so one release undoes any number of acquires.
        wakeLock.setReferenceCounted(false)
        handler = Handler(context.mainLooper)
    }

    // Holds the wake lock and schedules its release after the given delay.
    fun acquireForDuration(time: Long) {
        acquireWakeLock()
        handler.postDelayed(wakeRunnable, time)
    }

    fun releaseWakeLock() {
        handler.removeCallbacks(wakeRunnable)
        if (wakeLock.isHeld) {
            wakeLock.release()
        }
    }

    protected fun finalize() {
        releaseWakeLock()
    }

    fun acquireWakeLock() {
        // Because of this cancel, a plain acquire stays held until an explicit release.
        handler.removeCallbacks(wakeRunnable)
        wakeLock.acquire()
    }

    companion object {
    }
}
