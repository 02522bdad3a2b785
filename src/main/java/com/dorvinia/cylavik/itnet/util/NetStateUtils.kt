/*
 * Runs one system ping against a host and reports whether it answered within a time limit. ping
 * starts the process and hands it to waitFor, which polls for exit using coroutine delays rather
 * than blocking the thread. Any exception while running is logged, and the result is false.
 */
package com.dorvinia.cylavik.itnet.util

import android.os.Build
import com.dorvinia.cylavik.itnet2.utils.NetUtil
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlinx.coroutines.delay

object NetStateUtils {

    const val PING_DEFAULT_IP = "www.baidu.com"

    suspend fun ping(url: String, timeout: Int): Boolean {
        NetUtil.logger.info("NetStateUtils start ping ")
        val start = NetUtil.now()
        var result = false
        try {
            val cmdBuilder = StringBuilder()
            // On API 16 and below the ping binary is called by its full path.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                cmdBuilder.append("/system/bin/ping -c 1 ")
            } else {
                cmdBuilder.append("ping -c 1 ")
            }
            cmdBuilder.append(url)
            val process = Runtime.getRuntime().exec(cmdBuilder.toString())
            NetUtil.logger.info("NetStateUtils executePing process = {}", process)
            if (process != null) {
                // True means the process exited within the timeout with exit status 0.
                result = try {
                    waitFor(process, timeout.toLong(), TimeUnit.MILLISECONDS) && process.exitValue() == 0
                } finally {
                    // This runs even if waitFor throws or times out, so a ping that hangs is not
                    // left running.
                    process.destroy()
                }
                NetUtil.logger.info(
                    "NetStateUtils executePing time = {} status= {}",
                    (NetUtil.now() - start), result
                )
                if (result) {
                    NetUtil.logger.info(
                        "NetStateUtils executePing time = {} status= {}",
                        (NetUtil.now() - start), result
                    )
                    return true
                }

            }
        } catch (e: Exception) {
            NetUtil.logger.info("", e)
        }
        return false
    }

    // Polls the process exit value until it has exited or the timeout has elapsed.
    suspend fun waitFor(p: Process, timeout: Long, unit: TimeUnit): Boolean {
        var startTime = System.nanoTime()
        var rem = unit.toNanos(timeout)
        do {
            try {
                p.exitValue()
                return true
            } catch (ex: IllegalThreadStateException) {
                // Each pause is capped at 100 ms. With a 250 ms timeout the pauses are 100, 100,
                // then about 51. The +1 keeps a remainder under one millisecond from becoming a
                // zero delay.
                if (rem > 0) delay(min(TimeUnit.NANOSECONDS.toMillis(rem) + 1, 100))
            }
            // The remaining time is recomputed from the real elapsed time, not from the sum of the
            // delays.
            rem = unit.toNanos(timeout) - (System.nanoTime() - startTime)
        } while (rem > 0)
        return false
    }
}
